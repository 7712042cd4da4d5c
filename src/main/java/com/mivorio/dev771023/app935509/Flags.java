/*
 * Tests bit 3 (value 8): flags 12 gives true, 4 gives false.
 */
package com.mivorio.dev771023.app935509;

public final class Flags {
    public static boolean isBit3Set(int flags) { return (flags & 8) != 0; }
}
