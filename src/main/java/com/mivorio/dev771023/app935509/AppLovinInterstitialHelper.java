/*
 * Adapts the AppLovin SDK's interstitial dialog to InterstitialHelperBase. load creates a dialog
 * and requests an ad asynchronously, adReceived stores the ad, and show renders it only when both
 * the dialog and the ad are present. A failed load or a hidden ad clears both fields and then
 * reports through onLoadFailed or onClosed, so a new load is needed afterwards.
 */
package com.mivorio.dev771023.app935509;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

// AppLovin interstitial
public final class AppLovinInterstitialHelper extends InterstitialHelperBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener {
    private AppLovinInterstitialAdDialog dialog;
    private AppLovinAd loadedAd;

    private String appKey = null;

    public AppLovinInterstitialHelper(String appKey) {
        this.appKey = appKey;
    }

    static void initSdk(Context context) {
        if (context != null)
            AppLovinSdk.initializeSdk(context);
    }

    /**
     * Passes the consent choice to AppLovin and records it under applovin_consent in the default
     * shared preferences, skipping both steps when the stored value already matches. For example,
     * stored true with consent true does nothing, while consent false sets and stores false. The
     * getBoolean default never matters, because it is read only after contains succeeds.
     */
    static void setConsent(Context context, boolean consent) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (!prefs.contains("applovin_consent") || prefs.getBoolean("applovin_consent", true) != consent) {
                AppLovinPrivacySettings.setHasUserConsent(consent, context);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("applovin_consent", consent).apply();
            }
        }
    }

    private void checkAppKey() {
        "".equals(appKey);
    }

    @Override
    protected final boolean isSupported() {
        return true;
    }

    @Override
    protected final boolean load(Activity activity) {
        if (activity == null)
            return false;

        // loadedAd is not cleared here, so an ad stored by an earlier adReceived stays showable
        // until a failure, a hide, reset or destroy clears it.
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        dialog = AppLovinInterstitialAd.create(sdk, activity);

        // Returns true as soon as the dialog exists. The ad arrives later through adReceived or
        // failedToReceiveAd, so isReady, not this result, tells whether show can work.
        if (dialog != null) {
            dialog.setAdLoadListener(this);
            dialog.setAdDisplayListener(this);
            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
        }

        return dialog != null;
    }

    @Override
    protected final boolean show(Activity activity) {
        if (dialog != null) {
            if (loadedAd != null) {
                dialog.showAndRender(loadedAd);
                return true;
            }
            else
                Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - loadedAd is null.");
        }
        else
            Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - mInterstitial is null.");

        return false;
    }

    @Override
    protected final void reset() {
        dialog = null;
        loadedAd = null;
    }

    @Override
    protected final boolean isReady() {
        return dialog != null && loadedAd != null;
    }

    @Override
    protected final int getProviderId() {
        return AdTypes.interstitial;
    }

    @Override
    protected final void destroy() {
        // Identical in effect to reset.
        dialog = null;
        loadedAd = null;
    }

    //
    // AppLovin ad callbacks
    //

    @Override
    public final void adReceived(AppLovinAd ad) {
        loadedAd = ad;

        checkAppKey();
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        checkAppKey();

        dialog = null;
        loadedAd = null;

        onLoadFailed();
    }

    // AppLovinAdDisplayListener:
    @Override
    public final void adDisplayed(AppLovinAd ad) { }

    @Override
    public final void adHidden(AppLovinAd ad) {
        // With both fields cleared, isReady stays false until another load delivers an ad.
        dialog = null;
        loadedAd = null;

        activeHelper = null;
        onClosed();
    }
}
