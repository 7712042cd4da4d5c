// Stand-in for AppLovin's ad service (an ad service, not rebuilt): delivers a blank ad to the
// listener on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
