/*
 * Handles the result of a car-deletion request for ViolationCarListFragment: either outcome closes
 * the loading dialog, success asks the fragment to reload its list, and failure shows a retry
 * toast.
 */
package com.taltelio.yunxiu.violation;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.view.LoadingDialog;

class CarDeleteListener implements ResultCallback {

    final ViolationCarListFragment carListFragment;

    CarDeleteListener(ViolationCarListFragment carListFragment) {
        this.carListFragment = carListFragment;
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // The cast is unchecked, and the Boolean payload is never read, so reaching business
        // success is all that counts.
        onCarDeleted(request, (Result<Boolean>) result);
    }

    public void onCarDeleted(BaseRequest request, Result<Boolean> result) {
        LoadingDialog.dismissLoading();
        //重新加载一次
        carListFragment.needRefresh();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorMsg, String msgDetail) {
        LoadingDialog.dismissLoading();
        ToastUtil.show("删除车辆失败，请重试");
    }
}
