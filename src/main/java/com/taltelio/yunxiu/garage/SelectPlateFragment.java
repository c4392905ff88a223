/*
 * Plate prefix picker built on an expandable list whose groups are areas and whose children are
 * their prefixes. beforeShow starts the location client, and the first fix sends a by-location
 * request whose result fills the groups. A RequestPlatePrefixEvent from the application bus sends
 * a by-province request, and its result is attached to the matching group. Tapping a child opens
 * the add-car page with that prefix as the result.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.PlatePrefix;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.PlatePrefixByLocationRequest;
import com.taltelio.yunxiu.garage.business.PlatePrefixByProvinceRequest;
import com.taltelio.yunxiu.garage.helper.PlatePrefixExpandableAdapter;
import com.taltelio.yunxiu.garage.helper.RequestPlatePrefixEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_select_plate)
public class SelectPlateFragment extends SBusinessFragment implements ExpandableListView.OnChildClickListener, BDLocationListener, ResultCallback {
	@ViewById
	ExpandableListView listView;
	PlatePrefixExpandableAdapter adapter;
	List<PlatePrefix> prefixes;
	int selectedGroup = -1;
	/**
	 * Kept as a field so onBusinessResult can tell its reply apart from province replies by
	 * identity.
	 */
	PlatePrefixByLocationRequest prefixService;
	LocationClient locationClient;
	/**
	 * Cleared on the first fix so later periodic fixes do not send the request again.
	 */
	boolean firstLocation = true;

	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		onBusinessResult(baseRequest, (Result) response);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefixes = new ArrayList<>();
		adapter = new PlatePrefixExpandableAdapter(prefixes);
		prefixService = new PlatePrefixByLocationRequest(this);
		locationClient = new LocationClient(getActivity());
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(true);
		// GPS is on, coordinates use the bd09ll latitude/longitude type, and a fix is requested
		// every 1000 ms, though only the first fix is used.
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setScanSpan(1000);
		locationClientOption.setAddrType("all");
		locationClient.setLocOption(locationClientOption);
		// Closed when the by-location result arrives or when any request fails.
		LoadingDialog.showLoading(getActivity());
	}

	@Override
	public void setTopBar() {
	}

	@Override
	protected void onFirstShow() {
	}

	@Override
	protected void registerListenerOrReceiver() {
		super.registerListenerOrReceiver();
		SApplication.getInstance().register(this);
	}

	@Override
	protected void unregisterListerOrReceiver() {
		super.unregisterListerOrReceiver();
		SApplication.getInstance().unregister(this);
	}

	@Override
	protected void onReshow() {
	}

	@Override
	protected void beforeShow() {
		listView.setAdapter(adapter);
		// The listener is registered before start so the first fix is not missed.
		locationClient.registerLocationListener(this);
		locationClient.start();
		listView.setOnGroupExpandListener(new PlateGroupExpandListener(this));
		listView.setOnGroupClickListener(new PlateGroupClickListener(this));
		listView.setOnChildClickListener(this);
	}

	public void onEvent(RequestPlatePrefixEvent event) {
		int pos = event.getGroupPosition();
		// The group position indexes prefixes, and that group's area id is sent as the province
		// id.
		loadPrefixes(prefixes.get(pos).getAreaId());
	}

	private void loadPrefixes(String id) {
		PlatePrefixByProvinceRequest prefixByProvinceRequest = new PlatePrefixByProvinceRequest(this);
		prefixByProvinceRequest.loadByProvince(id);
		prefixByProvinceRequest.send();
	}

	public void onBusinessResult(BaseRequest requester, Result<List<PlatePrefix>> result) {
		List<PlatePrefix> data = result.getData();
		// Both request kinds share this callback, so the location request is matched by identity
		// and province requests by type.
		if (requester == prefixService) {
			LoadingDialog.dismissLoading();
			// Groups from the location request are appended to the list.
			prefixes.addAll(data);
			adapter.notifyDataSetChanged();
		} else if (requester instanceof PlatePrefixByProvinceRequest) {
			String s = ((PlatePrefixByProvinceRequest) requester).getProvinceId();
			// The reply is matched to its group by comparing the request's province id with each
			// group's area id; the first match gets the children and the loop stops, and with no
			// match the data is dropped.
			for (PlatePrefix prefix : prefixes) {
				if (prefix != null && prefix.getAreaId().equals(s)) {
					prefix.addPlatePrefixs(data);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
		// An error from either request closes the loading dialog and changes nothing else.
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// 仅首次定位时按经纬度请求车牌前缀
		if (firstLocation) {
			firstLocation = false;
			// Latitude and longitude are joined with a comma, e.g. 39.9 and 116.4 give
			// "39.9,116.4".
			String s = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
			prefixService.loadByLocation(s);
			prefixService.send();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stopping the client ends the 1000 ms location updates along with the view.
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The child position indexes the group's prefix list, and that entry's licence string
		// becomes the chosen prefix.
		openAddCar(prefixes.get(groupPosition).getPlatePrefixs().get(childPosition).getLicense());
		// Returning false reports the click as not consumed.
		return false;
	}

	final void openAddCar(String platePrefix) {
		Bundle bundle = new Bundle();
		bundle.putString("plate_prefix", platePrefix);
		// The prefix travels under "plate_prefix", with RESULT_PLATE_PREFIX passed as the request
		// code.
		PageManager.getInstance().openPageWithResult(AddCarFragment_.class, AddCarFragment.RESULT_PLATE_PREFIX, bundle);

	}
}
