package com.mivorio.dev771023.app935509;

import java.util.Arrays;

public final class HashUtil {
    private static final int PRIME = 37;

    static int combine(int seed, int value) {
        return seed * PRIME + value;
    }

    /**
     * Agrees with Arrays.equals: equal arrays, or two nulls, give equal hashes.
     */
    static int combine(int seed, Object[] values) {
        return combine(seed, Arrays.hashCode(values));
    }
}
