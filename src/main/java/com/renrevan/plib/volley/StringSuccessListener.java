package com.renrevan.plib.volley;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.renrevan.plib.core.Logger;

class StringSuccessListener implements Response.Listener<String> {
    final VolleyManager manager;
    final String url;
    final Class responseType;

    StringSuccessListener(VolleyManager pManager, String pUrl, Class pResponseType) {
        manager = pManager;
        url = pUrl;
        responseType = pResponseType;
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(this, " Request " + url + " success \n " + response);
        Gson gson = new Gson();
        ResultCallback callback = manager.pendingCallbacks.get(url);
        if (callback != null) {
            Object parsed;
            try {
                // The response is parsed into responseType with Gson. A parse exception
                // ends in onParseFailed; onSuccess is called outside this block.
                parsed = gson.fromJson(response, responseType);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onParseFailed();
                manager.pendingCallbacks.remove(url);
                return;
            }
            callback.onSuccess(parsed);
        }
        // Removed after the callback returns, whether or not a callback was registered.
        manager.pendingCallbacks.remove(url);
    }
}
