// Stand-in for AppBrain's obfuscated interstitial builder (an ad service, not rebuilt): loading
// delivers a blank ad to the listener on the main thread; showing opens it as a blank dialog whose
// closing reports back.
package com.appbrain;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class g_2 {
    private h_2 listener;

    public static g_2 a() {
        return new g_2();
    }

    /** Sets the listener. */
    public g_2 a(h_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts loading an ad for the activity. */
    public g_2 a(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.e();
            }
        });
        return this;
    }

    /** Shows the loaded ad. */
    public boolean b(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.a(false);
            }
        });
        dialog.show();
        listener.f();
        return true;
    }
}
