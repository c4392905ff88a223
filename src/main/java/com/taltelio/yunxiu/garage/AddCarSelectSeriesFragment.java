/*
 * Screen for picking a car brand and series. A two-page ViewPager (recommended models and all
 * models) and a two-item tab view are kept in step, each moving the other. The application event
 * bus drives the data flow: a RequestSubModelEvent sends a CarBrandRequest for the chosen group's
 * id, and a SelectedCarModelEvent opens the add-car page with brand and series values in a bundle.
 * Events arrive only between registerListenerOrReceiver and unregisterListerOrReceiver. The model
 * lists are created in onCreate and the same instances are given to the pager adapter.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taltelio.yunxiu.model.ButtonTextImpl;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarBrandRequest;
import com.taltelio.yunxiu.garage.helper.CarModelPagerAdapter;
import com.taltelio.yunxiu.garage.helper.RequestSubModelEvent;
import com.taltelio.yunxiu.garage.helper.SelectedCarModelEvent;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TabView;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_addcar_select_series)
public class AddCarSelectSeriesFragment extends SBusinessFragment implements ViewPager.OnPageChangeListener, ResultCallback, OnItemCheckedChangedListener {
	@ViewById
	ViewPager pager;
	/**
	 * Built once in onCreate from models and recommendedModels, then attached to the pager in
	 * onReshow.
	 */
	CarModelPagerAdapter pagerAdapter;
	List<CarModel> models;
	@ViewById
	TabView tabView;
	/**
	 * Set back to true whenever a brand request finishes, on success or on error.
	 */
	boolean idle = true;
	@ViewById
	TopBarSecondNoRight topBar;
	List<CarModel> recommendedModels;
	List<CarModel> allModels;


	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		// The raw response is cast to Result without a type check and passed to the typed handler.
		onBusinessResult(baseRequest, (Result) response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allModels =new ArrayList<>();
		models = new ArrayList<>();
		recommendedModels =new ArrayList<>();
		// The lists must exist before this line because the adapter receives them here, and
		// onReshow later attaches this adapter to the pager.
		pagerAdapter = new CarModelPagerAdapter(models, recommendedModels);
		// The loading dialog opened here is dismissed in onBusinessError.
		LoadingDialog.showLoading(getActivity());
	}

	@Override
	public void setTopBar() {
	}

	@AfterViews
	public void initTitle() {
		// Runs after view injection, since topBar is not set before @AfterViews.
		topBar.setTitle("选择品牌车系");
	}

	@Override
	protected void onFirstShow() {
	}

	@Override
	protected void onReshow() {
		// Wiring runs on every reshow, so the adapter and both listeners are set again each time
		// the page comes back.
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		tabView.setOnItemCheckedChangedListener(this);
	}

	@Override
	protected void beforeShow() {
		// Tab order must match page order (index 0 recommended, index 1 all models) because tab
		// and pager positions are passed across unchanged.
		List tabViewItems = new ArrayList<>();
		tabViewItems.add(new ButtonTextImpl("推荐车型"));
		tabViewItems.add(new ButtonTextImpl("全部车型"));
		tabView.setItems(tabViewItems);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Logger.debug(this, "onPageScrolled " + position + " positionOffset:" + positionOffset
				+ " positionOffsetPixels:" + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 and 1 move the tab; any other index leaves the tab selection as it was.
		switch (position) {
			case 0:
				tabView.checkItem(position);
				break;
			case 1:
				tabView.checkItem(position);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	public void onBusinessResult(BaseRequest requester, Result<CarBrandResult> result) {
		// Marks the fragment idle again; the result payload is not read here.
		idle = true;

	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
		// Clears the busy flag, logs the code, closes the loading dialog and shows the server's
		// message to the user.
		idle = true;
		Logger.error(AddCarSelectSeriesFragment.this, "BaseBusiness errorCode" + errorCode);
		LoadingDialog.dismissLoading();
		ToastUtil.show(errorMsg);
	}


	public void onEvent(RequestSubModelEvent event) {
		// The group position indexes recommendedModels when the event's alpha flag is set,
		// otherwise models; e.g. position 2 with the flag off requests the children of
		// models.get(2). The position must be valid for the chosen list.
		int pos = event.getGroupPosition();
		if (event.isAlphaShow()) {
			request(recommendedModels.get(pos).getId(), 0);
		}else{
			request(models.get(pos).getId(), 0);
		}
	}

	public void onEvent(SelectedCarModelEvent event) {
	    // The event's car model supplies bid, and its car brand supplies cname and sid; 1 is
	    // passed as the request code to the add-car page.
	    CarModel brand = event.getCarBrand();
	    CarModel series = event.getCarModel();
		Bundle bundle = new Bundle();
	    bundle.putInt("bid", series.getId());
	    bundle.putString("cname", brand.getCname());
	    bundle.putInt("sid", brand.getSid());
	    PageManager.getInstance().openPageWithResult(AddCarFragment_.class, 1, bundle);
	}

	/**
	 * 请求车系列表
	 * @param parentId 父级Id
	 */
	private void request(int parentId, int showRecommended) {
		// A new request is built on each call with this fragment as callback, so its reply arrives
		// in onBusinessSuccess or onBusinessError.
		CarBrandRequest carBrandRequest = new CarBrandRequest(this);
		carBrandRequest.load(parentId, showRecommended);
		carBrandRequest.send();
	}

	@Click
	public void goBack(){
		// Navigates back one page.
		PageManager.getInstance().navigateBack(1);
	}

	@Override
	protected void registerListenerOrReceiver() {
		super.registerListenerOrReceiver();
		// Subscribes this fragment to the application bus so its onEvent methods receive events;
		// paired with the unregister call below.
		SApplication.getInstance().register(this);
	}

	@Override
	protected void unregisterListerOrReceiver() {
		super.unregisterListerOrReceiver();
		SApplication.getInstance().unregister(this);
	}


	@Override
	public void onItemCheckedChanged(int position, IButtonData item) {
		// Skips the call when the pager is already on that page, so a tab check made from
		// onPageSelected does not set the pager again.
		if (pager.getCurrentItem() != position) {
			pager.setCurrentItem(position);
		}
	}
}
