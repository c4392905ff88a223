/*
 * Callback for the red point request sent by SplashFragment.loadUserInfo; on success it stores
 * three boolean flags in UserSettings and then posts UserInitedEvent.
 */
package com.taltelio.yunxiu.splash;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;

import java.util.HashMap;

/**
 * 获取小红点信息
 */
final class RedPointCallback implements  ResultCallback {
    @Override
    public void onBusinessSuccess(BaseRequest request, Object resultData) {
        Result<HashMap<String, Object>> res= (Result<HashMap<String, Object>>) resultData;
        saveRedPoints(request,res);
    }

    @Override
    public void onBusinessError(BaseRequest request, String status, String errorMessage) {}

    /**
     * Each of the three keys must be present, because toString is called on its value.
     * Boolean.parseBoolean yields true only for "true" in any letter case, so "1" gives false. The
     * event is posted only after all three flags are saved.
     */
    public void saveRedPoints(BaseRequest request,Result<HashMap<String, Object> > res) {
        HashMap<String, Object> redPointsInfo = res.getData();
        UserSettings.getInstance().setShopSelected(Boolean.parseBoolean(redPointsInfo.get("carNewsRedPoint").toString()));
        UserSettings.getInstance().setGuideShown(Boolean.parseBoolean(redPointsInfo.get("discoveryRedPoint").toString()));
        UserSettings.getInstance().setNotificationsOn(Boolean.parseBoolean(redPointsInfo.get("messageRedPoint").toString()));


        SApplication.getInstance().postEvent(new UserInitedEvent());
    }
}
