package com.mivorio.dev771023.app935509;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded thumbnail in its view, unless the view has been bound to another file since.
 */
final class ThumbnailTask implements AsyncBitmapLoader.LoadCallback {
    private final ImageView imageView;
    private final String path;

    ThumbnailTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
