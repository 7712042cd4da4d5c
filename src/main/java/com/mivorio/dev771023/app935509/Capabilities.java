package com.mivorio.dev771023.app935509;

import android.app.WallpaperManager;

public final class Capabilities {
    /**
     * True when the device cannot take a wallpaper from this app.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
