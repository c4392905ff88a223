/*
 * Dialog that lists the cities returned by OpenCityListBusiness, with a button to call service and
 * a close button. afterViews starts the request. On success the provinces are flattened into one
 * list of cities, each tagged with its province name, and shown through OpenCityAdapter. Picking a
 * city loads map shops around that city's coordinates, shows a loading dialog, and posts a
 * CloseDialogEvent and a ChangeCity event. Detaching from the window destroys the request object.
 */
package com.taltelio.yunxiu.map.view;

import com.renrevan.plib.core.PEvent;
import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.OpenProvince;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.map.business.OpenCityListBusiness;
import com.taltelio.yunxiu.map.helper.MapShopListManager;
import com.taltelio.yunxiu.map.helper.OpenCityAdapter;
import com.taltelio.yunxiu.view.CallDialog;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_unavaliable)
public class UnavaliableDialogView extends RelativeLayout implements BusinessListener<Result<ArrayList<OpenProvince>>> {
    public UnavaliableDialogView(Context context) {
        super(context);
        // The business object gets this view as its listener, so results come back through
        // onBusinessSuccess and onBusinessError.
        openCityListBusiness = new OpenCityListBusiness(this);
        openCityData = new ArrayList<>();
    }

    public UnavaliableDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        openCityListBusiness = new OpenCityListBusiness(this);
        openCityData = new ArrayList<>();
    }

    @Click
    public void textViewPhone() {
        CallDialog.showService2B();
    }

    @Click
    public void btnClose() {
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }

    @ViewById
    ListView listViewCity;
    ArrayList<OpenProvince.OpenCity> openCityData;
    OpenCityAdapter openCityAdapter;

    @AfterViews
    public void afterViews() {
        // The request starts only once the list view is bound, because the success handler writes
        // to it.
        openCityListBusiness.call();
    }

    OpenCityListBusiness openCityListBusiness;

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<ArrayList<OpenProvince>> obj) {
        ArrayList<OpenProvince> data = obj.getData();
        if (data != null && data.size() > 0) {
            // Each city is given its province's name, which CityItemView can show as the province
            // label. For example, two provinces with 3 and 1 cities produce 4 rows in order.
            // Cities are appended to openCityData, which is not cleared first.
            for (OpenProvince province : data) {
                ArrayList<OpenProvince.OpenCity> openCities = province.getList();
                for (OpenProvince.OpenCity city : openCities) {
                    city.setProvinceName(province.getName());
                    openCityData.add(city);
                }
            }
            openCityAdapter = new OpenCityAdapter(openCityData);
            listViewCity.setAdapter(openCityAdapter);
        }
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        // Errors with an empty message are dropped without any toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(errorMsg);
        }
    }

    @ItemClick
    public void listViewCityItemClicked(OpenProvince.OpenCity clickedCity) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(clickedCity.getLatitude());
        bdLocation.setLongitude(clickedCity.getLongitude());
        // The shop load starts before the close and city-change events are posted, so the loading
        // dialog is already showing when the dialog closes.
        MapShopListManager.getInstance().load(bdLocation);
        LoadingDialog.showLoading(getContext());
        SApplication.getInstance().postEvent(new CloseDialogEvent());
        SApplication.getInstance().postEvent(new ChangeCity(clickedCity));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is set to null after destory, so any later afterViews call on this instance
        // would fail.
        openCityListBusiness.destory();
        openCityListBusiness = null;
    }

    public class CloseDialogEvent extends PEvent {

    }

    /**
     * Carries the selected city to whatever receives the posted event.
     */
    public class ChangeCity extends PEvent {
        OpenProvince.OpenCity city;

        public ChangeCity(OpenProvince.OpenCity city) {
            this.city = city;
        }

        public OpenProvince.OpenCity getCity() {
            return city;
        }
    }
}
