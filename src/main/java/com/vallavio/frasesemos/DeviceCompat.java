package com.vallavio.frasesemos;

import android.app.Activity;
import android.content.Intent;

/**
 * Device-specific ways of setting a wallpaper. No maker's quirk is known to this project, so every
 * device is treated as a generic one.
 */
public final class DeviceCompat {

    /**
     * @return Whether the device needs the "set picture as" chooser even below Android 2.3; false
     * for a generic device.
     */
    public static boolean usesSetAsChooser() {
        return false;
    }

    /**
     * @return Whether the device has its own wallpaper screen to use when no activity handles the
     * "set picture as" chooser; false for a generic device.
     */
    public static boolean hasWallpaperFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
