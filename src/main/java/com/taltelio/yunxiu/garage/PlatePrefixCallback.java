/*
 * Receives a plate prefix from the server and, when it is non-empty, stores it in the add-car
 * fragment and shows it in the prefix view. An empty or null result, or any error, leaves the
 * current prefix as it was.
 */
package com.taltelio.yunxiu.garage;

import android.text.TextUtils;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;

class PlatePrefixCallback implements ResultCallback {
	final AddCarFragment fragment;

	PlatePrefixCallback(AddCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBusinessSuccess(BaseRequest baseRequest, Object response) {
		onBusinessResult(baseRequest, (Result) response);
	}

	public void onBusinessResult(BaseRequest requester, Result<String> result) {
		if (!TextUtils.isEmpty(result.getData())) {
			fragment.platePrefix = result.getData();
			fragment.platePrefixTextView.setText(fragment.platePrefix);
		}
	}

	@Override
	public void onBusinessError(BaseRequest requester, String errorCode, String errorMsg) {
	}
}
