/*
 * Posted to the main looper by BitmapHolder.notifyLoaded, this gives every container with a
 * listener the holder's bitmap and calls onResponse with isImmediate false.
 */
package com.renrevan.plib.volley;

import com.android.volley.toolbox.ImageLoader;

class NotifyLoadedTask implements Runnable {
    final BitmapHolder holder;
    NotifyLoadedTask(BitmapHolder pHolder){
        holder=pHolder;
    }
    @Override
    public void run() {
        for (BitmapLoader.BitmapContainer container : holder.listeners) {
            if (container.listener != null) {
                container.bitmap = holder.bitmap;
                container.listener.onResponse(container, false);
            }
        }
    }
}
