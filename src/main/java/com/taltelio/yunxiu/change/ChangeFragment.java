package com.taltelio.yunxiu.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.change.business.ChangeBusiness;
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
 * 兑换
 */
@EFragment(R.layout.fragment_change)
public class ChangeFragment extends SFragment implements BusinessListener<Result<String>> {
    @ViewById
    EditText editTextCode;
    @ViewById
    Button btnChange;

    ChangeBusiness changeBusiness;

    /**
     * Only one redirect happens. Being signed out is checked first, and an empty garage only if
     * signed in, which opens the add-car page with a hint.
     */
    @AfterViews
    public void afterViews() {
        if (!LoginManager.getInstance().isLogin()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if (UserSettings.getInstance().getGarageEmpty()) {
            ToastUtil.show(R.string.garage_empty);
            PageManager.getInstance().openPage(AddCarFragment_.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the views exist, so it is ready by the time the button is
        // clicked; results come back to this fragment.
        changeBusiness = new ChangeBusiness(this);
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("兑换");
    }

    @Click
    public void btnChange() {
        String couponCode = editTextCode.getText().toString();
        // An empty code never reaches the server, only a hint is shown.
        if (!TextUtils.isEmpty(couponCode)) {
            // The button stays disabled until a success or error callback turns it back on, which
            // stops a second request while one is running.
            btnChange.setEnabled(false);
            changeBusiness.setArgs(couponCode);
            changeBusiness.call();
        } else {
            ToastUtil.show(R.string.change_please_enter_code);
        }
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<String> obj) {
        btnChange.setEnabled(true);
        // The server's message is shown only when data is non-empty; obj itself must not be null.
        String data = obj.getData();
        if (!TextUtils.isEmpty(data)) {
            ToastUtil.show(data);
        }
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        // Re-enabled on error as well, or the button would stay disabled; the error message is not
        // shown here.
        btnChange.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard opened for the code field when the view goes away.
        ScreenUtils.hideSoftInput(editTextCode);
    }
}
