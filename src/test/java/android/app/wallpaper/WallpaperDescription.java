/*
 * Fills a gap of the host, not of the app: Robolectric 4.18.1's wallpaper shadow names this
 * SDK 36 class, which SDK 35 lacks, so every setWallpaper would throw NoClassDefFoundError.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
