package com.mivorio.dev771023.app935509;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
    /**
     * The largest size a decoded bitmap may have; 0 leaves that side free.
     */
    static int maxWidth;
    static int maxHeight;

    static boolean hasMaxSize() {
        return maxWidth > 0 && maxHeight > 0;
    }

    static int getMaxWidth() {
        return maxWidth;
    }

    static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * The image scaled down, keeping its proportions, to fit within the given size; null when
     * the stream holds no image.
     */
    static Bitmap decode(InputStream stream, int maxWidth, int maxHeight) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }

        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        // Decoding at a power-of-two sample size first keeps large images from filling memory.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        if (bitmap != null && (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
        return bitmap;
    }
}
