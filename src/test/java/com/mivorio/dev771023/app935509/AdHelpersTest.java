package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Loads an ad, shows it as the active one and closes it, as a screen and its user would.
    private void loadShowAndClose(InterstitialHelperBase helper) {
        assertTrue(helper.load(activity));
        idle();
        assertTrue(helper.isReady());
        InterstitialHelperBase.activeHelper = helper;
        assertTrue(helper.show(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertNull(InterstitialHelperBase.activeHelper);
        assertFalse(helper.isReady());
    }

    // AppBrain's set-up flag is static and outlives a test, so the state before it and after it
    // are checked in this one method.
    @Test
    public void screensLeaveAppBrainOffUntilItIsSetUp() {
        AppBrainInterstitialHelper helper = new AppBrainInterstitialHelper();
        Class<?>[] screens = {Gallery195278.class, Gallery195278_Content.class,
                Custompage883454.class, Custompage883455.class};
        // Every screen's ad calls, on create and on the delayed load, leave the SDKs off.
        for (Class<?> screen : screens) {
            MivorioActivity opened = (MivorioActivity) Robolectric
                    .buildActivity(screen.asSubclass(Activity.class)).setup().get();
            opened.onDelayedAdLoad();
            assertFalse(helper.load(opened));
        }

        AppBrainInterstitialHelper.initAppBrain(RuntimeEnvironment.getApplication());
        assertFalse(helper.load(null));
        loadShowAndClose(helper);

        // A new load waits for its own ad; an error drops it.
        helper.load(activity);
        idle();
        assertTrue(helper.load(activity));
        assertFalse(helper.show(activity));
        idle();
        helper.a(3);
        assertFalse(helper.isReady());
    }

    @Test
    public void appLovinLoadsShowsAndClearsOnClose() {
        loadShowAndClose(new AppLovinInterstitialHelper("key"));
    }

    @Test
    public void appLovinRefusesWithoutActivityOrAdAndForgetsBothOnFailure() {
        AppLovinInterstitialHelper helper = new AppLovinInterstitialHelper("key");
        assertFalse(helper.load(null));
        assertFalse(helper.show(activity));
        helper.load(activity);
        assertFalse(helper.show(activity));

        idle();
        // A failure drops the dialog (a late ad does not make it ready) and the ad (a new load
        // waits for its own).
        helper.failedToReceiveAd(204);
        assertFalse(helper.isReady());
        helper.adReceived(new AppLovinAd());
        assertFalse(helper.isReady());

        helper.failedToReceiveAd(204);
        helper.load(activity);
        assertFalse(helper.isReady());
    }

    @Test
    public void appLovinConsentIsToldOnlyWhenItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        AppLovinPrivacySettings.setHasUserConsent(false, app);
        AppLovinInterstitialHelper.setConsent(app, true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("applovin_consent", false));

        AppLovinInterstitialHelper.setConsent(app, false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("applovin_consent", true));

        // The same value again is not told.
        AppLovinPrivacySettings.setHasUserConsent(true, app);
        AppLovinInterstitialHelper.setConsent(app, false);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
    }
}
