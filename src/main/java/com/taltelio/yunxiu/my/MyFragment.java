/*
 * Shows the account page: login state, masked phone, the default car or an add-car entry, coupon
 * text, unread markers, and entries that the init config switches on or off. needRefresh rebuilds
 * all of this from LoginManager, UserSettings and the init config on every call. It runs once the
 * views are bound, and again whenever a garage, default-car, user-init or login event arrives.
 * Event delivery is tied to the view's lifetime: the fragment registers in onViewCreated and
 * unregisters in onDestroyView. The @Click methods open pages through PageManager, except the
 * logout dialog and the service dialer.
 */
package com.taltelio.yunxiu.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.about.AboutFragment_;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardListFragment_;
import com.taltelio.yunxiu.change.ExchangeFragment_;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.favourite.FavouriteFragment_;
import com.taltelio.yunxiu.feedback.FeedbackFragment_;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.garage.MyGarageFragment_;
import com.taltelio.yunxiu.garage.helper.GarageUpdateEvent;
import com.taltelio.yunxiu.invitation.InvitationCodeFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.login.helper.LoginChangeEvent;
import com.taltelio.yunxiu.order.OrderListFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderListFragment_;
import com.taltelio.yunxiu.splash.helper.DefaultCarInfoChangeEvent;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.view.PhoneDialer;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.taltelio.yunxiu.violation.ViolationCarListFragment_;
import com.taltelio.yunxiu.web.WebFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my)
public class MyFragment extends SFragment {
    @ViewById
    TextView inviteHintView;//邀请好友hint
    /**
     * Each unread icon is shown only while its own UserSettings flag is set, as checked in
     * needRefresh.
     */
    @ViewById
    ImageView preorderUnreadIcon;
    @ViewById
    ImageView orderUnreadIcon;
    @ViewById
    ImageView cardUnreadIcon;
    @ViewById
    ImageView franchiseeCardUnreadIcon;
    @ViewById
    TextView loginText;
    /**
     * Shows the unused-coupon text when logged in, and is cleared to empty when logged out.
     */
    @ViewById
    TextView cardCountText;
    @ViewById
    TextView logoutText;
    /**
     * Holds the phone number after StringUtils.hidePhone has masked it.
     */
    @ViewById
    TextView phoneText;
    @ViewById
    TextView plateNumberText;
    @ViewById
    TextView carInfoText;

    @ViewById
    RelativeLayout avatarLayout;//显示用户电话用的layout
    @ViewById
    RelativeLayout carInfoLayout;//显示车牌号和车辆信息用的layout
    @ViewById
    RelativeLayout preorderLayout;
    @ViewById
    RelativeLayout orderLayout;
    @ViewById
    RelativeLayout cardLayout;
    @ViewById
    RelativeLayout invitationLayout;
    @ViewById
    RelativeLayout exchangeLayout;
    @ViewById
    RelativeLayout recommendLayout;
    @ViewById
    RelativeLayout violationLayout;
    /**
     * Shown instead of carInfoLayout when the logged-in user's garage is empty.
     */
    @ViewById
    LinearLayout addCarLayout;


    @Override
    public boolean isRootPage() {
        return true;
    }

    @AfterViews
    public void setupInviteHint(){
        // Sets the invite hint once from the init config and then renders the rest of the page.
        InitConfig initConfig= SApplication.getInstance().getInitConfig();
        inviteHintView.setText(initConfig.getInviteBrief());
        needRefresh();
    }

    @Click
    public void openFeedback() {
        PageManager.getInstance().openPage(FeedbackFragment_.class);
    }

    @Click
    public void openLogin() {
        PageManager.getInstance().openPage(LoginFragment_.class);
    }

    @Click
    public void openAddCar() {
        PageManager.getInstance().openPage(AddCarFragment_.class);
    }
    @Click
    public void openMyGarage(){
        PageManager.getInstance().openPage(MyGarageFragment_.class);
    }

    @Click
    public void openPreorderList(){
        PageManager.getInstance().openPage(PreorderListFragment_.class);
    }
    @Click
    public void openFavourite(){
        PageManager.getInstance().openPage(FavouriteFragment_.class);
    }
    @Click
    public void openOrderList(){
        PageManager.getInstance().openPage(OrderListFragment_.class);
    }
    @Click
    public void openInvitationCode(){
        PageManager.getInstance().openPage(InvitationCodeFragment_.class);
    }

    @Click
    public void openExchange(){
        PageManager.getInstance().openPage(ExchangeFragment_.class);
    }


    @Click
    public void openFranchiseeCardList() {
        PageManager.getInstance().openPage(FranchiseeCardListFragment_.class);
    }

    @Click
    public void openCardList() {
        PageManager.getInstance().openPage(CardListFragment_.class);
    }

    @Click
    public void showLogoutDialog(){//退出登录
        TwoButtonDialog d=new TwoButtonDialog(getActivity());
        d.setTitleText("退出登录");
        d.setMessageText("确定退出登录？");
        // The logout itself happens in LogoutConfirmListener, so nothing changes until the user
        // presses the positive button.
        d.setPositiveButton("确定", new LogoutConfirmListener(this));
        d.setNegativeButton("取消", null);
        d.show();
    }

    @Click
    public void showCallServiceDialog(){
        // Delegates to PhoneDialer.dialServiceTel.
        PhoneDialer.dialServiceTel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only after the view exists, because every onEvent handler calls needRefresh,
        // which writes to view fields.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here. MyFragment_ clears its view fields only after this method returns, so
        // no event reaches needRefresh while the views are null.
        SApplication.getInstance().unregister(this);
    }

    /**
     * Each of the four event handlers only re-renders the page and never reads the event payload.
     */
    public void onEvent(GarageUpdateEvent event){
        needRefresh();
    }

    public void onEvent(DefaultCarInfoChangeEvent event){
        needRefresh();
    }

    public void onEvent(UserInitedEvent event){
        needRefresh();
    }

    public void onEvent(LoginChangeEvent event){
        needRefresh();
    }


    @Override
    protected void needRefresh() {
        // In the logged-in branch, the garage-empty flag decides between showing the add-car entry
        // and showing the default car's plate and info.
        if (LoginManager.getInstance().isLoggedIn()){
            avatarLayout.setVisibility(View.VISIBLE);
            if (UserSettings.getInstance().getGarageEmpty()){
                carInfoLayout.setVisibility(View.GONE);
                addCarLayout.setVisibility(View.VISIBLE);
            }else{
                addCarLayout.setVisibility(View.GONE);
                carInfoLayout.setVisibility(View.VISIBLE);
                plateNumberText.setText(UserSettings.getInstance().getDefaultCarLicence());
                carInfoText.setText(UserSettings.getInstance().getDefaultCarInfo());
            }
            phoneText.setText(StringUtils.hidePhone(UserSettings.getInstance().getPrePhone()));
            cardCountText.setText(UserSettings.getInstance().getUnUsedCouponInfo());
            loginText.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
        }else{
            // The logged-out branch hides every user-specific block and clears the coupon text, so
            // nothing from a previous user stays visible.
            addCarLayout.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            cardCountText.setText("");
            logoutText.setVisibility(View.GONE);
        }

        //根据配置显示或隐藏入口
        InitConfig initConfig=SApplication.getInstance().getInitConfig();
        // Each config flag maps to VISIBLE or GONE whether or not a user is logged in.
        invitationLayout.setVisibility(initConfig.isInviteOpen() ? View.VISIBLE : View.GONE);
        exchangeLayout.setVisibility(initConfig.isExchangeOpen() ? View.VISIBLE : View.GONE);
        recommendLayout.setVisibility(initConfig.isRecommendDownload() ? View.VISIBLE : View.GONE);
        violationLayout.setVisibility(initConfig.isViolationOpen()?View.VISIBLE:View.GONE);

        //未读提示
        preorderUnreadIcon.setVisibility(UserSettings.getInstance().getAppointMark()?View.VISIBLE:View.GONE);
        // Like the entries above, the unread markers ignore login state and each follows one
        // UserSettings flag.
        orderUnreadIcon.setVisibility(UserSettings.getInstance().getOrderMark()?View.VISIBLE:View.GONE);
        cardUnreadIcon.setVisibility(UserSettings.getInstance().getCouponRedMark()?View.VISIBLE:View.GONE);
        franchiseeCardUnreadIcon.setVisibility(UserSettings.getInstance().getMemberCardRedMark()?View.VISIBLE:View.GONE);
    }

    @Click
    public void openWeb(){
        Bundle bundle=new Bundle();
        // The web page receives the share URL from ApiUrls under the default_url argument.
        bundle.putString("default_url", ApiUrls.getInstance().getShareUrl());
        PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
    }

    @Click
    public void openAbout(){
        PageManager.getInstance().openPage(AboutFragment_.class);
    }

    @Click
    public void openViolationCarList(){
        PageManager.getInstance().openPage(ViolationCarListFragment_.class);
    }
}
