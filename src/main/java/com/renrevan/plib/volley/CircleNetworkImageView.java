package com.renrevan.plib.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 圆形网络图片：按URL由BitmapLoader下载，裁成圆形显示；没有URL或下载失败时显示默认图片
 */
public class CircleNetworkImageView extends ImageView {
    /**
     * The URL last asked for; a bitmap that arrives for any other URL is dropped.
     */
    String imageUrl;
    int defaultImageResId;
    final Path clipPath = new Path();

    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shown at once, and again whenever a URL is set, until its image arrives.
     */
    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        setImageResource(resId);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        setImageResource(defaultImageResId);
        if (!TextUtils.isEmpty(url)) {
            BitmapLoader.getInstance().get(url, new CircleImageListener(this, url), getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * Shows a loaded bitmap, unless the view has been given another URL meanwhile.
     */
    static class CircleImageListener implements ImageLoader.ImageListener {
        final CircleNetworkImageView view;
        final String url;

        CircleImageListener(CircleNetworkImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null && url.equals(view.imageUrl)) {
                view.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The default image set with the URL stays.
        }
    }
}
