/*
 * Shows a form for the extra information a car's violation query needs, loads the car into it and
 * submits the input. Car details, and default violation cities for a new record, are requested
 * through separate callback objects (NeedInfoCarCallback, NeedInfoCityCallback). This fragment's
 * own ResultCallback methods therefore handle only ViolationEditTask replies. A successful submit
 * posts ViolationInfoUpdateEvent and opens ViolationDetailFragment with the returned id. The
 * arguments force a fresh fetch there and mark the page as opened from the edit, so its back
 * action pops this form as well.
 */
package com.taltelio.yunxiu.violation;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.garage.business.CarDetailRequest;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.violation.api.ViolationDefaultCityTask;
import com.taltelio.yunxiu.violation.api.ViolationEditTask;
import com.taltelio.yunxiu.violation.helper.ViolationInfoUpdateEvent;
import com.taltelio.yunxiu.violation.view.ViolationNeedInfoFormView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_violation_complete_info)
public class ViolationNeedInfoEditFragment extends SFragment implements ResultCallback {
    public static final String ARG_VIOLATION_ID = "violationId";
    public static final String ARG_CAR_ID = "carId";

    @ViewById
    ViolationNeedInfoFormView formView;
    @ViewById
    TopBarSecondNoRight topBar;

    String violationId;
    String carId;
    /**
     * Cities shown as selected in the form. They are filled from the loaded car and handed to
     * formView by reference.
     */
    ArrayList<ViolationCity> cityList;

    @AfterViews
    public void initViews() {
        cityList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            violationId = bundle.getString(ARG_VIOLATION_ID);
            carId = bundle.getString(ARG_CAR_ID);
            // Nothing loads without a car id. A violation id that is empty or "0" is treated as a
            // new record, so default cities are requested as well, alongside the car request.
            if (!TextUtils.isEmpty(carId)) {
                CarDetailRequest carDetailRequest = new CarDetailRequest(new NeedInfoCarCallback(this));
                carDetailRequest.loadCar(carId);
                carDetailRequest.send();
                if (TextUtils.isEmpty(violationId) || violationId.equals("0")) {
                    loadViolationCities();
                }
            }
        }
    }

    void showCar(Car car) {
        String carLicense = car.getLicense();
        topBar.setTitle(carLicense);
        // Cities are copied only when the car has some. The list is handed to the form before
        // setCar either way.
        if (car.getViolationCities() != null && car.getViolationCities().size() > 0) {
            cityList.addAll(car.getViolationCities());
        }
        formView.setSelectedCityList(cityList);
        formView.setCar(car);
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        // Refreshes the form whenever this page becomes visible again after another page closes.
        formView.refresh();
    }

    @Click
    public void onSubmitClicked() {
        // Nothing is sent unless the form validates. The params come from the form's current
        // input.
        if (formView.validateInput(false)) {
            HashMap<String, String> params = formView.getParams();

            ViolationEditTask request = new ViolationEditTask(this);
            request.submit(carId, violationId, params);
            request.send();
            // The loading dialog is dismissed in onSubmitSuccess or onBusinessError.
            LoadingDialog.showLoading(getActivity());
        }
    }

    public void onSubmitSuccess(BaseRequest baseRequest, Result<Integer> result) {
        LoadingDialog.dismissLoading();
        // Posted before leaving, so listeners such as ViolationCarListFragment refresh their data.
        SApplication.getInstance().postEvent(new ViolationInfoUpdateEvent());
        // The reply's data is a violation id, which is passed on to the detail page as a string.
        int id = result.getData();
        Bundle arg = new Bundle();
        arg.putString(ViolationDetailFragment.ARG_VIOLATION_ID, String.valueOf(id));
        // Force refresh makes the detail page fetch new data instead of sending a normal request.
        // from_edit makes its back action pop two pages, skipping this form.
        arg.putBoolean(ViolationDetailFragment.ARG_FORCE_REFRESH, true);
        arg.putBoolean(ViolationDetailFragment.ARG_FROM_EDIT, true);
        arg.putBoolean("refresh", true);
        PageManager.getInstance().openPageWithArgs(ViolationDetailFragment_.class, arg);
    }

    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        // Unchecked cast: of the requests created here, only ViolationEditTask uses this fragment
        // as its callback, and its data is taken to be the violation id.
        onSubmitSuccess(baseRequest, (Result<Integer>) result);
    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorFlag, String msg) {
        // On error the loading dialog is dismissed and the server's message is shown; a network
        // error has shown its own toast and brings no message.
        LoadingDialog.dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    private void loadViolationCities() {
        // Replies go to NeedInfoCityCallback, not to this fragment.
        ViolationDefaultCityTask violationCityRequest = new ViolationDefaultCityTask(new NeedInfoCityCallback(this));
        violationCityRequest.send();
    }

}
