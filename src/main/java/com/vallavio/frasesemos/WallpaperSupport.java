package com.vallavio.frasesemos;

import android.os.Build;

/**
 * Tells whether the platform can set wallpapers.
 */
public final class WallpaperSupport {

    /**
     * @return true before API level 5, where the platform has no WallpaperManager.
     */
    public static boolean isUnavailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
