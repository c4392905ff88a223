/*
 * Row of the garage list that shows one Car: licence, brand and series, logo and whether it is the
 * current car. Both setCar and the after-views hook call bindCar, so the row is filled by
 * whichever of the two comes last. The delete area opens a confirmation dialog whose positive
 * button posts a DeleteCarEvent rather than removing anything here; the edit area opens
 * AddCarFragment_ for this car.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.TwoButtonDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的爱车item
 */
@EViewGroup(R.layout.item_mygarage)
public class CarItemView extends RelativeLayout {


    /**
     * Set through setCar and read again on every click, so it must be set before the row can be
     * clicked.
     */
    Car car;

    public CarItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView licenseText;
    @ViewById
    TextView brandText;
    @ViewById
    CustomDraweeView logoImage;
    @ViewById
    ImageView defaultIcon;
    @ViewById
    TextView defaultText;

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
        bindCar();
    }

    @AfterViews
    public void afterViews() {
        bindCar();
    }

    private void bindCar() {
        // Before inflation the views are still null, so setCar only stores the car and afterViews
        // binds it later.
        if (licenseText == null || car == null) {
            return;
        }
        licenseText.setText(car.getLicense());
        // Brand and series are joined by one space, so brand A and series B show as "A B".
        brandText.setText(car.getCarBrandName() + " " + car.getCarSeriesName());
        logoImage.setImageUrl(car.getLogo());
        if (car.isDefaultCar()) {
            defaultIcon.setImageResource(R.mipmap.ic_mygarage_default_checked);
            defaultText.setText("当前车型");
        } else {
            defaultIcon.setImageResource(R.mipmap.ic_mygarage_default_uncheck);
            defaultText.setText("选为当前车型");
        }
    }

    @Click
    public void showDeleteDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(getContext());
        String msg = "是否删除车辆" + car.getCarBrandName() + " " + car.getCarSeriesName() + "?";
        dialog.setMessageText(msg);
        dialog.setPositiveButton("确定", new DeleteCarClickListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Click
    public void openEditPage() {
        Bundle bundle = new Bundle();
        // The id travels as a string under carId, together with referer set to garage.
        bundle.putString("carId", String.valueOf(car.getId()));
        bundle.putString("referer", "garage");
        Class clazz = AddCarFragment_.class;
        PageManager.getInstance().openPageWithArgs(clazz, bundle);
    }

}
