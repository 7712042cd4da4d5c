/*
 * Declares one callback taking the int item id of a selected photo.
 */
package com.mivorio.dev771023.app935509;

public interface PhotoSelectionListener {
    void onPhotoSelected(int itemId);
}
