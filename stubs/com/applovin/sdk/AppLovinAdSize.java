// Stand-in for AppLovin's ad sizes (an ad service, not rebuilt).
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
