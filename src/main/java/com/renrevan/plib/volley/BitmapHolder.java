/*
 * Groups every BitmapContainer waiting on one cache key, so BitmapLoader keeps one holder per key
 * in pendingRequests and issues one load per key. The loader sets the bitmap, then notifyLoaded or
 * notifyError posts a task to the main looper that walks the listeners, so callbacks run on the UI
 * thread.
 */
package com.renrevan.plib.volley;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.LinkedList;

public class BitmapHolder {
    public final LinkedList<BitmapLoader.BitmapContainer> listeners = new LinkedList<BitmapLoader.BitmapContainer>();
    Bitmap bitmap;
    String cacheKey;
    public BitmapHolder(BitmapLoader.BitmapContainer container,String cacheKey){
        this.cacheKey=cacheKey;
        listeners.add(container);
    }
    public void addListener(BitmapLoader.BitmapContainer container){
        listeners.add(container);
    }
    public boolean removeListener(BitmapLoader.BitmapContainer container){
        return listeners.remove(container);
    }
    public Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * Call this before notifyLoaded, because the posted task copies this field into each
     * container.
     */
    public void setBitmap(Bitmap bitmap){
        this.bitmap=bitmap;
    }
    public void notifyLoaded(){
        Handler uiHandler=new Handler(Looper.getMainLooper());
        uiHandler.post(new NotifyLoadedTask(this));
    }
    public void notifyError(VolleyError error){
        Handler uiHandler=new Handler(Looper.getMainLooper());
        uiHandler.post(new NotifyErrorTask(this,error));
    }
}
