package com.taltelio.yunxiu.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.core.PFragment;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.card.MyCardFragment_;
import com.taltelio.yunxiu.change.ChangeFragment_;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.feedback.FeedbackFragment_;
import com.taltelio.yunxiu.garage.MyGarageFragment_;
import com.taltelio.yunxiu.invitation.InvitationCodeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderListFragment_;
import com.taltelio.yunxiu.servicehistory.ServiceHistoryFragment_;
import com.taltelio.yunxiu.splash.helper.CardChangeEvent;
import com.taltelio.yunxiu.splash.helper.DefaultCarInfoChangeEvent;
import com.taltelio.yunxiu.splash.helper.DynamicConfigLoadEvent;
import com.taltelio.yunxiu.splash.helper.PreorderChangeEvent;
import com.taltelio.yunxiu.splash.helper.ServiceChangeEvent;
import com.taltelio.yunxiu.view.CallDialog;
import com.taltelio.yunxiu.view.TwoButtonMessageDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 侧边栏Fragment
 */
@EFragment(R.layout.fragment_usercenter)
public class UserCenterFragment extends PFragment implements LoginManager.LoginListener {
    @ViewById
    TextView btnLogin;//登录/注册按钮
    @ViewById
    TextView textViewPhone;//登录手机号
    @ViewById
    RelativeLayout layoutGarage;//我的车辆
    @ViewById
    RelativeLayout layoutChange;//兑换
    @ViewById
    RelativeLayout layoutInvitation;//邀请码
    @ViewById
    RelativeLayout layoutService;//客服中心
    @ViewById
    RelativeLayout layoutAbout;//关于
    @ViewById
    RelativeLayout layoutExit;//退出登录
    @ViewById
    ImageView imageViewServiceUnread;//工单未读红点
    @ViewById
    ImageView imageViewPreorderUnread;//预约未读红点
    @ViewById
    ImageView imageViewCardUnread;//卡包未读红点
    @ViewById
    RelativeLayout layoutHistory;
    @ViewById
    RelativeLayout layoutCard;
    @ViewById
    RelativeLayout layoutFeedback;
    @ViewById
    TextView textViewDefaultCar;//爱车信息
    @ViewById
    TextView textViewInviteInviteBrief;//邀请码说明

    /**
     * Sets the start state from LoginManager and UserSettings. Later changes arrive through the login
     * callbacks and the onEvent methods.
     */
    @AfterViews
    public void afterViews() {
        if (LoginManager.getInstance().isLogin()) {
            //登录成功
            btnLogin.setVisibility(View.GONE);
            textViewPhone.setVisibility(View.VISIBLE);
            // The phone number is shown masked by hidePhone, never in full.
            textViewPhone.setText(StringUtils.hidePhone(UserSettings.getInstance().getPrePhone()));
            layoutExit.setVisibility(View.VISIBLE);
        } else {
            //未登录
            btnLogin.setVisibility(View.VISIBLE);
            textViewPhone.setVisibility(View.GONE);
            layoutExit.setVisibility(View.GONE);
        }
        // Red dots follow the flags in UserSettings; the same flags are read again when the matching
        // change event arrives.
        imageViewServiceUnread.setVisibility(UserSettings.getInstance().getOrderMark() ? View.VISIBLE : View.GONE);
        imageViewPreorderUnread.setVisibility(UserSettings.getInstance().getAppointMark() ? View.VISIBLE : View.GONE);
        textViewDefaultCar.setText(UserSettings.getInstance().getDefaultCarInfo());
        imageViewCardUnread.setVisibility(UserSettings.getInstance().getCouponRedMark() ? View.VISIBLE : View.GONE);
    }

    /**
     * Login callbacks and the onEvent methods only fire while registered here; every registration
     * must have a matching removal in unregisterListerOrReceiver.
     */
    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        LoginManager.getInstance().addLoginListener(this);
        SApplication.getInstance().register(this);
        Logger.debug(this, "registerListenerOrReceiver");
    }

    @Override
    protected void unregisterListerOrReceiver() {
        // Removes exactly what registerListenerOrReceiver added, so a hidden fragment gets no
        // further callbacks.
        super.unregisterListerOrReceiver();
        LoginManager.getInstance().removeLoginListener(this);
        SApplication.getInstance().unregister(this);
        Logger.debug(this, "用户中心 unregisterListerOrReceiver");
    }

    @Click
    public void layoutPreOrder() {
        // The drawer is closed first and the page is opened 300 ms later, so the two do not happen
        // at the same moment. btnLogin is used only to post the delayed task, even when it is
        // hidden.
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(PreorderListFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutHistory() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(ServiceHistoryFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutCard() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(MyCardFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutGarage() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(MyGarageFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutChange() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(ChangeFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutInvitation() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(InvitationCodeFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutService() {
        // Unlike the other entries, this one leaves the drawer open and shows the dialog on top of
        // it.
        CallDialog.showService();
    }

    @Click
    public void layoutFeedback() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(FeedbackFragment_.class);
            }
        },300);
    }

    @Click
    public void layoutAbout() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(AboutFragment_.class);
            }
        },300);
    }

    @Click
    public void btnLogin() {
        MainActivity.getInstance().toggleDrawer();
        btnLogin.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageManager.getInstance().openPage(LoginFragment_.class);
            }
        }, 300);
    }

    /**
     * Must stay in step with the signed-in branch of afterViews.
     */
    @Override
    public void loginSuccess() {//登录成功
        btnLogin.setVisibility(View.GONE);
        textViewPhone.setVisibility(View.VISIBLE);
        textViewPhone.setText(StringUtils.hidePhone(UserSettings.getInstance().getPrePhone()));
        layoutExit.setVisibility(View.VISIBLE);
    }

    @Click
    public void layoutExit() {
        TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(getActivity());
        dialog.setMessage(R.string.logout_comfirm_message);
        dialog.setNegativeButton("取消", null);
        // On confirm, the drawer is closed, the user is logged out and the login page opens at
        // once, with no 300 ms delay. Cancel only dismisses the dialog.
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().toggleDrawer();
                LoginManager.getInstance().logout();
                PageManager.getInstance().openPage(LoginFragment_.class);
            }
        });
        dialog.show();
    }

    @Override
    public void loginFailure(String failureCode) {//登录失败

    }

    @Override
    public void loginout() {//退出登录
        btnLogin.setVisibility(View.VISIBLE);
        textViewPhone.setVisibility(View.GONE);
        layoutExit.setVisibility(View.GONE);
    }

    /**
     * The change and invitation entries are shown or hidden only here; afterViews does not touch
     * them, so they keep the layout's state until this event arrives.
     */
    public void onEvent(DynamicConfigLoadEvent event) {
        layoutChange.setVisibility(SApplication.getInstance().getInitConfig().isExchangeOpen() ? View.VISIBLE : View.GONE);
        layoutInvitation.setVisibility(SApplication.getInstance().getInitConfig().isInviteOpen() ? View.VISIBLE : View.GONE);
        textViewInviteInviteBrief.setText(SApplication.getInstance().getInitConfig().getInviteBrief());
    }

    /**
     * Each event handler reads the current flag from UserSettings instead of taking a value from the
     * event.
     */
    public void onEvent(CardChangeEvent event) {
        imageViewCardUnread.setVisibility(UserSettings.getInstance().getCouponRedMark() ? View.VISIBLE : View.GONE);
    }

    public void onEvent(DefaultCarInfoChangeEvent event) {
        textViewDefaultCar.setText(UserSettings.getInstance().getDefaultCarInfo());
    }

    public void onEvent(PreorderChangeEvent event) {
        imageViewPreorderUnread.setVisibility(UserSettings.getInstance().getAppointMark() ? View.VISIBLE : View.GONE);
    }

    public void onEvent(ServiceChangeEvent event) {
        Logger.debug(this,"服务有红点?"+UserSettings.getInstance().getOrderMark());
        imageViewServiceUnread.setVisibility(UserSettings.getInstance().getOrderMark() ? View.VISIBLE : View.GONE);
    }
}
