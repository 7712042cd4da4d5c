/*
 * Robolectric tests for image loading. They cover BitmapDecoder's fit-within scaling on a bundled
 * photo, AsyncBitmapLoader's callback-then-cache flow, and the decode format set by the Glide
 * module the manifest declares.
 */
package com.mivorio.dev771023.app935509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoadingTest {
    /**
     * Asset path of the test photo, which decodes 640 pixels wide.
     */
    private static final String PHOTO = "Gallery195278/gallery_935509_771023_195278/red.jpg";

    @Test
    public void decoderScalesDownToFitKeepingProportions() throws Exception {
        Bitmap fitted = BitmapDecoder.decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTO), 100, 100);
        // For a 640 by 480 image the scale is min(1, 100/640, 100/480) = 0.15625. The sample size
        // grows to 4 (8 × 0.15625 exceeds 1), giving a 160 by 120 decode that is scaled down to
        // 100 by 75.
        assertEquals(100, fitted.getWidth());
        assertEquals(75, fitted.getHeight());
        // No bound leaves the size as it is, and a large bound never scales up.
        Bitmap whole = BitmapDecoder.decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTO), 0, 0);
        assertEquals(640, whole.getWidth());
        // With a 4000 bound both ratios exceed 1, so the scale stays 1 and the width stays 640.
        assertEquals(640, BitmapDecoder.decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTO), 4000, 4000).getWidth());
    }

    @Test
    public void loaderCallsBackOnceLoadedThenServesTheCache() throws Exception {
        AsyncBitmapLoader loader = AsyncBitmapLoader.create(RuntimeEnvironment.getApplication());
        final BitmapDrawable[] delivered = new BitmapDrawable[1];
        // Nothing is cached yet, so load returns null and the result comes only through the
        // callback.
        assertNull(loader.load(PHOTO, new AsyncBitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(BitmapDrawable drawable) {
                delivered[0] = drawable;
            }
        }));
        // Waits until the callback has stored the drawable.
        GalleryTest.awaitLoader(() -> delivered[0] != null);
        assertNotNull(delivered[0]);
        BitmapDrawable cached = loader.load(PHOTO, null);
        // The second load, with no callback, returns the same Bitmap object, which shows it came
        // from the cache and not from a new decode.
        assertSame(delivered[0].getBitmap(), cached.getBitmap());
    }

    @Test
    public void glideFindsTheModuleInTheManifestAndItPrefersArgb8888() {
        Context context = RuntimeEnvironment.getApplication();
        List<GlideModule> modules = new ManifestParser(context).parse();
        // Exactly one GlideModule must be declared in the manifest.
        assertEquals(1, modules.size());
        final DecodeFormat[] format = new DecodeFormat[1];
        // The builder subclass records the decode format the module sets while still passing it
        // on.
        modules.get(0).applyOptions(context, new GlideBuilder(context) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                format[0] = decodeFormat;
                return super.setDecodeFormat(decodeFormat);
            }
        });
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format[0]);
    }
}
