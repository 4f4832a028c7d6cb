/*
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 runtime lacks. This empty class lets the shadow load.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
