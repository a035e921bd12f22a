package android.app.wallpaper;

/**
 * A host class, not part of the app: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, which SDK 35's android-all lacks, so WallpaperManager's shadow could not load. Nothing uses it.
 */
public final class WallpaperDescription {
}
