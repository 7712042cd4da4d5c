/*
 * Compares two ints by value with the == operator.
 */
package com.mivorio.dev771023.app935509;

public final class EqualityUtil {
    static boolean areEqual(int first, int second) {
        return first == second;
    }
}
