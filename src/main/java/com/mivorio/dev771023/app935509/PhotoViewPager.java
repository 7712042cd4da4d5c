package com.mivorio.dev771023.app935509;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager (layout photo_main).
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the photo screen when a page is selected.
     */
    public Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
