// Stand-in for the support library's MenuItemCompat: expanding shows the item as refreshing (its
// action view, the menu's progress layout, in its place), collapsing ends that.
package android.support.v4.view;

import android.view.MenuItem;

public final class MenuItemCompat {
    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }
}
