// Stand-in for the AppLovin SDK (an ad service, not rebuilt): hands out its ad service.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * The stand-in has nothing to set up.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
