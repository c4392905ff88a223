package com.renrevan.plib.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

class MemoryCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    MemoryCache(BitmapCache pCache, int maxSize) {
        super(maxSize);
        owner = pCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
