/*
 * Posted to the main looper by BitmapHolder.notifyError, this passes one error to every container
 * that has a listener, after copying in the holder's bitmap, which is null unless it was set.
 */
package com.renrevan.plib.volley;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NotifyErrorTask implements Runnable {
    final BitmapHolder holder;
    final VolleyError error;
    NotifyErrorTask(BitmapHolder pBitmapHolder,VolleyError pError){
        holder=pBitmapHolder;
        error=pError;
    }
    @Override
    public void run() {
        for (BitmapLoader.BitmapContainer container : holder.listeners) {
            if (container.listener != null) {
                container.bitmap = holder.bitmap;
                container.listener.onErrorResponse(error);
            }
        }
    }
}
