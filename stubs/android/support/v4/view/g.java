// Stand-in for the support library's obfuscated menu item helper: b shows the item as refreshing
// (its action view, the menu's progress layout, in its place), a ends that.
package android.support.v4.view;

import android.view.MenuItem;

public final class g {
    public static void b(MenuItem item) {
        item.expandActionView();
    }

    public static void a(MenuItem item) {
        item.collapseActionView();
    }
}
