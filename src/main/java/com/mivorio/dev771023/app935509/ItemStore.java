/*
 * Index-based access to Item values, implemented by ItemArray.
 */
package com.mivorio.dev771023.app935509;

public interface ItemStore {
    Item get(int index);
    void set(int index, Item item);
}
