// Stand-in for the support library's RecyclerView: binds every item of its adapter at once, lays
// them out in its layout manager's columns with the decorations' offsets, and scrolls vertically.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    /**
     * This stub's Adapter has no notify methods or observers, so items are read only when
     * setAdapter or swapAdapter runs. The real adapter reports data changes to its view.
     */
    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
    }

    /**
     * Decorations here only add offsets. The real class also draws through onDraw and onDrawOver,
     * which this stub never has or calls.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.setEmpty();
        }
    }

    public abstract static class AdapterDataObserver {
    }

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final GestureDetector gestures;
    private LayoutManager layoutManager;
    private int contentHeight;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
                dragging = true;
                int maxScroll = Math.max(0, contentHeight - getHeight());
                scrollTo(0, Math.max(0, Math.min(maxScroll, getScrollY() + Math.round(distanceY))));
                return true;
            }
        });
    }

    /**
     * Every item is laid out at once, so the stand-in's size never depends on it.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        swapAdapter(adapter, true);
    }

    /**
     * The stand-in keeps no views for reuse, so the item views are removed either way.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        removeAllViews();
        scrollTo(0, 0);
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        gestures.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentHeight = arrange(width, false);
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Measures the items row by row, or places them as measured, and returns the content's height.
     */
    private int arrange(int width, boolean place) {
        int span = layoutManager != null ? layoutManager.spanCount : 1;
        int cellWidth = width / span;
        Rect offsets = new Rect();
        Rect total = new Rect();
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i % span == 0) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
            View child = getChildAt(i);
            total.setEmpty();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, child, this);
                total.left += offsets.left;
                total.top += offsets.top;
                total.right += offsets.right;
                total.bottom += offsets.bottom;
            }
            if (place) {
                int left = (i % span) * cellWidth + total.left;
                int top = rowTop + total.top;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                LayoutParams params = child.getLayoutParams();
                child.measure(
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - total.left - total.right), MeasureSpec.EXACTLY), 0, params.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height));
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + total.top + total.bottom);
        }
        return rowTop + rowHeight;
    }
}
