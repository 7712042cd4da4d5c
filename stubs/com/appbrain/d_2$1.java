// Stand-in for AppBrain's obfuscated set-up task (an ad service, not rebuilt): the stand-in has
// nothing to set up for the context.
package com.appbrain;

import android.content.Context;

public class d_2$1 implements Runnable {
    public d_2$1(Context context) {
    }

    @Override
    public void run() {
    }
}
