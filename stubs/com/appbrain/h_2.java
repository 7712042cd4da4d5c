// Stand-in for AppBrain's obfuscated interstitial listener (an ad service, not rebuilt).
package com.appbrain;

public interface h_2 {
    /** An ad is loaded. */
    void e();

    /** Loading failed with the given error. */
    void a(int error);

    /** The ad is shown. */
    void f();

    /** The ad is clicked. */
    void g();

    /** The ad is closed. */
    void a(boolean clicked);
}
