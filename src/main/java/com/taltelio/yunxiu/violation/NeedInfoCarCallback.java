/*
 * Receives the car loaded for ViolationNeedInfoEditFragment. On success it closes the loading
 * dialog and hands the result's Car to showCar; on error it only closes the dialog.
 */
package com.taltelio.yunxiu.violation;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.view.LoadingDialog;

class NeedInfoCarCallback implements ResultCallback {

    final ViolationNeedInfoEditFragment needInfoFragment;

    NeedInfoCarCallback(ViolationNeedInfoEditFragment needInfoFragment) {
        this.needInfoFragment = needInfoFragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onCarLoaded(request, (Result<Car>) result);
    }

    public void onCarLoaded(BaseRequest request, Result<Car> result) {
        LoadingDialog.dismissLoading();
        // getData is passed on without a null check, so a null car reaches showCar as it is.
        Car car = result.getData();
        needInfoFragment.showCar(car);
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorMsg, String msgDetail) {
        LoadingDialog.dismissLoading();
    }
}
