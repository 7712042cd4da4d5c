package com.mivorio.dev771023.app935509;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Half the spacing on every side of an item, so neighbours stand the whole spacing apart.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        halfSpacing = Math.round(pixels / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
