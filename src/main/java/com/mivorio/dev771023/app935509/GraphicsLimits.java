package com.mivorio.dev771023.app935509;

import android.graphics.Canvas;

public final class GraphicsLimits {
    /**
     * The largest bitmap side a canvas draws on this device, 0 when unknown.
     */
    static int getMaxBitmapSize() {
        Canvas canvas = new Canvas();
        return Math.max(0, Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight()));
    }
}
