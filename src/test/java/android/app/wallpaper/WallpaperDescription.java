package android.app.wallpaper;

/**
 * Stand-in for an SDK 36 class that is missing from the SDK 35 runtime the tests run on: Robolectric's
 * ShadowWallpaperManager names it, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
