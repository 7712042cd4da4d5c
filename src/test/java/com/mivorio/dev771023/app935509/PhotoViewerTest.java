/*
 * Tests the full-screen photo pager, opened with an "index_position" extra. The helpers look into
 * the adapter's `fragmentCache` to reach the view of the page at a position. `fling` feeds the
 * pager a fast three-event swipe. The captions menu item hides every held page's caption straight
 * away, except the current page, which fades. Pages built later, and the activity after
 * recreation, follow the hidden state, and a second toggle shows captions again.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static ActivityController<Gallery195278_Content> open(int index) {
        // The intent names no component; `buildActivity` fills in the class it starts.
        Intent intent = new Intent().putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery195278_Content.class, intent).setup();
    }

    private static View page(Gallery195278_Content viewer, int position) {
        // If the cache holds nothing for the position, or the held fragment has gone, the chained
        // calls throw instead of returning a view.
        return viewer.adapter.fragmentCache.get(position).get().getView();
    }

    private static int captionVisibility(Gallery195278_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption).getVisibility();
    }

    /**
     * A down, a move and an up, 10 ms apart along y = 100, cover the whole distance in 20 ms. This
     * is fast enough for the pager to treat it as a fling, not a slow drag.
     */
    private static void fling(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void startsOnTheChosenPhotoWithItsTitleAndCaption() throws Exception {
        Gallery195278_Content viewer = open(2).get();
        assertEquals(2, viewer.photoPager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain blue square.", ((TextView) page.findViewById(R.id.caption_text)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // Waits through the shared helper, because the full-size image arrives from background
        // work.
        GalleryTest.awaitLoader(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        assertEquals(0, page.getLeft());
    }

    @Test
    public void flingMovesOnePageAndNewPagesFollowTheCaptions() {
        Gallery195278_Content viewer = open(1).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        fling(viewer.photoPager, 300, 20);
        // A right-to-left swipe (300 to 20) moves from page 1 to page 2.
        assertEquals(2, viewer.photoPager.getCurrentItem());
        // Page 3 is built only now, after the captions were hidden.
        assertEquals(View.GONE, captionVisibility(viewer, 3));
        // Two left-to-right swipes step back twice, from 2 to 1 and then to 0.
        fling(viewer.photoPager, 20, 300);
        fling(viewer.photoPager, 20, 300);
        assertEquals(0, viewer.photoPager.getCurrentItem());
        // Page 0 shows the hidden state as well, whether it was still held or built anew.
        assertEquals(View.GONE, captionVisibility(viewer, 0));
    }

    @Test
    public void captionsItemTogglesEveryPageAndSurvivesRecreation() {
        ActivityController<Gallery195278_Content> controller = open(1);
        Gallery195278_Content viewer = controller.get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The other pages held change at once; the current one fades out.
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 2));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        // Advancing the looper's clock by a second lets the fade on the current page run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(viewer, 1));

        // `recreate` destroys the activity and builds a new one, so the hidden state has to be
        // carried across it.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(viewer, 1));

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        // Page 2 is shown again too, not only the current page.
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
    }
}
