/*
 * Sends string requests whose JSON replies are parsed into a given class and reported through a
 * ResultCallback. The single instance is built when the class loads and creates its own request
 * queue. submitRequest registers the callback under the URL, then queues a StringRequest whose
 * success and error listeners look up the callback, call it and remove it. While offline, the
 * callback is dropped at once and never called.
 */
package com.renrevan.plib.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrevan.plib.core.PApplication;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.NetWorkUtil;

import java.util.HashMap;

/**
 * volley
 *
 */
public class VolleyManager {
    private static VolleyManager instance = new VolleyManager();
    private RequestQueue requestQueue;
    /**
     * Keyed by URL, so a second request for the same URL replaces the first callback. Each
     * callback is held until its response or error removes it.
     */
    HashMap<String, ResultCallback> pendingCallbacks;

    public static VolleyManager getInstance() {
        return instance;
    }

    private VolleyManager() {
        requestQueue = Volley.newRequestQueue(PApplication.getContext());
        pendingCallbacks = new HashMap<String, ResultCallback>();
    }


    public int submitRequest(RequestQueue queue, String url, Class reponseType, ResultCallback resultCallback) {
        // A null queue falls back to the manager's own queue.
        if (queue == null)
            queue = requestQueue;
        // resultCallback must be non-null, since getClass is called on it here.
        Logger.debug(this, resultCallback.getClass().getSimpleName() + " Request " + url);
        pendingCallbacks.put(url, resultCallback);

        // Returned as 0 when there is no network and nothing was queued.
        int requestId = 0;
        if (NetWorkUtil.isNetConnected()) {
            StringRequest request = new StringRequest(url,
                    new StringSuccessListener(this, url, reponseType),
                    new StringErrorListener(this, url));
            requestId = queue.a(request).e();
        } else {
            pendingCallbacks.remove(url);
        }
        return requestId;
    }

    public int submitRequest(String url, Class reponseType, ResultCallback resultCallback) {
        return submitRequest(null, url, reponseType, resultCallback);
    }
}
