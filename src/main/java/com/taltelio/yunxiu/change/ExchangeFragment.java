/*
 * Screen for redeeming a coupon code. When its views are ready it sends the user to login or to
 * adding a car if needed. On submit it sends the typed code through one ExchangeRequest created in
 * onCreate. The submit button stays disabled while a request is pending and is re-enabled by
 * either the success or the error callback, and each callback toasts the server's text when it is
 * non-empty. The request reports back to this fragment, which acts as its ResultCallback.
 */
package com.taltelio.yunxiu.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.change.request.ExchangeRequest;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 兑换券
 */
@EFragment(R.layout.fragment_change)
public class ExchangeFragment extends SFragment implements ResultCallback{

    @ViewById
    EditText couponInput;

    @ViewById
    Button submitButton;

    /**
     * Created once in onCreate and reused for every submit; exchange replaces its parameters
     * before each send.
     */
    ExchangeRequest couponRequest;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // ExchangeRequest.parseResponse hands over a Result<String>, so this unchecked cast
        // matches what the request delivers.
        showResult(request,(Result<String>)result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponRequest = new ExchangeRequest(this);
    }

    @Click
    public void submitCode() {
        // An empty field shows a prompt instead of sending; whitespace-only text is not empty and
        // is sent as typed.
        String couponCode = couponInput.getText().toString();
        if(!TextUtils.isEmpty(couponCode)){
            // Stays disabled until showResult or onBusinessError re-enables it, which blocks a
            // second submit while the request is in flight.
            submitButton.setEnabled(false);
            // The code must be set before send so the request carries the current input.
            couponRequest.exchange(couponCode);
            couponRequest.send();
        }else{
            ToastUtil.show(R.string.change_please_enter_code);
        }

    }

    public void showResult(BaseRequest request, Result<String> result) {
        submitButton.setEnabled(true);
        // The data field carries the message to show; a null or empty value shows nothing, though
        // the button is still re-enabled.
        String msg = result.getData();
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String message) {
        submitButton.setEnabled(true);
        if(!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
    }

    @AfterViews
    public void checkLoginAndGarage() {
        // Not logged in: open login with flags saying this page needs both login and a car. Logged
        // in with an empty garage: toast and open the add-car page with only the car flag.
        if(!LoginManager.getInstance().isLoggedIn()){
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        }else if(UserSettings.getInstance().getGarageEmpty()){
            //已登陆
            ToastUtil.show(R.string.garage_empty);
            Bundle bundle = new Bundle();
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard tied to the input so it does not stay open after this page's views
        // are torn down.
        ScreenUtils.hideSoftInput(couponInput);
    }
}
