// Stand-in for AppBrain's obfuscated set-up entry (an ad service, not rebuilt): runs the set-up task.
package com.appbrain.c;

public final class e {
    public static void b(Runnable setUp) {
        setUp.run();
    }
}
