/*
 * Phone-number login screen: the user requests an SMS code, types it or receives it, accepts the
 * agreement and logs in through the shared LoginManager. sendCode checks the number, sends a
 * SendCodeRequest and starts a 60-second countdown, and during the countdown the code button has
 * no click handler until it finishes or the request fails. The fragment registers with
 * LoginManager in initViews and leaves it in onDestroyView. While registered it receives
 * onLoginSuccess or onLoginError, and both close the dialog that login opens. After success it
 * opens the add-car page if the garage is empty, or otherwise goes back one page.
 */
package com.taltelio.yunxiu.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.util.StringUtils;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.request.SendCodeRequest;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.sms.helper.ReceiverCodeEvent;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.web.WebFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_login)
public class LoginFragment extends SFragment implements ResultCallback, LoginManager.LoginListener {

    /**
     * Argument key read in initViews; the car flag uses the literal "lastPageNeedCar", which is
     * also what InvitationCodeFragment writes.
     */
    public static final String KEY_LAST_PAGE_NEED_LOGIN = "lastPageNeedLogin";
    public static final String KEY_ROOT_PAGE = "rootpage";

    @ViewById
    CheckBox agreeCheckBox;
    @ViewById
    TextView agreementView;
    @ViewById
    Button getCodeButton;
    @ViewById
    TextView hintView;
    @ViewById
    EditText phoneInput;
    @ViewById
    EditText codeInput;

    @ViewById
    TopBarSecondNoRight topBar;

    /**
     * Last typed phone and code, saved in onDestroyView and restored by initViews when the view is
     * built again.
     */
    String phone;
    String code;
    /**
     * 验证码重复获取倒计时
     */
    CountDownTimer countDownTimer;

    SendCodeRequest codeRequest;
    /**
     * needLogin makes onBackPressed skip the page that asked for login; needCar is passed on to
     * the add-car page.
     */
    boolean needLogin = false;
    boolean needCar = false;

    @AfterViews
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both flags stay false when the arguments or the keys are missing.
            needLogin = bundle.getBoolean(KEY_LAST_PAGE_NEED_LOGIN, false);
            needCar = bundle.getBoolean("lastPageNeedCar", false);
        }
        agreementView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A new request is made for each view, because onDestroyView destroys the previous one.
        codeRequest = new SendCodeRequest(this);
        // Paired with removeListener in onDestroyView, so rebuilding the view does not register
        // this fragment twice.
        LoginManager.getInstance().addListener(this);
        if (!TextUtils.isEmpty(this.phone)) {
            phoneInput.setText(this.phone);
        }
        if (!TextUtils.isEmpty(this.code)) {
            codeInput.setText(this.code);
        }
        String prePhone = UserSettings.getInstance().getPrePhone();
        // The phone stored by the last successful login is set after the restored phone, so it
        // replaces it.
        if (!TextUtils.isEmpty(prePhone)) {
            phoneInput.setText(prePhone);
        }

        topBar.setBackClickListener(new BackClickListener(this));
    }

    private void startCountDown() {
        // With no click handler the button cannot send again during the countdown; onFinish or
        // onBusinessError attaches a new one.
        getCodeButton.setOnClickListener(null);
        // The total is 60000 ms with a tick every 1000 ms; each tick shows whole seconds left, so
        // 45500 ms shows 45.
        CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
        // start returns this same timer, which is kept so it can be cancelled on a request error
        // or when the view is destroyed.
        this.countDownTimer = countDownTimer.start();
    }

    /**
     * 发送验证码
     */
    @Click(R.id.getCodeButton)
    public void sendCode() {
        phone = phoneInput.getText().toString();
        // An empty number is rejected before the format check, and each case has its own toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.login_phone_empty);
        } else if (!StringUtils.isMobileNumber(phone)) {
            ToastUtil.show(R.string.login_phone_error);
        } else {
            // The number is set on the request before send, and the countdown starts without
            // waiting for the reply; onBusinessError undoes it if sending fails.
            codeRequest.sendCode(phone);
            codeRequest.send();
            startCountDown();
        }
    }

    @Click
    public void login() {
        // Checks run in order (agreement, phone, code) and stop at the first failure; the phone is
        // not format-checked here.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(R.string.login_unagree);
        } else {
            phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(R.string.login_havenot_get_code);
            } else {
                code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(R.string.login_code_empty);
                } else {
                    // LoginManager calls onLoginSuccess or onLoginError on every registered
                    // listener, and both close this dialog.
                    LoadingDialog.showLoading(getActivity());
                    //登录
                    LoginManager.getInstance().login(phone, code);
                }
            }
        }
    }

    /**
     * 打开协议
     */
    @Click
    public void openAgreement() {
        Bundle bundle = new Bundle();
        // The agreement URL is passed to the web page under the "default_url" key.
        bundle.putString("default_url", ApiUrls.getInstance().getAgreementUrl());
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Only the code request reports here; login results come through the LoginListener
        // methods, because LoginManager is the login request's callback.
        onCodeResult(request, (Result<String>) result);
    }


    public void onCodeResult(BaseRequest request, Result<String> result) {

    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMessage) {
        // The identity check limits this handling to the code request's failures.
        if (request == codeRequest) {
            ToastUtil.show(R.string.login_code_get_error);
            // Undoes startCountDown by stopping the timer, restoring the initial label and
            // attaching a new click handler so the user can ask again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getCodeButton.setText("获取验证码");
            getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        }
    }

    @Override
    public void onLoginSuccess() {

        // An empty garage takes priority over needLogin: the add-car page opens with referer
        // "login" and needCar passed on.
        if (UserSettings.getInstance().getGarageEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("referer", "login");
            bundle.putBoolean("lastPageNeedCar", needCar);
            PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
        } else if (needLogin) {
            PageManager.getInstance().navigateBack(1);
        } else {
            PageManager.getInstance().navigateBack(1);
        }

        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLoginError(String errorCode) {
        // "1000" is the wrong-code case and clears the code field; "network_error" and any other
        // code show the same network message.
        switch (errorCode) {
            case "network_error":
                ToastUtil.show("网络异常，请稍后重试");
                break;
            case "1000":
                ToastUtil.show(R.string.login_code_error);
                codeInput.setText("");
                break;
            default:
                ToastUtil.show("网络异常，请稍后重试");
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLogout() {

    }

    /**
     * Fills the code field from a ReceiverCodeEvent delivered while registered with SApplication;
     * an empty code is ignored.
     */
    public void onEvent(ReceiverCodeEvent event) {
        String code = event.getCode();
        if (!TextUtils.isEmpty(code)) {
            codeInput.setText(code);
        }
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // This registration with the application is what delivers ReceiverCodeEvent to onEvent.
        SApplication.getInstance().register(this);

    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // With needLogin the page that required login is skipped as well (two pages back);
        // returning true marks the press as handled.
        if (needLogin) {
            PageManager.getInstance().navigateBack(2);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the ticks from updating the button after the view is gone, and the code
        // request is destroyed with the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (codeRequest != null) {
            codeRequest.destroy();
        }

        // Matches addListener in initViews, so LoginManager only calls back fragments that have a
        // live view.
        LoginManager.getInstance().removeListener(this);
        ScreenUtils.hideSoftInput(agreementView);
        // The typed values are saved so initViews can put them back when the view is built again.
        phone = phoneInput.getText().toString();
        code = codeInput.getText().toString();
    }
}
