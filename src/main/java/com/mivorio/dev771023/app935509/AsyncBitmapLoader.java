/*
 * Loads bitmaps from the app's assets on a background thread and caches them softly in memory by
 * asset path. load answers a cache hit at once; otherwise it queues a LoadRequest, makes sure a
 * loader thread is running, and returns null. The worker drains the queue, decodes each asset with
 * a size limit, and posts the callback to the handler's thread. A request gets no callback if its
 * context is gone, its asset fails to open or decode, or its cached bitmap is cleared.
 */
package com.mivorio.dev771023.app935509;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AsyncBitmapLoader {
    private static final String TAG = "com.mivorio.dev771023.app935509.r";

    public interface LoadCallback {
        void onLoaded(BitmapDrawable drawable);
    }

    /**
     * Because entries may be softly held, contains can be true while get returns null.
     */
    protected static interface BitmapCache {
        public boolean contains(String name);
        public Bitmap get(String name);
        public void put(String name, Bitmap bitmap);
    }

    protected static final class MemoryBitmapCache implements BitmapCache {

        /**
         * Keyed by asset path. The garbage collector may clear a value under memory pressure while
         * its key stays in the map.
         */
        private final HashMap<String, SoftReference<Bitmap>> map =
                new HashMap<String, SoftReference<Bitmap>>();

        public MemoryBitmapCache() {}

        @Override
        public final synchronized boolean contains(String name) {
            return map.containsKey(name);
        }

        @Override
        public final synchronized Bitmap get(String name) {
            // Throws NullPointerException for a path that was never put, so callers check contains
            // first.
            return map.get(name).get();
        }

        @Override
        public final synchronized void put(String name, Bitmap bitmap) {
            map.put(name, new SoftReference<Bitmap>(bitmap));
        }
    }

    private final ArrayList<LoadRequest> queue;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper and every
     * callback runs on that thread; that thread must have a Looper.
     */
    private final Handler handler = new Handler();
    private final LoaderTask loaderTask = new LoaderTask();
    /**
     * Held weakly; once the context is collected, uncached requests are dropped with no callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread loaderThread = new Thread(loaderTask);
    final BitmapCache cache;

    private AsyncBitmapLoader(BitmapCache cache, Context context) {
        this.cache = cache;
        this.queue = new ArrayList<LoadRequest>();
        contextRef = new WeakReference<Context>(context);
    }

    public static AsyncBitmapLoader create(Context context) {
        return new AsyncBitmapLoader(new MemoryBitmapCache(), context);
    }

    /**
     * Returns a drawable only on a live cache hit. A null result means the callback will be called
     * later, if at all.
     */
    public final BitmapDrawable load(String path, LoadCallback callback) {
        if (cache.contains(path)) {
            Bitmap bmp = cache.get(path);
            if (bmp != null) {
                return new BitmapDrawable(bmp);
            }
        }

        LoadRequest loadRequest = new LoadRequest(path, callback);
        synchronized (queue) {
            queue.add(loadRequest);

            // The state check runs under the same queue lock as the worker's empty-queue exit. A
            // request added while a thread is running is therefore either taken by that thread or
            // finds a fresh NEW thread to start.
            if (loaderThread.getState() == Thread.State.NEW)
                loaderThread.start();
            else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }

        return null;
    }

    final class LoadRequest {
        final String path;
        final LoadCallback callback;

        public LoadRequest(String path, LoadCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    final class LoaderTask implements Runnable {

        @Override
        public final void run() {
            // Every loader thread shares this task object, so its monitor lets only one of them
            // run the loop at a time.
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    synchronized (queue) {
                        // This thread ends here: a new one is left for load to start, as this one
                        // may not have terminated yet when the next request is queued.
                        if (queue.isEmpty()) {
                            loaderThread = new Thread(loaderTask);
                            return;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) { return; }

                    // A cache hit skips decoding, for example a second request for a path the
                    // first request has just decoded.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.callback != null) {
                                    // Read again because the soft reference may have been cleared
                                    // since the check; in that case no callback is made.
                                    Bitmap bmp = cache.get(request.path);

                                    if (bmp != null) request.callback.onLoaded(new BitmapDrawable(bmp));
                                }
                            }
                        });
                    }
                    else {
                        Context context = contextRef != null ? contextRef.get() : null;

                        if (context != null) {
                            try {
                                InputStream stream = context.getResources().getAssets().open(request.path);
                                try {
                                    // limit decoded bitmaps to the size reported for this device
                                    if (!BitmapDecoder.hasMaxSize()) {
                                        // Only a positive size sets the limits; for example, 4096
                                        // makes both maxWidth and maxHeight 4096. Zero or less
                                        // leaves them untouched, so hasMaxSize is consulted again
                                        // for the next request.
                                        int size = GraphicsLimits.getMaxBitmapSize();
                                        if (size > 0)
                                            BitmapDecoder.maxHeight = BitmapDecoder.maxWidth = size;
                                    }
                                    final Bitmap bitmap = BitmapDecoder.decode(stream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());

                                    // A null result caches nothing and sends no callback.
                                    if (bitmap != null) {
                                        cache.put(request.path, bitmap);

                                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (request.callback != null) {
                                                    request.callback.onLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closing in finally releases the asset even when decoding
                                    // throws.
                                    stream.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
