/*
 * Shows the signed-in user's invitation code and offers copying it or sharing a link through five
 * channels. When the views are bound, onInviteClick sends users who are not logged in to the login
 * page and users with an empty garage to the add-car page. Everyone else goes through needRefresh,
 * which sends the invitation request and shows a loading dialog. The request reports back through
 * onBusinessSuccess or onBusinessError, and both close that dialog. On success the code and detail
 * are filled in, and the share fields are handed to the share helper.
 */
package com.taltelio.yunxiu.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.invitation.request.InvitationCodeRequest;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.share.ShareManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

@EFragment(
        value = R.layout.fragment_invitationcode
)
public class InvitationCodeFragment extends SFragment implements ResultCallback {

    @ViewById
    TextView inviteCodeView;
    @ViewById
    TextView detailView;

    InvitationCodeRequest invitationRequest;

    ShareManager shareHelper;

    String inviteCode;

    String detail;
    String title;
    String content;
    String url;
    String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment itself is the request's callback, so the response arrives in
        // onBusinessSuccess or onBusinessError below.
        invitationRequest = new InvitationCodeRequest(this);

        shareHelper = new ShareManager(getActivity());
    }

    @LongClick
    public void copyInviteCode() {
        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Copies whatever text the code view shows at that moment, not the inviteCode field, so
        // before any response it copies the view's existing text.
        clip.setPrimaryClip(ClipData.newPlainText(null, inviteCodeView.getText().toString()));

        ToastUtil.show(R.string.invitation_copy_success);
    }

    @Click
    public void shareToWeixin() {
        shareHelper.share2(SHARE_MEDIA.WEIXIN);
    }

    @Click
    public void shareToWeixinCircle() {
        shareHelper.share2(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Click
    public void shareToQq() {
        shareHelper.share2(SHARE_MEDIA.QQ);
    }

    @Click
    public void shareToQzone() {
        shareHelper.share2(SHARE_MEDIA.QZONE);
    }

    @Click
    public void shareBySms() {
        shareHelper.share2(SHARE_MEDIA.SMS);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusinessSuccess(BaseRequest request, Object jsonResult) {

        // Only the Result type is checked at run time; the map's values are assumed to be strings,
        // as InvitationCodeRequest parses them.
        Result<HashMap<String, String>> result = (Result<HashMap<String, String>>) jsonResult;

        showInvitation(request, result);
    }

    public void showInvitation(BaseRequest request, Result<HashMap<String, String>> result) {

        HashMap<String, String> data = result.getData();

        // Each value comes from a fixed server key, and a missing key gives null; note that the
        // image link arrives under "imgurl".
        inviteCode = data.get("inviteCode");

        detail = data.get("detail");

        title = data.get("title");
        content = data.get("content");
        url = data.get("url");
        imageUrl = data.get("imgurl");

        // Closed before the views change, so the dialog from needRefresh goes away on every
        // successful response, even one without a code.
        LoadingDialog.dismissLoading();

        // The share data is passed on whether or not a code came back; the argument order is
        // image, link, content, title.
        shareHelper.shareLink(imageUrl, url, content, title);

        // An empty or missing code leaves both views with their earlier text; detail is only shown
        // together with a code.
        if (!TextUtils.isEmpty(inviteCode)) {

            inviteCodeView.setText(inviteCode);

            detailView.setText(detail);
        }

    }

    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMessage) {

        // A failure only closes the loading dialog; no message is shown and the views keep their
        // earlier contents.
        LoadingDialog.dismissLoading();

    }

    @AfterViews
    protected void onInviteClick() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            // LoginFragment reads both flags: needLogin makes its back press skip two pages, and
            // needCar is passed on to the add-car page if the garage is empty after login.
            bundle.putBoolean("lastPageNeedLogin", true);
            bundle.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, bundle);
        } else {
            // LoginManager sets this flag from the login response's hasCar and sets it back to
            // empty on logout.
            if(UserSettings.getInstance().getGarageEmpty()){
                ToastUtil.show(R.string.garage_empty);
                Bundle bundle = new Bundle();
                bundle.putBoolean("lastPageNeedCar", true);
                PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, bundle);
            }else{
                needRefresh();
            }
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();

        // The request goes out before the dialog is shown; onBusinessSuccess and onBusinessError
        // both dismiss it.
        invitationRequest.send();

        LoadingDialog.showLoading(getActivity());
    }

}
