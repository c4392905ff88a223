/*
 * Receives a request's parsed result, a transport error, or a parse failure.
 */
package com.renrevan.plib.volley;

public interface ResultCallback {
    void onSuccess(Object object);

    void onError();

    void onParseFailed();
}
