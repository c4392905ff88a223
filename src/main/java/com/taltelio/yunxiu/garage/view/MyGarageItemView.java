/*
 * Garage list row for one Car, showing its license, brand and series, brand logo and default-car
 * state, with delete and edit actions. Delete asks for confirmation in a MessageDialog and then
 * posts a DeleteCarEvent with the car's id. Edit opens AddCarFragment_ with that id and a referer.
 * Binding runs from both setCar and afterViews, so the car may be set before or after view
 * injection.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.garage.helper.DeleteCarEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.MessageDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_mygarage)
public class MyGarageItemView extends RelativeLayout {
    Car car;
    @ViewById
    ImageView imageViewDefault;
    @ViewById
    TextView textViewName;
    @ViewById
    TextView textViewDetail;
    @ViewById
    CustomDraweeView imageViewBand;
    @ViewById
    TextView textViewDefaultCar;

    public MyGarageItemView(Context context) {
        super(context);
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car=car;
        bindViews();
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }
    private void bindViews(){
        // Does nothing until the views are injected and a car is set.
        if(textViewName!=null && car!=null){
            textViewName.setText(car.getLicense());
            textViewDetail.setText(car.getCarBrandName()+" "+car.getCarSeriesName());
            imageViewBand.setImageUrl(car.getLogo());
            // The default car gets the checked icon and the current-model label; any other car
            // gets the unchecked icon and a prompt to choose it.
            if(car.isDefaultCar()){
                imageViewDefault.setImageResource(R.mipmap.ic_mygarage_default_checked);
                textViewDefaultCar.setText("当前车型");
            }else{
                imageViewDefault.setImageResource(R.mipmap.ic_mygarage_default_uncheck);
                textViewDefaultCar.setText("选为当前车型");
            }
        }
    }
    @Click
    public void layoutDelete(){
        // Both click handlers read car, so a car must be set before the row can be tapped.
        MessageDialog dialog=new MessageDialog(getContext());
        dialog.setMessage("是否删除车辆"+car.getCarBrandName()+" "+car.getCarSeriesName()+"?");
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button posts the event, which carries just the id and reads
                // car at tap time.
                SApplication.getInstance().postEvent(new DeleteCarEvent(car.getId()));
            }
        });
        dialog.setNegativeButton("取消",null);
        dialog.show();
    }

    @Click
    public void layoutEdit(){
        Bundle args=new Bundle();
        // The id is passed as a string under carId, and referer is set to garage, so the add-car
        // page receives both as string arguments.
        args.putString("carId",String.valueOf(car.getId()));
        args.putString("referer","garage");
        PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, args);
    }
}
