/*
 * Process-wide login state: sends the login request, stores the resulting token, phone, alias and
 * garage flag in UserSettings, and reports the outcome to registered LoginListeners and as a
 * LoginChangeEvent. Being logged in just means a non-empty stored token, so logout clears the
 * token and isLoggedIn reads it back. The listener list is shared by every page that registers,
 * and each page must remove itself.
 */
package com.taltelio.yunxiu.login;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.login.request.LoginRequest;
import com.taltelio.yunxiu.push.PushManager;
import com.taltelio.yunxiu.splash.SplashFragment;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class LoginManager implements ResultCallback {

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * access.
     */
    private static LoginManager instance = new LoginManager();
    private ArrayList<LoginListener> listeners = new ArrayList<>();

    LoginRequest loginRequest;


    public static LoginManager getInstance() {
        return instance;
    }


    private LoginManager() {
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        onLoginResult(request, (Result<HashMap<String, Object>>) result);
    }

    public void login(String phone, String code) {
        // The last known location's longitude and latitude are sent with the credentials; each
        // call makes a new request with this object as its callback.
        BDLocation lastLocation = LocationManager.getLastLocation();
        loginRequest = new LoginRequest(this);
        loginRequest.login(phone, code, lastLocation.getLongitude(), lastLocation.getLatitude());
        loginRequest.send();
    }

    public void logout() {
        UserSettings.getInstance().setPreToken(null);
        SplashFragment.loadUserInfo();
        UserSettings.getInstance().setGarageEmpty(true); // 此标识在logout时候设置
        if (listeners.size() > 0) {
            for (LoginListener listener : listeners) {
                listener.onLogout();
            }
        }
        // Listeners hear about the logout before the alias is unbound and the LoginChangeEvent is
        // posted.
        PushManager.getInstance().unbindAlias();
        SApplication.getInstance().postEvent(new LoginChangeEvent(false));
    }

    private void reset() {

    }

    public boolean isLoggedIn() {
        String token = getToken();
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return UserSettings.getInstance().getPreToken();
    }

    public void addListener(LoginListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(LoginListener listener) {
        this.listeners.remove(listener);
    }

    public void onLoginResult(BaseRequest request, Result<HashMap<String, Object>> result) {
        // The phone is taken from the request that succeeded and remembered for the next login
        // screen.
        UserSettings.getInstance().setPrePhone(((LoginRequest) request).getMobile());
        HashMap<String, Object> map = result.getData();
        // The token and alias are read with toString and hasCar is unboxed, so all three keys must
        // be present and hasCar must be a boolean.
        UserSettings.getInstance().setPreToken(map.get("token").toString());
        boolean hasCar = (boolean) map.get("hasCar");
        String alias = map.get("alias").toString();
        // The garage is marked empty exactly when hasCar is false; login and invitation pages read
        // this flag.
        UserSettings.getInstance().setGarageEmpty(!hasCar);
        if (listeners.size() > 0) {
            // A copy: a request that re-sends itself here also removes itself.
            for (LoginListener listener : new ArrayList<>(listeners)) {
                listener.onLoginSuccess();
            }
        }
        // The event and alias binding come after the listeners, and the user info is reloaded
        // last.
        SApplication.getInstance().postEvent(new LoginChangeEvent(true));
        PushManager.getInstance().bindAlias(alias);
        UserSettings.getInstance().setPreAlias(alias);
        SplashFragment.loadUserInfo();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMessage) {
        // Every failure reaches the listeners as onLoginError with the request's error code, and
        // no setting is changed.
        for (LoginListener listener : listeners) {
            listener.onLoginError(errorCode);
        }
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLogout();

        void onLoginError(String errorCode);
    }
}
