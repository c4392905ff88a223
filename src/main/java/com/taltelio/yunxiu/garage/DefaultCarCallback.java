/*
 * Applies the server's answer to a request that makes one car the default. On success it flags
 * that car, clears the flag on every other car in the fragment's list, saves the car's brand,
 * series and licence to user settings, posts a DefaultCarInfoChangeEvent, redraws the list and
 * closes the loading dialog. On error it shows a toast and closes the dialog.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.splash.helper.DefaultCarInfoChangeEvent;
import com.taltelio.yunxiu.view.LoadingDialog;

class DefaultCarCallback implements ResultCallback {
  final MyGarageFragment fragment;
  final Car car;

  DefaultCarCallback(MyGarageFragment fragment, Car car) {
    this.fragment = fragment;
    this.car = car;
  }

  @Override
  public void onBusinessSuccess(BaseRequest request, Object response) {
    onDefaultCarSet(request, (Result<String>) response);
  }

  public void onDefaultCarSet(BaseRequest request, Result<String> response) {
    car.setIsDefaultCar(1);
    for (Car item : fragment.cars) {
      // Cars match by reference, so only the exact instance held in fragment.cars is written to
      // settings; an equal copy would match nothing.
      if (car == item) {
        item.setIsDefaultCar(1);
        // Brand and series are joined by a hyphen, so brand A with series B is stored as A-B.
        UserSettings.getInstance()
            .setDefaultCarInfo(car.getCarBrandName() + "-" + car.getCarSeriesName());
        UserSettings.getInstance().setDefaultCarLicence(car.getLicense());
        SApplication.getInstance().postEvent(new DefaultCarInfoChangeEvent());
      } else {
        item.setIsDefaultCar(0);
      }
    }
    fragment.garageAdapter.notifyDataSetChanged();
    LoadingDialog.dismissLoading();
  }


  @Override
  public void onBusinessError(BaseRequest request, String code, String message) {
    ToastUtil.show("设置默认车型失败，请重试");
    LoadingDialog.dismissLoading();
  }
}
