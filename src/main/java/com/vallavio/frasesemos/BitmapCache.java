package com.vallavio.frasesemos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's decoded bitmaps, keyed by asset path. Assets that are not cached yet are decoded off
 * the main thread.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return The cached bitmap of the asset, or null when it is not cached yet: the asset is then
     * decoded in the background, cached, and handed to the callback on the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable decoded;
                try (InputStream input = context.getAssets().open(assetPath)) {
                    decoded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
                } catch (IOException e) {
                    Log.w("BitmapCache", "Cannot read " + assetPath, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, decoded);
                        callback.onBitmapLoaded(decoded);
                    }
                });
            }
        });
        return null;
    }
}
