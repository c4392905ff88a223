/*
 * Shows coupon notices in a full-screen dialog whose only added content is a BlurDiscountView
 * sized to the whole screen. The view is built in the constructor. When onRestoreState runs, it
 * reads a background bitmap and a parcelable list from the bundle under BACKGROUND_KEY and
 * DATA_KEY and hands both to that view.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

import java.util.ArrayList;

/**
 * 优惠券显示
 */
public class CouponNoticeDialog extends BaseDialog {
    /**
     * The key is used exactly as spelled, so code that fills the bundle must use this constant and
     * not retype the word.
     */
    public static final String BACKGROUND_KEY = "backgruond";
    public static final String DATA_KEY = "data";
    BlurDiscountView blurView;

    public CouponNoticeDialog(Context context) {
        super(context, R.style.FullscreenDialog);
        blurView = BlurDiscountView_.build(context);
        // Index 0 is used as the width and index 1 as the height of the content's layout params.
        int[] screenWH = ScreenUtils.getScreenSize();
        addContentView(blurView, new RelativeLayout.LayoutParams(screenWH[0],screenWH[1]));
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        Bitmap bitmap = bundle.getParcelable(BACKGROUND_KEY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            blurView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
        } else {
            blurView.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
        ArrayList data = bundle.getParcelableArrayList(DATA_KEY);
        blurView.setCouponNotices(data);
    }
}
