/*
 * Handles a downloaded image for one RemoteFetchTask by scaling it to the task's limits, storing
 * it on the key's holder and in the cache, then removing the holder and notifying its listeners.
 */
package com.renrevan.plib.volley;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.renrevan.plib.util.ImageUtil;

class ImageResponseListener implements Response.Listener<Bitmap> {
    final BitmapLoader.RemoteFetchTask fetchTask;

    ImageResponseListener(BitmapLoader.RemoteFetchTask pFetchTask) {
        fetchTask = pFetchTask;
    }

    @Override
    public void onResponse(Bitmap pBitmap) {
        Bitmap bb = ImageUtil.scale(pBitmap, fetchTask.maxWidth, fetchTask.maxHeight);
        BitmapHolder bro = BitmapLoader.pendingRequests.get(fetchTask.cacheKey);
        //请求返回前有可能已调用了cancelRequest，所以要判断是否为空
        if (bro != null) {
            // This must come before cancelRequest, whose posted task copies the holder's bitmap
            // into each container.
            bro.setBitmap(bb);
            fetchTask.loader.cache.putBitmap(fetchTask.cacheKey, bb);
            fetchTask.loader.cancelRequest(fetchTask.cacheKey);
        }
    }
}
