// Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 platform
// lacks; without it WallpaperManager cannot load under the tests. Nothing uses it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
