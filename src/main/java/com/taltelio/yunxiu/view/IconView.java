/*
 * TextView that draws its text with the iconfont.ttf asset font.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconView extends TextView {
    /**
     * Loaded on first use and then shared by every IconView, so the asset is not read again for
     * each instance.
     */
    private static Typeface iconTypeface;

    public IconView(Context context) {
        super(context);
        applyTypeface();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    
    private void applyTypeface() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        }
        setTypeface(iconTypeface);
    }
}
