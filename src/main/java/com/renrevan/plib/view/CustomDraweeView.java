/*
 * Shows one image at a time from one of three sources: a URL fetched through BitmapLoader, a local
 * file decoded on the spot, or a drawable resource, all drawn through the drawee hierarchy. The
 * imageUrl field is shared with DraweeImageListener. The listener shows a bitmap only while its
 * URL still equals imageUrl, so every non-URL source clears imageUrl to make pending downloads
 * land nowhere.
 */
package com.renrevan.plib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.GenericDraweeView;
import com.renrevan.plib.PlibResources;
import com.renrevan.plib.volley.BitmapLoader;

/**
 * 图片控件：Fresco的drawee层级（占位图、缩放方式）显示，图片由BitmapLoader按URL下载，
 * 不用Fresco的图片管线，所以无需Fresco.initialize
 */
public class CustomDraweeView extends GenericDraweeView {
    /**
     * The URL last asked for; a bitmap that arrives for any other URL is dropped.
     */
    String imageUrl;

    public CustomDraweeView(Context context) {
        super(context);
    }

    public CustomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the optional imageUrl attribute from the layout XML, so a URL given there starts
        // loading as soon as the view is inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, PlibResources.DraweeStyleable.CustomDraweeView);
        String url = a.getString(PlibResources.DraweeStyleable.CustomDraweeView_imageUrl);
        // The array is recycled before loading, since only the string is needed.
        a.recycle();
        if (!TextUtils.isEmpty(url)) {
            setImageUrl(url);
        }
    }

    /**
     * 按URL加载图片；空URL显示占位图。换了URL时先回到占位图，直到新图片到达
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            imageUrl = null;
            // reset() brings back the placeholder, which is also the empty-URL result.
            getHierarchy().reset();
            return;
        }
        // Setting the same URL again keeps the image already shown instead of flashing the
        // placeholder while the request runs.
        if (!url.equals(imageUrl)) {
            getHierarchy().reset();
        }
        imageUrl = url;
        // The current size is passed as the bitmap's target size; before layout both values are 0.
        BitmapLoader.getInstance().get(url, new DraweeImageListener(this, url), getWidth(), getHeight());
    }

    /**
     * 显示本地图片文件；解码失败时显示占位图
     */
    public void setImagePath(String path) {
        // Cleared first so that a download still running for an earlier URL is dropped when it
        // arrives.
        imageUrl = null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            showBitmap(bitmap);
        } else {
            getHierarchy().reset();
        }
    }

    public void setImageResourceId(int resId) {
        imageUrl = null;
        getHierarchy().setImage(getResources().getDrawable(resId), 1f, true);
    }

    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    void showBitmap(Bitmap bitmap) {
        getHierarchy().setImage(new BitmapDrawable(getResources(), bitmap), 1f, true);
    }
}
