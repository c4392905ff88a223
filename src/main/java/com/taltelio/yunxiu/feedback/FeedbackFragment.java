/*
 * Screen for sending feedback: it checks the text and an optional phone number, then submits both
 * through a FeedbackSubmitter whose replies come back to this fragment as its ResultCallback. The
 * submitter is built in onCreate, before the views are bound, and the phone field is filled in for
 * logged-in users. A success shows a toast and goes back one page; an error shows the message it
 * was given.
 */
package com.taltelio.yunxiu.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.feedback.submit.FeedbackSubmitter;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_feedback)
public class FeedbackFragment extends SFragment implements ResultCallback {
    @ViewById
    EditText feedbackInput;
    @ViewById
    EditText phoneInput;
    FeedbackSubmitter submitter;

    @Override
    public void setTopBar() {
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // The untyped result is cast to Result<Boolean>, since the submitter is the only request
        // this fragment makes.
        onFeedbackSuccess(request, (Result<Boolean>) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitter = new FeedbackSubmitter(this);
    }

    @AfterViews
    public void setupViews() {
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
        if(LoginManager.getInstance().isLoggedIn()){
            phoneInput.setText(UserSettings.getInstance().getPrePhone());
        }
    }


    @Click
    public void submitFeedback() {
        String feedback = feedbackInput.getText().toString();
        String phone = phoneInput.getText().toString();
        // Checks run in order and stop at the first failure: emoji in the text, then a non-empty
        // phone that is not a mobile number, then empty feedback; an empty phone is allowed.
        if(StringUtils.containsEmoji(feedback))
        {
            ToastUtil.show("反馈不能包含表情");
        }else if(!TextUtils.isEmpty(phone) && !StringUtils.isMobileNumber(phone)){
            ToastUtil.show("手机号码错误");
        }
        else if (TextUtils.isEmpty(feedback)) {
            ToastUtil.show(R.string.feedback_empty);
        } else {
            //利用feedbackSubmitter提交反馈
            submitter.submit(feedback,phone);
            submitter.send();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard tied to the input so it does not stay open after leaving this
        // screen.
        ScreenUtils.hideSoftInput(feedbackInput);
    }

    public void onFeedbackSuccess(BaseRequest request, Result<Boolean> result) {
        ToastUtil.show(R.string.feedback_success);
        //返回上一层
        PageManager.getInstance().navigateBack(1);
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String error) {
        ToastUtil.show(error);
    }


}
