/*
 * Fixed-capacity, lazily allocated Item store whose size is one past the highest index that has
 * been given a non-null item.
 */
package com.mivorio.dev771023.app935509;

import java.util.Arrays;

public final class ItemArray implements ItemStore {
    Item[] items;

    int size;

    private int capacity;

    public ItemArray() {
        this(10);
    }

    public ItemArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Item get(int index) {
        if (index < 0 || index >= size || items == null) {
            return null;
        }
        return items[index];
    }

    @Override
    public final void set(int index, Item item) {
        // Indexes outside 0 to capacity minus one are ignored; the array never grows.
        if (index < 0 || index >= capacity) {
            return;
        }
        if (items == null) {
            items = new Item[capacity];
        }
        items[index] = item;
        // Size only grows here. With capacity 10, set(3, x) makes size 4, and a later set(3, null)
        // leaves it at 4, so get(3) then returns null.
        if (item != null && index >= size) {
            size = index + 1;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other == null) return false;
        if (!this.getClass().equals(other.getClass())) return false;
        ItemArray casted = (ItemArray)other;
        // Capacity is not compared, and an array that was never allocated differs from an
        // allocated one holding only nulls.
        return
        EqualityUtil.areEqual(size, casted.size) &&
        Arrays.equals(items, casted.items);
    }

    @Override
    public final int hashCode() {
        return HashUtil.combine(HashUtil.combine(23, size), items);
    }

    @Override
    public final String toString() {
        String out = getClass().getName() + "{";
        // items is non-null here whenever size is positive, because size grows only after set
        // allocates the array.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                out += ", ";
            }
            if (items[i] == null) {
                out += i + ":null";
            } else {
                out += i + ":" + items[i].toString();
            }
        }
        return out + "}";
    }
}
