/*
 * Relays a failed image download for one RemoteFetchTask: deliverError removes the key's holder
 * from pendingRequests and posts the error to every waiting container on the main thread.
 */
package com.renrevan.plib.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrevan.plib.core.Logger;

class ImageErrorListener implements Response.ErrorListener {
    final BitmapLoader.RemoteFetchTask fetchTask;

    ImageErrorListener(BitmapLoader.RemoteFetchTask pFetchTask) {
        fetchTask = pFetchTask;
    }

    @Override
    public void onErrorResponse(VolleyError pError) {
        Logger.debug(this,"onErrorResponse");
        fetchTask.loader.deliverError(fetchTask.cacheKey, pError);
    }
}
