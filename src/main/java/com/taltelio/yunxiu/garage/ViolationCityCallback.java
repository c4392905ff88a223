/*
 * Receives a default violation city and adds it to the add-car fragment's city list only while
 * that list is empty, then hands the list to the violation form. Null data and errors change
 * nothing.
 */
package com.taltelio.yunxiu.garage;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;

import java.util.ArrayList;

class ViolationCityCallback implements ResultCallback {
	final AddCarFragment fragment;

	ViolationCityCallback(AddCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		onBusinessResult(baseRequest, (Result) response);
	}

	public void onBusinessResult(BaseRequest requester, Result<ViolationCity> result) {
		ViolationCity violationCity = result.getData();
		if (violationCity != null) {
			// Creates the list on demand so a null field does not stop the first city from being
			// added.
			if (fragment.violationCities == null) {
				fragment.violationCities = new ArrayList<>();
			}
			// An existing selection is kept: if the list already holds the car's cities, this
			// result is ignored.
			if (fragment.violationCities.size() == 0) {
				fragment.violationCities.add(violationCity);
				fragment.violationNeedInfoForm.setSelectedCityList(fragment.violationCities);
			}
		}
	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
	}
}
