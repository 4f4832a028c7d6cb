package com.vallavio.frasesemos;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that BitmapCache decoded in the background and shows it in its view, unless
 * the view has since been recycled to wait for another asset.
 */
public class ThumbnailLoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    /**
     * Called on the main thread with the decoded bitmap.
     */
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
