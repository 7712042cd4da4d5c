// Stand-in for AppLovin's interstitial dialog (an ad service, not rebuilt): shows the ad as a blank
// dialog and reports its showing and its closing to the display listener.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new View(context));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
        dialog.show();
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
