/*
 * The error side of a VolleyManager string request: it logs the failure, calls onError on the
 * callback registered for the URL, and removes that entry.
 */
package com.renrevan.plib.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrevan.plib.core.Logger;

class StringErrorListener implements Response.ErrorListener {
    final VolleyManager manager;
    final String url;

    StringErrorListener(VolleyManager pManager, String pUrl) {
        manager = pManager;
        url = pUrl;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(this, " Request " + url + " error \n " + error.toString());
        // A missing entry means the error is only logged.
        ResultCallback callback = manager.pendingCallbacks.get(url);
        if (callback != null) {
            callback.onError();
        }
        // Removal happens even without a callback, and because entries are keyed by URL, this
        // error can reach and remove a newer request's callback for the same URL.
        manager.pendingCallbacks.remove(url);
    }
}
