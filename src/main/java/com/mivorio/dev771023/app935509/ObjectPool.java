package com.mivorio.dev771023.app935509;

/**
 * Keeps released objects for reuse; acquire makes a new one only when none is kept.
 */
public abstract class ObjectPool {
    private static final int POOL_SIZE = 8;

    private Object[] free;
    private int freeCount;

    protected abstract Object[] newArray(int size);

    protected abstract Object create();

    /**
     * Clears an object on its way back into the pool.
     */
    protected abstract void recycle(Object item);

    public final Object acquire() {
        if (freeCount == 0) {
            return create();
        }
        Object item = free[--freeCount];
        free[freeCount] = null;
        return item;
    }

    /**
     * A full pool drops the object.
     */
    public final void release(Object item) {
        recycle(item);
        if (free == null) {
            free = newArray(POOL_SIZE);
        }
        if (freeCount < free.length) {
            free[freeCount++] = item;
        }
    }
}
