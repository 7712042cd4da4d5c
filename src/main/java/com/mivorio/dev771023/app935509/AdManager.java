package com.mivorio.dev771023.app935509;

public final class AdManager {
    /**
     * Called by every screen on create and on each delayed ad load.
     */
    static void refresh() {
        AdProviders.initProviders(MivorioApplication.getInstance());
    }
}
