package com.renrevan.plib.volley;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.renrevan.plib.core.PApplication;
import com.renrevan.plib.util.HashUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 根据URL下载图片
 */
public class BitmapLoader extends ImageLoader {
    /**
     * Created lazily by getInstance and cleared by shutdown. Neither method is synchronized.
     */
    private static BitmapLoader instance;
    /**
     * One worker thread with no keep-alive, so disk lookups run one at a time in submission order.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());//是否可以用Volley的线程池
    /**
     * Static, with at most one holder per cache key while a load is in flight. Entries leave only
     * through cancelRequest, deliverError or shutdown.
     */
    static ConcurrentHashMap<String, BitmapHolder> pendingRequests = new ConcurrentHashMap<String, BitmapHolder>();
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private static RequestQueue requestQueue;
    final ImageLoader.ImageCache cache;

    private BitmapLoader(RequestQueue requestQueue, ImageLoader.ImageCache cache) {
        super(requestQueue, cache);
        this.cache = cache;
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            requestQueue = Volley.newRequestQueue(PApplication.getContext());
            requestQueue.start();
            instance = new BitmapLoader(requestQueue, new BitmapCache(PApplication.getContext()));
        }
        return instance;
    }

    /**
     * Resets state so the next getInstance builds a fresh queue and cache. Listeners of cleared
     * holders are never notified.
     */
    public static void shutdown() {
        pendingRequests.clear();
        if (requestQueue != null)
            requestQueue.stop();
        requestQueue = null;
        instance = null;
    }

    /**
     * Issues a bitmap request with the given URL if that image is not available
     * in the cache, and returns a bitmap container that contains all of the data
     * relating to the request.
     *
     * @param requestUrl     The url of the remote image
     * @param imageListener  The listener to call when the remote image is loaded
     * @param maxWidth       The maximum width of the returned image.
     * @param maxHeight      The maximum height of the returned image.
     * @return A container object that contains all of the properties of the request.
     */
    @Override
    public ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener,
                            int maxWidth, int maxHeight) {
        // only fulfill requests that were initiated from the main thread.
        checkMainThread();

        // The key depends only on the URL, so requests for one URL at different sizes share one
        // load and one bitmap.
        final String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight);


        BitmapContainer ct = new BitmapContainer(requestUrl, cacheKey, imageListener);
        // Check in-flight requests, attach to existing request if in progress
        BitmapHolder existingRequester = pendingRequests.get(cacheKey);
        // The first request for a key creates the holder and starts the disk lookup. Later
        // requests only join its listener list and get the same result.
        if (existingRequester == null) {
            BitmapHolder bh = new BitmapHolder(ct, cacheKey);
            pendingRequests.put(cacheKey, bh);
            executor.execute(new LocalLoadTask(ct, cacheKey, maxWidth, maxHeight));
        } else {
            existingRequester.addListener(ct);//addCallback to listener?
        }
        // The returned container has no bitmap yet. The holder fills it in later on the main
        // thread.
        return ct;
    }

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * Creates a cache key for use with the L1 cache.
     * @param url           The URL of the request.
     * @param maxWidth      The max-width of the output.
     * @param maxHeight     The max-height of the output.
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight) {
        return HashUtils.hash(url);
    }

    /**
     * 从pendingRequests中根据cacheKey删除集合，并通知监听者
     */
    void cancelRequest(String key) {
        // This is also the success path: it removes the holder and posts the loaded notification
        // with whatever bitmap the holder holds.
        BitmapHolder requestContainer = pendingRequests.remove(key);
        if (requestContainer != null) {
            requestContainer.notifyLoaded();
        }
    }

    /**
     * The holder is removed before notifying, so a later success for this key finds no holder and
     * is dropped.
     */
    final void deliverError(String key, VolleyError error) {
        BitmapHolder requestContainer = pendingRequests.remove(key);
        if (requestContainer != null) {
            requestContainer.notifyError(error);
        }
    }

    /**
     * Posted to the main thread by LocalLoadTask after a disk miss. It starts the network request.
     */
    class RemoteFetchTask implements Runnable {
        ImageLoader.ImageContainer container;
        String cacheKey;
        int maxWidth;
        int maxHeight;
        // 外部BitmapLoader实例，供监听器使用
        final BitmapLoader loader = BitmapLoader.this;

        public RemoteFetchTask(ImageLoader.ImageContainer container, String cacheKey, int maxWidth, int maxHeight) {
            this.container = container;
            this.cacheKey = cacheKey;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public void run() {
            // Decoded at full size (0, 0) in RGB_565. Scaling to maxWidth and maxHeight happens in
            // ImageResponseListener.
            ImageRequest newRequest = new ImageRequest(container.getRequestUrl(),
                    new ImageResponseListener(this), 0,
                    0, Bitmap.Config.RGB_565,
                    new ImageErrorListener(this));
            // Requests for the same key already wait on one BitmapHolder, so one request per key.
            requestQueue.add(newRequest);
        }
    }

    /**
     * A container whose bitmap and listener the notify tasks set and read (Volley's own
     * container keeps both private).
     */
    class BitmapContainer extends ImageLoader.ImageContainer {
        ImageLoader.ImageListener listener;
        Bitmap bitmap;

        BitmapContainer(String requestUrl, String cacheKey, ImageLoader.ImageListener listener) {
            super(null, requestUrl, cacheKey, listener);
            this.listener = listener;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void cancelRequest() {
            // Drop the caller's listener so a later result neither reaches nor retains it.
            listener = new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };
        }
    }

    /**
     * Runs on the single executor thread so disk reads stay off the main thread. A miss hands off
     * to RemoteFetchTask on the main thread.
     */
    class LocalLoadTask implements Runnable {
        ImageLoader.ImageContainer container;
        String cacheKey;
        int maxWidth;
        int maxHeight;

        public LocalLoadTask(ImageLoader.ImageContainer container, String cacheKey, int maxWidth, int maxHeight) {
            this.container = container;
            this.cacheKey = cacheKey;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public void run() {
            Bitmap b = cache.getBitmap(cacheKey);
            if (b != null) {
                // 这里需要判断是否在pendingRequests里，因为有可能异步载入磁盘的时候已cancel请求，将cacheKey的缓存删除。
                BitmapHolder bro = pendingRequests.get(cacheKey);
                if (bro != null) {
                    bro.setBitmap(b);
                    // setBitmap must come first, because cancelRequest removes the holder and
                    // posts the notification carrying this bitmap.
                    cancelRequest(cacheKey);
                }
            } else {
                // 缓存没有命中
                mainHandler.post(new RemoteFetchTask(container, cacheKey, maxWidth, maxHeight));
            }
        }
    }
}
