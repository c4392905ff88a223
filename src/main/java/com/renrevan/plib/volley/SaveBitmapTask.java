/*
 * Wraps BitmapCache.putToDisk in a BaseAsyncTask so PNG encoding and the disk write happen in
 * doInBackground; putBitmap starts one task for each stored bitmap.
 */
package com.renrevan.plib.volley;

import android.graphics.Bitmap;

import com.renrevan.plib.core.BaseAsyncTask;

class SaveBitmapTask extends BaseAsyncTask<Void,Void,Void> {
    final BitmapCache cache;
    final String key;
    final Bitmap bitmap;
    SaveBitmapTask(BitmapCache pCache,String pKey,Bitmap pBitmap){
        cache=pCache;
        key=pKey;
        bitmap=pBitmap;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        cache.putToDisk(key,bitmap);
        return null;
    }
}
