package com.mivorio.dev771023.app935509;

/**
 * An entry of an ItemStore.
 */
public class Item {
}
