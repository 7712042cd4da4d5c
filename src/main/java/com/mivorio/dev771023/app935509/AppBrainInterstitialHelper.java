/*
 * Adapts an AppBrain interstitial to InterstitialHelperBase. initAppBrain must run before load,
 * load builds the interstitial, and the h_2 callbacks set ready, which show and isReady require
 * along with a non-null interstitial. A load failure or a close clears this state and reports
 * through onLoadFailed or onClosed.
 */
package com.mivorio.dev771023.app935509;

import android.app.Activity;
import android.content.Context;

import com.appbrain.d_2$1;
import com.appbrain.g_2;
import com.appbrain.h_2;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase implements h_2 {
    /**
     * Static, so one initialization covers every instance; load returns false until it is set.
     */
    private static boolean initialized;

    private g_2 interstitial;
    private boolean ready;

    static void initAppBrain(Context context) {
        if (!initialized) {
            com.appbrain.c.e.b(new d_2$1(context));
            initialized = true;
        }
    }

    @Override
    public final void e() {
        ready = true;
    }

    @Override
    public final void a(int i) {
        ready = false;
        interstitial = null;
        onLoadFailed();
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void a(boolean flag) {
        // Cleared before onClosed runs, the same order the AppLovin helper uses.
        activeHelper = null;
        onClosed();
        ready = false;
    }

    @Override
    protected final boolean isSupported() {
        return true;
    }

    @Override
    protected final boolean load(Activity activity) {
        if (!initialized || activity == null) {
            return false;
        }

        // Cleared before building, so readiness from an earlier interstitial is not carried over
        // to the new one.
        ready = false;
        interstitial = g_2.a().a(this).a(activity);
        return interstitial != null;
    }

    @Override
    protected final boolean show(Activity activity) {
        if (interstitial != null && ready) {
            return interstitial.b(activity);
        }
        return false;
    }

    @Override
    protected final void reset() {
        interstitial = null;
        ready = false;
    }

    @Override
    protected final boolean isReady() {
        return interstitial != null && ready;
    }

    @Override
    protected final int getProviderId() {
        return AdTypes.interstitial;
    }

    @Override
    protected final void destroy() {
        // When interstitial is already null, ready is left as it is.
        if (interstitial != null) {
            interstitial = null;
            ready = false;
        }
    }
}
