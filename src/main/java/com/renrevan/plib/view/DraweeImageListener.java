package com.renrevan.plib.view;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows a loaded bitmap on the view, unless the view has been given another URL meanwhile.
 */
class DraweeImageListener implements ImageLoader.ImageListener {
    final CustomDraweeView view;
    final String url;

    DraweeImageListener(CustomDraweeView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null && url.equals(view.imageUrl)) {
            view.showBitmap(bitmap);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the failure image if one is set, else the placeholder.
        if (url.equals(view.imageUrl)) {
            view.getHierarchy().setFailure(error);
        }
    }
}
