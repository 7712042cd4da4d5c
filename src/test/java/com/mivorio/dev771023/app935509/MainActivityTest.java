/*
 * Starts the launcher through the launch intent the package manager resolves for this package,
 * then clicks each of the three list entries in turn. Each click leaves a started intent, whose
 * component class is loaded by name and built as a real activity. The test then checks four
 * things: the action bar title equals the list text, home-as-up is enabled, the parent activity is
 * `MainActivity`, and the home item is consumed. Each list-to-title pair is printed for the test
 * log.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Starts the app as a device does: the manifest's launcher activity, then each screen it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherListsTheScreensAndOpensEach() throws Exception {
        // Resolving the intent rather than naming `MainActivity` makes the test fail if the
        // manifest's launcher entry points elsewhere.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = launcher.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Gallery", list.getAdapter().getItem(0));

        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No row view is passed; the position and the id are both `i`.
            list.performItemClick(null, i, i);
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // Loading the class by name lets each screen be built without the test naming it;
            // `asSubclass` throws if the component is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("Screen " + (i + 1) + ": " + list.getAdapter().getItem(i) + " -> " + opened.getActionBar().getTitle());
            assertEquals(list.getAdapter().getItem(i), opened.getActionBar().getTitle().toString());
            // Up leads back to the launcher.
            assertTrue((opened.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertEquals(MainActivity.class.getName(), opened.getParentActivityIntent().getComponent().getClassName());
            // A true result means the home item was handled rather than passed on.
            assertTrue(opened.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        }
    }
}
