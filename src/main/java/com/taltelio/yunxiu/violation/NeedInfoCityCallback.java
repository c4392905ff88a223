/*
 * Seeds ViolationNeedInfoEditFragment's city list with the city returned by a lookup request, then
 * pushes that list into the fragment's form view. Errors are ignored, and the loading dialog is
 * left alone.
 */
package com.taltelio.yunxiu.violation;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.util.ArrayList;

class NeedInfoCityCallback implements ResultCallback {

    final ViolationNeedInfoEditFragment needInfoFragment;

    NeedInfoCityCallback(ViolationNeedInfoEditFragment needInfoFragment) {
        this.needInfoFragment = needInfoFragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onCityLoaded(request, (Result<ViolationCity>) result);
    }

    public void onCityLoaded(BaseRequest request, Result<ViolationCity> result) {
        ViolationCity city = result.getData();
        if (city != null) {
            if (needInfoFragment.cityList == null) {
                needInfoFragment.cityList = new ArrayList<ViolationCity>();
            }
            // Only an empty list is seeded, so cities already chosen are never replaced; for
            // example, with one city present the loaded city is dropped and the form view is not
            // updated.
            if (needInfoFragment.cityList.size() == 0) {
                needInfoFragment.cityList.add(city);
                needInfoFragment.formView.setSelectedCityList(needInfoFragment.cityList);
            }
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorMsg, String msgDetail) {

    }
}
