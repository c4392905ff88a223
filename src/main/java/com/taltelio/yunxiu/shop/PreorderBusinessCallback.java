/*
 * Handles the answer to a customer's preorder request sent from PackageDetailFragment. On success
 * it closes the loading dialog, opens PreorderDetailFragment_ with the returned id and logs an
 * analytics event. On error it closes the dialog, shows the server message, and for code "7004"
 * shows loading again and returns to the root page.
 */
package com.taltelio.yunxiu.shop;

import com.renrevan.plib.core.ToastUtil;
import android.os.Bundle;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderDetailFragment_;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 客户发起预约的Request回调
 */
class PreorderBusinessCallback implements ResultCallback {
	final PackageDetailFragment fragment;
	PreorderBusinessCallback(PackageDetailFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onBusinessSuccess(BaseRequest request, Object object) {
		// The success object is cast to a Result whose data is the new preorder's Integer id.
		onPreorderSuccess(request,(Result<Integer>)object);
	}

	public void onPreorderSuccess(BaseRequest baseRequest, Result<Integer> result) {
		LoadingDialog.dismissLoading();
    Integer data = result.getData();
    Bundle bundle = new Bundle();
    // The id travels as text under "serviceID"; String.valueOf turns a null id into the text
    // "null".
    bundle.putString("serviceID", String.valueOf(data));
    PageManager.getInstance().openPageWithArgs(PreorderDetailFragment_.class, bundle);
    MobclickAgent.onEvent(fragment.getActivity(),"preorderFromServiceDetail");
  }

  @Override
  public void onBusinessError(BaseRequest baseRequest, String code, String errorMsg) {
		LoadingDialog.dismissLoading();
		ToastUtil.show(errorMsg);	//提示预约信息发送错误
		// The null check comes first, so an error without a code only shows the toast.
		if(code!=null&&code.equals("7004")) {
			LoadingDialog.showLoading(fragment.getActivity());
			Bundle bundle = new Bundle();
			bundle.putBoolean("refresh", true);
      PageManager.getInstance().backToRoot();
		}
			
	}
}
