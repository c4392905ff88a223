/*
 * Receives an existing car's details and copies them into the add-car fragment's fields and input
 * views, then asks it to redraw. On success it writes ids, names, plate parts, mileage, insurance
 * and violation cities straight into the fragment's package-visible fields; on failure it only
 * closes the loading dialog.
 */
package com.taltelio.yunxiu.garage;

import android.text.TextUtils;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Car;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.List;

class CarInfoCallback implements ResultCallback {
	final AddCarFragment fragment;

	CarInfoCallback(AddCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		onBusinessResult(baseRequest, (Result) response);
	}

	public void onBusinessResult(BaseRequest requester, Result<Car> result) {
		LoadingDialog.dismissLoading();
		fragment.car = result.getData();
		fragment.typeId = fragment.car.getTypeId();
		fragment.brandId = fragment.car.getBrandId();
		fragment.seriesId = fragment.car.getSeriesId();
		fragment.modelId = fragment.car.getModelId();
		fragment.yearId = fragment.car.getYearId();
		fragment.engineId = fragment.car.getPowerId();
		fragment.brandName = fragment.car.getBrandSeries();
		fragment.modelName = fragment.car.getModelPowerYear();

		String license = fragment.car.getLicense();
		// The first two characters of the licence become platePrefix and the rest goes into the
		// number field; e.g. a seven-character licence gives a two-character prefix and a
		// five-character number. A licence shorter than two characters throws here.
		fragment.platePrefix = license.substring(0, 2);
		fragment.plateNumberEdit.setText(license.substring(2));
		fragment.lastMaintenanceEdit.setText(fragment.car.getLastMaintenanceMileage());
		// Insurance id and label are overwritten only when a company name is present, so an empty
		// name keeps what the form already showed.
		if (!TextUtils.isEmpty(fragment.car.getInsuranceCompany())) {
			fragment.insuranceCompanyId = fragment.car.getInsuranceCompanyId();
			fragment.insuranceTextView.setText(fragment.car.getInsuranceCompany());
		}
		fragment.insuranceDate = fragment.car.getInsuredTimeStr();
		// Cleared first so a repeat load does not duplicate cities; when the car has none, the
		// fragment loads them on its own instead.
		fragment.violationCities.clear();
		List<ViolationCity> violationCities = fragment.car.getViolationCities();
		if (violationCities != null && violationCities.size() > 0) {
			fragment.violationCities.addAll(violationCities);
		} else {
			fragment.loadViolationCities();
		}
		// Runs last so the redraw sees every field set above.
		fragment.refreshViews();
	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
		LoadingDialog.dismissLoading();
	}
}
