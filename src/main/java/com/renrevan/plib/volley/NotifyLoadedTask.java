package com.renrevan.plib.volley;

import com.android.volley.toolbox.ImageLoader;

class NotifyLoadedTask implements Runnable {
    final BitmapHolder holder;
    NotifyLoadedTask(BitmapHolder pHolder){
        holder=pHolder;
    }
    @Override
    public void run() {
        for (ImageLoader.ImageContainer container : holder.listeners) {
            // Containers without a listener are skipped. The rest get the bitmap set before
            // onResponse.
            if (container.b != null) {
                container.a = holder.bitmap;
                container.b.onResponse(container, false);
            }
        }
    }
}
