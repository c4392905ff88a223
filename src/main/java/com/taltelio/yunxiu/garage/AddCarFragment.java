/*
 * Collects a car's brand, series, model, plate, mileage, insurance and violation-query details,
 * and saves them either as a new car or as an edit of the car named by the carId argument. init
 * picks the mode. With no carId it requests a plate prefix for the last known location and the
 * default violation cities; otherwise it loads the stored car. Choices made on the selection pages
 * come back in onReShow as a result code plus a Bundle, which are copied into fields that
 * refreshViews then shows. submit checks those fields and the violation form, then sends
 * SaveCarRequest, and the result callbacks close the loading dialog and navigate back.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.garage.business.CarDetailRequest;
import com.taltelio.yunxiu.garage.business.LocationRequest;
import com.taltelio.yunxiu.garage.business.SaveCarRequest;
import com.taltelio.yunxiu.garage.helper.DateSelectedEvent;
import com.taltelio.yunxiu.garage.helper.GarageUpdateEvent;
import com.taltelio.yunxiu.garage.view.SelectDateDialog;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.splash.SplashFragment;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.violation.api.ViolationDefaultCityTask;
import com.taltelio.yunxiu.violation.view.ViolationNeedInfoFormView;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 添加车辆页面，同时提供修改功能
 */
@EFragment(R.layout.fragment_addcar)
public class AddCarFragment extends SFragment implements ResultCallback {
    /**
     * Bundle keys shared with the selection pages and their results. PID_KEY carries the value
     * stored as engineId, and CNAME_KEY holds the series name in a RESULT_SERIES result but the
     * model name in a RESULT_MODEL result.
     */
    public static final String PID_KEY = "pid";
    public static final String SID_KEY = "sid";
    public static final String MID_KEY = "mid";
    public static final String YID_KEY = "yid";
    public static final String BID_KEY = "bid";
    public static final String TYPEID_KEY = "typeid";
    public static final String CNAME_KEY = "cname";
    public static final String PLATE_PREFIX_KEY = "plate_prefix";
    public static final String INSURANCE_COMPANY_KEY = "insurance_company";
    /**
     * Argument keys read in init; referer is compared with LOGIN_KEY to decide how many pages to
     * pop.
     */
    public static final String REFERER_KEY = "referer";
    public static final String CAR_ID_KEY = "carId";
    public static final String LOGIN_KEY = "login";
    public static final String GARAGE_KEY = "garage";
    public static final String HISTORY_KEY = "history";
    public static final String LAST_PAGE_NEED_CAR_KEY = "lastPageNeedCar";

    //选择品牌车系回传
    public static final int RESULT_SERIES = 1;
    //选择车型回传
    public static final int RESULT_MODEL = 2;
    //选择车牌前缀的回传码
    public static final int RESULT_PLATE_PREFIX = 4;
    //选择投保公司回传码
    public static final int RESULT_INSURANCE_COMPANY = 5;
    //选择车辆违章城市
    public static final int RESULT_CITY_LIST = 6;

    @ViewById
    EditText plateNumberEdit;
    @ViewById
    EditText lastMaintenanceEdit;
    @ViewById
    ViolationNeedInfoFormView violationNeedInfoForm;

    @ViewById
    TextView brandTextView;
    @ViewById
    TextView modelTextView;
    @ViewById
    TextView platePrefixTextView;
    @ViewById
    TextView insuranceTextView;
    @ViewById
    TextView insuranceDateTextView;

    /**
     * Ids of the chosen car type, brand, series, model, year and engine; each stays 0 until a
     * selection page returns one, and all are passed as they stand to saveCar.
     */
    int typeId = 0;
    int brandId = 0;
    int seriesId = 0;
    int modelId = 0;
    int yearId = 0;
    int engineId = 0;
    String brandName;
    String modelName;
    String platePrefix;
    /**
     * An empty or null carId means add mode; otherwise init loads this car, and saveCar receives
     * the id.
     */
    String carId;
    InsuranceCompany insuranceCompany;
    /**
     * 0 means no company is chosen; submit and openInsuranceDatePicker both test for it, and
     * onReShow sets it from the returned company, or to 0 when none came back.
     */
    int insuranceCompanyId;
    /**
     * Formatted as yyyy-MM-dd by onEvent and reused as the date dialog's default.
     */
    String insuranceDate;
    ArrayList<ViolationCity> violationCities;

    String referer;
    /**
     * Set from the arguments; together with referer it decides how many pages are popped on save
     * and on back.
     */
    boolean lastPageNeedCar = false;
    Car car;


    @AfterViews
    public void init() {
        // Created before any request, so refreshViews has a list to hand the form before the city
        // request returns.
        violationCities = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            referer = bundle.getString(REFERER_KEY);
            carId = bundle.getString(CAR_ID_KEY);
            lastPageNeedCar = bundle.getBoolean(LAST_PAGE_NEED_CAR_KEY);
        }
        if (TextUtils.isEmpty(carId)) {
            //根据最近一次定位的经纬度请求车牌前缀
            BDLocation location=LocationManager.getLastLocation();
            // Only a positive latitude counts as a known location. The request gets "lat,lon", so
            // 30.5 and 114.3 become "30.5,114.3".
            if(location.getLatitude()>0){
                String latlon = location.getLatitude()+","+location.getLongitude();
                LocationRequest locationRequest = new LocationRequest(new PlatePrefixCallback(AddCarFragment.this));
                locationRequest.loadByLocation(latlon);
                locationRequest.send();

            }
            loadViolationCities();
        } else {
            // Edit mode: shows the loading dialog and fetches the stored car; CarInfoCallback is
            // given this fragment so the response can reach it.
            LoadingDialog.showLoading(getActivity());
            CarDetailRequest carDetailRequest = new CarDetailRequest(new CarInfoCallback(AddCarFragment.this));
            carDetailRequest.loadCar(carId);
            carDetailRequest.send();
        }
        // The edit holds only the part after the prefix. Letters are upper-cased and at most 5
        // characters are kept, so a two-character prefix gives a seven-character licence.
        plateNumberEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
    }

    @Click
    public void submit() {
        // Checks run in order and stop at the first failure with its toast, so nothing is sent
        // until brand, model, plate, mileage, the insurance pairing and the violation form all
        // pass.
        if (TextUtils.isEmpty(brandName)) {
            ToastUtil.show(R.string.garage_brand_empty);
            return;
        } else if (TextUtils.isEmpty(modelName)) {
            ToastUtil.show("请选择车型");
            return;
        }
        String plateSuffix = plateNumberEdit.getText().toString();
        if (TextUtils.isEmpty(plateSuffix)) {
            ToastUtil.show(R.string.garage_add_plat_empty);
            return;
        }
        // The licence is the prefix as currently displayed plus the typed suffix, and
        // isPlateNumber checks the whole string.
        String licence = platePrefixTextView.getText().toString() + plateSuffix;
        if (!StringUtils.isPlateNumber(licence)) {
            ToastUtil.show(R.string.garage_plat_error);
            return;
        }
        String mileage = lastMaintenanceEdit.getText().toString();
        // An empty mileage is allowed and sent as the empty string; only non-empty text must be
        // numeric.
        if (!TextUtils.isEmpty(mileage) && !StringUtils.isNumber(mileage)) {
            ToastUtil.show("上次保养里程必须是数字");
            return;
        }
        // A date without a company is rejected, matching openInsuranceDatePicker, which opens the
        // dialog only once a company is set.
        if(!TextUtils.isEmpty(insuranceDate)&&insuranceCompanyId==0){
            ToastUtil.show("您已选择投保时间，请选择保险公司");
            return;
        }
        if(!violationNeedInfoForm.validateInput(true)){
            return;
        }
        HashMap<String, String> violationParams = violationNeedInfoForm.getParams();
        SaveCarRequest request = new SaveCarRequest(this);
        request.saveCar(licence, typeId, brandId, seriesId, modelId, yearId, engineId, mileage, carId, insuranceCompanyId, insuranceDate, violationParams);
        request.send();
        // The loading dialog opened here is closed by onSaveSuccess or onBusinessError.
        LoadingDialog.showLoading(getActivity());
    }

    @Click
    public void openInsuranceCompanySelect() {
        PageManager.getInstance().openPage(AddCarSelectInsuranceCompanyFragment_.class);
    }

    @Click
    public void openInsuranceDatePicker() {
        // The current date, possibly null, is passed as default_date so the dialog can start from
        // it.
        if(insuranceCompanyId!=0){
            Bundle bundle=new Bundle();
            bundle.putString("default_date", insuranceDate);
            PageManager.getInstance().launchDialogWithArgs(SelectDateDialog.class, bundle);
        }else{
            ToastUtil.show("请先选择保险公司");
        }
    }
    @Click
    public void openBrandSelect() {
        PageManager.getInstance().openPage(AddCarSelectBrandFragment_.class);
    }

    @Click
    public void openModelSelect() {
        // The series id is sent as a String, which AddCarSelectModel parses back with
        // Integer.parseInt, and the brand name becomes that page's title.
        if (!TextUtils.isEmpty(brandName)) {
            Bundle bundle = new Bundle();
            bundle.putString(AddCarSelectModel.EXTRA_CARMODEL_ID, String.valueOf(seriesId));
            bundle.putString(AddCarSelectModel.EXTRA_TITLE, brandName);
            PageManager.getInstance().openPageWithArgs(AddCarSelectModel_.class, bundle);
        } else {
            ToastUtil.show(R.string.garage_brand_empty_click_model);
        }
    }

    @Click
    public void openPlatePrefixSelect() {
        PageManager.getInstance().openPage(SelectPlateFragment_.class);
    }

    /**
     * Receives the date picked in SelectDateDialog through the registration made in
     * registerListenerOrReceiver, then stores it and shows it.
     */
    public void onEvent(DateSelectedEvent event) {
        insuranceDate= DateUtils.date2Str("yyyy-MM-dd", event.getCalendar().getTime());
        insuranceDateTextView.setText(insuranceDate);
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object rawResult) {
        // In this file, SaveCarRequest is the only request created with this fragment as its
        // callback, so every success here is handled as a save.
        onSaveSuccess(request, (Result) rawResult);
    }

    public void onSaveSuccess(BaseRequest request, Result<String> result) {
        LoadingDialog.dismissLoading();
        // Marks the garage as non-empty, reloads user info and posts GarageUpdateEvent before
        // leaving the page.
        UserSettings.getInstance().setGarageEmpty(false);
        SplashFragment.loadUserInfo();
        SApplication.getInstance().postEvent(new GarageUpdateEvent());
        //根据来源页面决定返回方式
        if (lastPageNeedCar && referer != null && referer.equals(LOGIN_KEY)) {
            PageManager.getInstance().navigateBack(2);
        } else if (lastPageNeedCar){
            PageManager.getInstance().navigateBack(1);
        }else if (referer != null && referer.equals(LOGIN_KEY)) {
            PageManager.getInstance().navigateBack(2);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
    }


    @Override
    public void onBusinessError(BaseRequest request, String code, String message) {
        LoadingDialog.dismissLoading();
        ToastUtil.show("保存失败");
    }

    @Override
    public boolean onBackPressed() {
        // With lastPageNeedCar set, back pops one more page than a save does: 3 from login and 2
        // otherwise. Without it, login pops 2 and anything else pops 1. Returning true marks the
        // back press as handled.
        if (lastPageNeedCar && referer != null && referer.equals(LOGIN_KEY)) {
            PageManager.getInstance().navigateBack(3);
        } else if (lastPageNeedCar){
            PageManager.getInstance().navigateBack(2);
        }else if (referer != null && referer.equals(LOGIN_KEY)) {
            PageManager.getInstance().navigateBack(2);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any keyboard the plate edit opened once the view is gone.
        ScreenUtils.hideSoftInput(plateNumberEdit);
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        Bundle result = getResultArgs();
        int requestCode = getResultCode();
        // A result applies only when there is a Bundle and a positive request code; refreshViews
        // runs either way, so a plain return to this page redraws the current state.
        if (result != null && requestCode > 0) {
            if (requestCode == RESULT_SERIES) {
                int sid = result.getInt(SID_KEY);
                // Choosing a series clears the model, year and engine ids and the model name, so
                // submit demands a new model pick for the new series.
                if (sid > 0 || sid != seriesId) {
                    modelId = 0;
                    yearId = 0;
                    engineId = 0;
                    seriesId = sid;
                    brandId = result.getInt(BID_KEY);
                    brandName = result.getString(CNAME_KEY);
                    modelName = null;
                }
            } else if (requestCode == RESULT_MODEL) {
                modelId = result.getInt(MID_KEY);
                yearId = result.getInt(YID_KEY);
                engineId = result.getInt(PID_KEY);
                typeId = result.getInt(TYPEID_KEY);
                modelName = result.getString(CNAME_KEY);
            }else if(requestCode==RESULT_PLATE_PREFIX){
                platePrefix=result.getString(PLATE_PREFIX_KEY);
            }else if(requestCode==RESULT_INSURANCE_COMPANY){
                insuranceCompany=result.getParcelable(INSURANCE_COMPANY_KEY);
                // A missing company resets the id to 0, which again blocks the date picker.
                insuranceCompanyId=insuranceCompany!=null?insuranceCompany.getId():0;
            }else if(requestCode==RESULT_CITY_LIST){
                // Replaces the whole city list with the one the city page returned under
                // selected_city_list.
                violationCities=result.getParcelableArrayList("selected_city_list");
            }
        }
        refreshViews();
    }

    /**
     * 刷新页面上已选的车辆信息
     */
    void refreshViews() {
        // Brand and model fall back to the placeholder when empty. Prefix, insurance and date only
        // overwrite their views when set, so any earlier text stays.
        if(!TextUtils.isEmpty(brandName))
            brandTextView.setText(brandName);
        else
            brandTextView.setText("请选择");
        if (!TextUtils.isEmpty(modelName))
            modelTextView.setText(modelName);
        else
            modelTextView.setText("请选择");
        if(!TextUtils.isEmpty(platePrefix))
            platePrefixTextView.setText(platePrefix);
        if(insuranceCompany!=null)
            insuranceTextView.setText(insuranceCompany.getCompanyName());
        if(!TextUtils.isEmpty(insuranceDate))
            insuranceDateTextView.setText(insuranceDate);
        violationNeedInfoForm.setSelectedCityList(violationCities);
        // The car is handed to the form only when one is held.
        if(car!=null){
            violationNeedInfoForm.setCar(car);
        }
    }

    @Click
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * 不写这个没法响应事件
     */
    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        // Paired with registerListenerOrReceiver, so events stop reaching this fragment once its
        // listeners are removed.
        SApplication.getInstance().unregister(this);
    }


    /**
     * Called from init in add mode, and by CarInfoCallback when the edited car has no cities.
     */
    final void loadViolationCities(){
        // The default city list arrives in ViolationCityCallback, which is given this fragment.
        ViolationDefaultCityTask request=new ViolationDefaultCityTask(new ViolationCityCallback(this));
        request.send();
    }
}
