/*
 * Handles the reply to a car-deletion request. Success closes the loading dialog and asks the
 * garage fragment to refresh; failure closes the dialog and shows a retry toast.
 */
package com.taltelio.yunxiu.garage;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.view.LoadingDialog;

class DeleteCarCallback implements ResultCallback {
  final MyGarageFragment fragment;

  DeleteCarCallback(MyGarageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBusinessSuccess(BaseRequest request, Object response) {
    onCarDeleted(request, (Result<Boolean>) response);
  }

  public void onCarDeleted(BaseRequest request, Result<Boolean> response) {
    LoadingDialog.dismissLoading();
    // The response body is not read, so any successful business reply triggers the refresh.
    fragment.needRefresh();
  }


  @Override
  public void onBusinessError(BaseRequest request, String code, String message) {
    LoadingDialog.dismissLoading();
    ToastUtil.show("删除车辆失败，请重试");
  }
}
