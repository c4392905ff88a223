/*
 * Callback for the logged-in user info request sent by SplashFragment.loadUserInfo. On success it
 * copies the user's car, coupon, order, appointment and member card state into UserSettings and
 * then posts UserInitedEvent. Errors are ignored, which leaves the stored values unchanged.
 */
package com.taltelio.yunxiu.splash;

import android.text.TextUtils;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;

import java.util.Map;

final class UserInfoCallback implements ResultCallback {
    @Override
    public void onBusinessSuccess(BaseRequest request, Object resultData) {
        Result<Map<String, Object>> map = (Result<Map<String, Object>>) resultData;
        saveUserInfo(request,map);
    }

    @Override
    public void onBusinessError(BaseRequest request, String status, String errorMessage) {

    }


    public void saveUserInfo(BaseRequest request, Result<Map<String, Object>> res) {
        // Every key must be present, because toString is called on each value. Flags are true only
        // for the text "true" in any letter case. The garage is marked empty when defaultCarInfo
        // is an empty string, so "" gives true. The event is posted after all values are saved.
        Map<String,Object> map = res.getData();
        boolean appointMark =Boolean.parseBoolean(map.get("appointMark").toString());   // 预约点点
        String unUsedCouponInfo = map.get("unUsedCouponInfo").toString();
        String defaultCarInfo = map.get("defaultCarInfo").toString();
        String defaultCarLicence = map.get("defaultCarLicence").toString();
        boolean couponRedMark = Boolean.parseBoolean(map.get("couponRedMark").toString());
        boolean orderMark = Boolean.parseBoolean(map.get("orderMark").toString());
        boolean memberCardRedMark = Boolean.parseBoolean(map.get("memberCardRedMark").toString());
        /*
            存储用户状态
             */
        UserSettings.getInstance().setGarageEmpty(TextUtils.isEmpty(defaultCarInfo));

        UserSettings.getInstance().setCouponRedMark(couponRedMark);
        UserSettings.getInstance().setDefaultCarInfo(defaultCarInfo);
        UserSettings.getInstance().setDefaultCarLicence(defaultCarLicence);
        UserSettings.getInstance().setMemberCardRedMark(memberCardRedMark);
        UserSettings.getInstance().setUnUsedCouponInfo(unUsedCouponInfo);
        UserSettings.getInstance().setOrderMark(orderMark);
        UserSettings.getInstance().setAppointMark(appointMark);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }
}
