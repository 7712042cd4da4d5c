package com.mivorio.dev771023.app935509.ads;

public final class AdIds {
    public static int adType;
}
