/*
 * Plain JUnit tests, without Robolectric, of four small parts. `ItemArray` is a fixed-capacity
 * array of slots whose `size` is one past the highest index written. Writes outside the capacity
 * are ignored, and `size` is not reduced by a later write. Its `equals`, `hashCode` and `toString`
 * depend on `size` as well as on the slots. `ItemPool` keeps at most eight released arrays, clears
 * them and hands them back last in, first out. `Flags.isBit3Set` tests the value 8.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmallPartsTest {
    private final Item item = new Item();

    @Test
    public void itemArrayKeepsItemsByIndexWithinCapacity() {
        // A capacity of 5 allows indexes 0 to 4.
        ItemArray array = new ItemArray(5);
        assertNull(array.get(0));
        array.set(3, item);
        array.set(1, item);
        assertSame(item, array.get(3));
        assertNull(array.get(2));
        // The size is 3 + 1 = 4; writing index 1 afterwards does not lower it.
        assertEquals(4, array.size);

        // Indexes 5 and -1 are outside the capacity, so both writes leave the array unchanged.
        array.set(5, item);
        array.set(-1, item);
        assertEquals(4, array.size);
        assertNull(array.get(5));
        assertNull(array.get(-1));
        // Writing null into slot 3 clears the slot but keeps the size at 4.
        array.set(3, null);
        assertNull(array.get(3));
        assertEquals(4, array.size);
    }

    @Test
    public void itemArrayEqualsComparesAllocationSizeAndSlots() {
        ItemArray a = new ItemArray();
        ItemArray b = new ItemArray();
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Writing null into slot 0 changes no slot but raises the size to 1, and that alone breaks
        // equality in both directions.
        b.set(0, null);
        assertNotEquals(a, b);
        assertNotEquals(b, a);

        a.set(2, item);
        b.set(2, item);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.set(1, new Item());
        assertNotEquals(a, b);
        b.set(1, null);
        b.set(4, item);
        b.set(4, null);
        // Slot 4 is null again, but the size stays at 5 against a's 3, so the arrays still differ.
        assertNotEquals(a, b);
        assertFalse(a.equals(null));
    }

    @Test
    public void itemArrayToStringListsSlotsUpToSize() {
        ItemArray array = new ItemArray();
        assertEquals(ItemArray.class.getName() + "{}", array.toString());
        array.set(1, item);
        // Slots 0 to size - 1 are listed as index:value, so the unwritten slot 0 shows as null.
        assertEquals(ItemArray.class.getName() + "{0:null, 1:" + item + "}", array.toString());
    }

    @Test
    public void itemPoolHandsBackReleasedArraysCleared() {
        ItemPool pool = new ItemPool();
        Object made = pool.acquire();
        assertTrue(made instanceof ItemArray);
        ((ItemArray) made).set(0, item);
        assertSame(item, ((ItemArray) made).get(0));
        // With nothing released, each acquire builds a new array.
        assertNotSame(made, pool.acquire());

        ItemArray used = new ItemArray();
        used.set(0, item);
        used.set(2, item);
        pool.release(used);
        assertSame(used, pool.acquire());
        ItemArray cleared = new ItemArray();
        cleared.set(0, null);
        // After release, the array's slots are all null and its size is 1, matching a fresh array
        // with only slot 0 written.
        assertEquals(cleared, used);
        // The pool is empty again once its only array has been taken back.
        assertNotSame(used, pool.acquire());
    }

    @Test
    public void fullPoolDropsWhatItCannotKeep() {
        ItemPool pool = new ItemPool();
        ItemArray[] released = new ItemArray[9];
        for (int i = 0; i < released.length; i++) {
            released[i] = new ItemArray();
            pool.release(released[i]);
        }
        // Eight arrays come back in reverse order of release, from index 7 down to 0.
        for (int i = 7; i >= 0; i--) {
            assertSame(released[i], pool.acquire());
        }
        // The ninth release found the pool full and was dropped, so the next acquire builds a new
        // array.
        assertNotSame(released[8], pool.acquire());
    }

    @Test
    public void isBit3SetTestsMaskEight() {
        // 12 is binary 1100 and includes 8; 4 is binary 100 and does not.
        assertTrue(Flags.isBit3Set(12));
        assertFalse(Flags.isBit3Set(4));
    }
}
