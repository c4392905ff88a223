/*
 * A full-screen dialog that shows coupon notices over a blurred background image. The constructor
 * builds a BlurDiscountView and sizes it to the screen. onRestoreState then takes both the
 * background bitmap and the coupon list from a Bundle and pushes them into that view. Callers must
 * store the values under the two public key constants.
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
import com.taltelio.yunxiu.datamodel.ShopList;

import java.util.ArrayList;

public class BlurDiscountDialog extends BaseDialog {
    /**
     * Whoever builds the Bundle must use this constant, not a typed string, so that the key
     * matches on both sides.
     */
    public static final String BUNDLE_KEY_BACKGROUND = "backgruond";
    public static final String BUNDLE_KEY_DATA = "data";

    BlurDiscountView contentView;
    public BlurDiscountDialog(Context context) {
        super(context, R.style.FullscreenDialog);
        // The content view is sized to the full screen, taking wh[0] as width and wh[1] as height
        // from ScreenUtils.getScreenSize().
        contentView = BlurDiscountView_.build(context);
        int[] wh = ScreenUtils.getScreenSize();
        addContentView(contentView, new RelativeLayout.LayoutParams(wh[0], wh[1]));
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        // The base class handles the bundle first, and then this dialog reads its own two keys.
        super.onRestoreState(bundle);
        Bitmap blurBitmap = bundle.getParcelable(BUNDLE_KEY_BACKGROUND);
        // View.setBackground only exists from API 16 (JELLY_BEAN). Older devices fall back to the
        // deprecated setBackgroundDrawable, which has the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setBackground(new BitmapDrawable(getContext().getResources(), blurBitmap));
        } else {
            contentView.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blurBitmap));
        }
        // The list is passed to the view as read. If the key is missing from the bundle, that is
        // null.
        ArrayList<ShopList.ShopV2.CouponNotice> couponNotices = bundle.getParcelableArrayList(BUNDLE_KEY_DATA);
        contentView.setCouponNotices(couponNotices);
    }
}
