/*
 * Garage screen listing the user's cars in a pull-to-refresh list. Every load starts in
 * needRefresh, which sets the list refreshing; the library then calls onPullDownToRefresh, which
 * clears the list and sends the car list request. The success or error handler fills the adapter,
 * updates the stored default-car settings and turns pulling off again. Tapping a non-default car
 * sends a set-default request, and delete, garage-update and violation-update events from the
 * application bus start a delete or a reload. Bus registration spans onViewCreated to
 * onDestroyView.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarListRequest;
import com.taltelio.yunxiu.garage.business.DeleteCarRequest;
import com.taltelio.yunxiu.garage.business.SetDefaultCarRequest;
import com.taltelio.yunxiu.garage.helper.CarAdapter;
import com.taltelio.yunxiu.garage.helper.DeleteCarEvent;
import com.taltelio.yunxiu.garage.helper.GarageUpdateEvent;
import com.taltelio.yunxiu.garage.view.GarageEmptyView;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.splash.helper.DefaultCarInfoChangeEvent;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.violation.helper.ViolationInfoUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 车库
 */
@EFragment(R.layout.fragment_mygarage)
public class MyGarageFragment extends SFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ResultCallback {

	@ViewById
	PullToRefreshListView garageList;
	@ViewById
	TopBarSecondNoRight topBar;
	CarAdapter garageAdapter;
	/**
	 * Created once in onCreate and sent again on every reload, with this fragment as its callback.
	 */
	CarListRequest garageService;
	List<Car> cars;
	@ViewById
	GarageEmptyView emptyView;
	@ViewById
	LinearLayout headerLayout;
	@ViewById
	RelativeLayout contentLayout;

	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		onBusinessResult(baseRequest, (Result) response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cars = new ArrayList<>();
		// The adapter is given the cars list itself, so every change to cars is followed by
		// notifyDataSetChanged.
		garageAdapter = new CarAdapter(cars);
		garageService = new CarListRequest(this);
	}

	@AfterViews
	public void initViews() {
		garageList.setAdapter(garageAdapter);
		garageList.setOnItemClickListener(this);
		topBar.setBackClickListener(new BackClickListener(this));
		garageList.setOnRefreshListener(this);
		// Starts the first load only after injection, because needRefresh uses contentLayout and
		// garageList.
		needRefresh();
	}

	public void onBusinessResult(BaseRequest requester, Result<List<Car>> result) {
		List<Car> data = result.getData();
		// A null payload leaves the garage-empty flag unchanged but still reaches the else branch
		// below, which clears the stored default car.
		if (data != null) {
			UserSettings.getInstance().setGarageEmpty(data.size() == 0);
		}
		if (data != null && data.size() > 0) {
			// Results are appended; reloadCars empties the list before each request so entries are
			// not duplicated.
			cars.addAll(data);
			garageAdapter.notifyDataSetChanged();

			//车型判断是否有默认车型，并且给予默认车型的车牌号
			for (Car car : data) {
				// Only the first car flagged as default is stored, as brand and series joined by a
				// hyphen plus its licence; if none is flagged, the stored default is left as it
				// was and no event is posted.
				if (car.isDefaultCar()) {
					//存储车型字符串
					UserSettings.getInstance().setDefaultCarInfo(car.getCarBrandName() + "-" + car.getCarSeriesName());
					UserSettings.getInstance().setDefaultCarLicence(car.getLicense());
					SApplication.getInstance().postEvent(new DefaultCarInfoChangeEvent());
					break;
				}

			}
		} else {
			// An empty or null result resets the stored default car to empty strings and tells
			// listeners it changed.
			UserSettings.getInstance().setDefaultCarInfo("");
			UserSettings.getInstance().setDefaultCarLicence("");
			SApplication.getInstance().postEvent(new DefaultCarInfoChangeEvent());
		}
		// The empty view is attached only once a load has finished, so it does not show while the
		// list is still loading.
		garageList.setEmptyView(emptyView);
		contentLayout.setVisibility(garageAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
		garageList.onRefreshComplete();
		// Pulling is turned off after each load, so only needRefresh can start another one.
		garageList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
		ToastUtil.show(errorMsg);
		garageList.setEmptyView(emptyView);
		contentLayout.setVisibility(garageAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
		garageList.onRefreshComplete();
		garageList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is shifted down by one to skip the list's header row; e.g. tapping the first
		// car gives position 1, which maps to cars.get(0).
		Car car = cars.get(position - 1);
		// Tapping the car that is already default does nothing.
		if (!car.isDefaultCar()) {
			LoadingDialog.showLoading(getActivity());
			SetDefaultCarRequest setDefaultCarRequest = new SetDefaultCarRequest(new DefaultCarCallback(this, car));
			setDefaultCarRequest.setDefaultCar(car.getId());
			setDefaultCarRequest.send();
		}
	}


	@Click
	public void openAddCar() {
		Bundle bundle = new Bundle();
		bundle.putString("referer", "garage");
		PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
	}

	public void onEvent(DeleteCarEvent event) {
		Logger.debug(this, "删除车辆");
		int carId = event.getCarId();
		// The loading dialog is shown before send so it is up before any reply can arrive.
		DeleteCarRequest request = new DeleteCarRequest(new DeleteCarCallback(this));
		request.deleteCar(carId);
		LoadingDialog.showLoading(getActivity());
		request.send();
	}

	public void onEvent(GarageUpdateEvent event) {
		needRefresh();
	}

	public void onEvent(ViolationInfoUpdateEvent event) {
		needRefresh();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so bus events reach this fragment
		// only while its views exist.
		SApplication.getInstance().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SApplication.getInstance().unregister(this);
	}

	@Override
	protected void needRefresh() {
		super.needRefresh();
		// Content stays hidden during loading; the result handlers show it again when the adapter
		// has rows.
		contentLayout.setVisibility(View.GONE);
		// The mode must be set before setRefreshing because each finished load leaves it DISABLED.
		garageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		garageList.setRefreshing();
	}

	private void reloadCars() {
		cars.clear();
		// The empty view is removed so the no-cars view does not appear while the list is empty
		// during the fetch.
		garageList.setEmptyView(null);
		garageAdapter.notifyDataSetChanged();
		garageService.send();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		reloadCars();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}
}
