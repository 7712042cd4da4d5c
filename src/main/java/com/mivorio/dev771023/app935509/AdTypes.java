/*
 * Holds the integer code that marks an interstitial ad type.
 */
package com.mivorio.dev771023.app935509;

public final class AdTypes {
    public static final int interstitial = 1;
}
