/*
 * Pools ItemArray objects of capacity 10 for ObjectPool.
 */
package com.mivorio.dev771023.app935509;

import android.support.v7.widget.RecyclerView;

public final class ItemPool extends ObjectPool {
    public RecyclerView.AdapterDataObserver observer;

    private int capacity = 10;

    @Override
    protected final Object[] newArray(int size) {
        return new ItemArray[size];
    }

    @Override
    protected final Object create() {
        return new ItemArray(capacity);
    }

    @Override
    protected final void recycle(Object item) {
        ItemArray casted = (ItemArray)item;
        if (casted.items != null) {
            // Nulls slots from size minus one down to zero, leaving size 0 and the array
            // allocated. Every non-null item sits below size, so all slots end up empty.
            while (casted.size > 0) {
                casted.items[--casted.size] = null;
            }
        }
    }
}
