// Stand-in for the support library's ViewPager: shows the current page, keeps its neighbours, and
// moves one page on a horizontal fling.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final SparseArray<Object> pages = new SparseArray<Object>();
    private final GestureDetector gestures;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                int target = currentItem + (velocityX < 0 ? 1 : -1);
                // Only a fling turns the page, and only when it is more horizontal than vertical.
                // The real ViewPager also pages by drag distance, follows the finger and reports
                // SCROLL_STATE_DRAGGING, which this stub never does.
                if (adapter == null || Math.abs(velocityX) <= Math.abs(velocityY) || target < 0 || target >= adapter.getCount()) {
                    return false;
                }
                if (listener != null) {
                    listener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
                }
                setCurrentItem(target, true);
                if (listener != null) {
                    listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Old pages are dropped without destroyItem, unlike the real ViewPager, which destroys the
        // previous adapter's items. Fragments added by FragmentStatePagerAdapter therefore stay in
        // the manager.
        pages.clear();
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The stand-in moves at once, smooth or not.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
            // onPageScrolled fires once here, with a zero offset, whereas the real pager reports
            // it repeatedly while it scrolls.
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    /**
     * Keeps the current page and its neighbours, and drops every other page.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (Math.abs(pages.keyAt(i) - currentItem) > 1) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (int position = Math.max(0, currentItem - 1); position <= last; position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                child.layout(0, 0, 0, 0);
            } else {
                int left = (position - currentItem) * (width + pageMargin);
                child.layout(left, 0, left + width, b - t);
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }
}
