/*
 * Robolectric tests of the photo grid activity. Thumbnails are filled in by background work, so
 * `awaitLoader` repeatedly sleeps and then idles the main looper until a condition holds.
 * `PhotoViewerTest` also uses this helper. The tests check three things. In the default screen
 * size, every photo in the index array has a laid-out cell, and a click on a cell starts the
 * viewer with that cell's position. A forced 1920dp-wide screen fixes the column width. Destroying
 * the activity leaves the grid with no children.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** Idles the main looper until the background loader's work is done, or about four seconds pass. */
    static void awaitLoader(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so an already satisfied condition returns at
        // once. A condition that never holds simply ends the loop, and the caller's own assertions
        // then report the failure.
        for (int tries = 0; tries < 200 && !done.getAsBoolean(); tries++) {
            Thread.sleep(20);
            // Idling runs whatever the background work has posted to the main thread; without it,
            // results delivered through posted callbacks would never reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsEveryThumbnailAndOpensTheTappedPhoto() throws Exception {
        Gallery195278 gallery = Robolectric.buildActivity(Gallery195278.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // One child per array entry means every cell is laid out at once, which holds only while
        // all cells fit on the default test screen.
        assertEquals(gallery.getResources().getStringArray(R.array.Gallery195278_photo_index_files).length, recycler.getChildCount());
        awaitLoader(() -> {
            boolean all = true;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // `&=` keeps the loop going over all children, so the result is true only when
                // every thumbnail has a drawable.
                all &= ((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            return all;
        });
        ImageView thumbnail = recycler.getChildAt(2).findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // The test expects the thumbnail's tag to be null once its drawable has been set.
        assertNull(thumbnail.getTag());

        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery195278_Content.class.getName(), intent.getComponent().getClassName());
        // The position travels under the "index_position" extra, the same key `PhotoViewerTest`
        // uses to open the viewer directly.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    /** The worked example of onCreate's comment: 1920x1080 gives 6 columns of 320. */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void spanCountRoundsUpToFillTheWidth() {
        Gallery195278 gallery = Robolectric.buildActivity(Gallery195278.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ImageView first = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // At mdpi, 1920dp is 1920 pixels.
        assertEquals(320, first.getLayoutParams().width);
        // SpacingDecoration's 4dp: half of it around each cell of 320 pixels.
        assertEquals(2, recycler.getChildAt(0).getLeft());
        // Cell 1 begins where cell 0's 320 pixels end, at 2 + 320 = 322.
        assertEquals(320 + 2, recycler.getChildAt(1).getLeft());
        // Child 3 sharing child 0's top means at least four cells fit in a row; a span below four
        // would push it to a second row.
        assertEquals(recycler.getChildAt(0).getTop(), recycler.getChildAt(3).getTop());
    }

    @Test
    public void recyclerDropsItsItemsWhenItLeavesTheWindow() {
        ActivityController<Gallery195278> controller = Robolectric.buildActivity(Gallery195278.class).setup();
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        assertTrue(recycler.getChildCount() > 0);
        // After `destroy`, the same recycler object reports no children, so the grid's items are
        // dropped on teardown.
        controller.pause().stop().destroy();
        assertEquals(0, recycler.getChildCount());
    }
}
