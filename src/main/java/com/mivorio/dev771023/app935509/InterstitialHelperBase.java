package com.mivorio.dev771023.app935509;

import android.app.Activity;

/**
 * What every interstitial helper does for the ad code.
 */
public abstract class InterstitialHelperBase {
    /**
     * The helper whose ad is on screen; its close callback clears it.
     */
    static InterstitialHelperBase activeHelper;

    protected abstract boolean isSupported();

    protected abstract boolean load(Activity activity);

    protected abstract boolean show(Activity activity);

    protected abstract void reset();

    protected abstract boolean isReady();

    protected abstract int getProviderId();

    protected abstract void destroy();

    protected void onLoadFailed() {
    }

    protected void onClosed() {
    }
}
