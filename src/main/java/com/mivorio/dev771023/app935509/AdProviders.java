/*
 * Holds static switches for ad providers and, through initProviders, starts the AppBrain and
 * AppLovin helpers whose switches are on. No switch is assigned in this class, so each one stays
 * false until other code sets it.
 */
package com.mivorio.dev771023.app935509;

import android.content.Context;

import java.util.Random;

public final class AdProviders {
    private static Random random = new Random();

    private static boolean providerAEnabled;
    private static boolean providerBEnabled;
    private static boolean providerCEnabled;
    private static boolean providerDEnabled;
    private static boolean appLovinEnabled;
    private static boolean providerFEnabled;
    private static boolean providerGEnabled;
    private static boolean providerHEnabled;
    private static boolean appBrainEnabled;

    /**
     * Evaluated once, during class initialization, from the switch values at that moment. Later
     * changes to the switches do not update it, and appBrainEnabled is not part of it.
     */
    private static final boolean anyProviderEnabled = providerAEnabled || providerBEnabled || providerCEnabled || providerDEnabled || appLovinEnabled || providerFEnabled || providerGEnabled || providerHEnabled;

    private static int lastKind = -1;
    private static int lastLevel = -1;
    private static int lastOffset = -1;
    private static int lastMode = -1;
    private static int lastPosition = -1;
    private static int lastCount = -1;
    private static int lastSize = -1;
    private static int lastRank = -1;
    private static int lastQuality = -1;

    static void initProviders(Context context) {
        if (appBrainEnabled) AppBrainInterstitialHelper.initAppBrain(context);
        if (appLovinEnabled) AppLovinInterstitialHelper.initSdk(context);
    }
}
