/*
 * Shows a cancelable dialog holding only the ic_vehicle_license image, at a size read from two
 * dimension resources.
 */
package com.taltelio.yunxiu.violation;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

public class VehicleLicenseDialog extends BaseDialog{
    public VehicleLicenseDialog(Context context) {
        super(context);
        CustomDraweeView imageView = new CustomDraweeView(context);
        int width = context.getResources().getDimensionPixelSize(R.dimen.violation_edit_vehicle_license_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.violation_edit_vehicle_license_height);
        // FIT_XY stretches the image to exactly the width and height read above, without keeping
        // its aspect ratio.
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setImageResourceId(R.mipmap.ic_vehicle_license);
        addContentView(imageView, new RelativeLayout.LayoutParams(width, height));
        // Lets the back key dismiss the dialog.
        setCancelable(true);
    }
}
