/*
 * Shows the user's card wallet as a header view plus a list of outlet coupon groups. For a
 * logged-in user with a non-empty garage, it requests MyCardListBusiness once and shows a loading
 * dialog, which both the success and error callbacks dismiss. On success the header receives the
 * platform card, and the group list is replaced and shown or hidden. Row taps arrive as
 * CardItemClickEvent through registration with SApplication: position -1 opens CardFragment, and
 * any other position opens FranchiseeCardFragment for that group's member id.
 */
package com.taltelio.yunxiu.card;

import android.os.Bundle;
import android.widget.ListView;

import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.card.business.MyCardListBusiness;
import com.taltelio.yunxiu.card.helper.CardItemClickEvent;
import com.taltelio.yunxiu.card.helper.MyCardAdapter;
import com.taltelio.yunxiu.card.view.MyCardHeaderView;
import com.taltelio.yunxiu.card.view.MyCardHeaderView_;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.MyCardListResult;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mycard)
public class MyCardFragment extends SBusinessFragment implements BusinessListener<Result<MyCardListResult>> {

    @ViewById
    ListView listView;
    MyCardHeaderView headerView;
    MyCardAdapter adapter;
    MyCardListBusiness myCardListBusiness;
    /**
     * Shared by reference with the adapter; it is filled only in onBusinessSuccess.
     */
    List<MyCardListResult.OutletCouponListVO> outletCouponListVOList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outletCouponListVOList = new ArrayList<MyCardListResult.OutletCouponListVO>();
        adapter = new MyCardAdapter(outletCouponListVOList);
        myCardListBusiness = new MyCardListBusiness(this);
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("我的卡券包");
    }

    @AfterViews
    public void afterViews() {
        // The header is added before setAdapter because older Android versions of ListView accept
        // header views only before an adapter is set.
        headerView = MyCardHeaderView_.build(getActivity());
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }


    /**
     * Delivered through the SApplication registration. The position is used directly as an index
     * into outletCouponListVOList, so it counts data rows, not the header.
     */
    public void onEvent(CardItemClickEvent event) {
        int position = event.getPosition();
        if (position == -1) {//点云修卡
            PageManager.getInstance().openPage(CardFragment_.class);
        } else {
            MyCardListResult.OutletCouponListVO outletCouponListVO = outletCouponListVOList.get(position);
            Bundle args = new Bundle();
            // The member id is passed as a string under the key member_id.
            args.putString("member_id", String.valueOf(outletCouponListVO.getMemberId()));
            PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, args);
        }

    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // Registering lets onEvent receive click events; the matching unregister below stops them.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Left empty because the request is made in afterViewsBeforeBusiness after the login and
     * garage checks.
     */
    @Override
    protected void callBusiness() {

    }

    @Override
    protected void rebindData2Views() {

    }

    @Override
    protected void afterViewsBeforeBusiness() {
        if (!LoginManager.getInstance().isLoggedIn()) {//先判断是否登录
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if (UserSettings.getInstance().getGarageEmpty()) {//判断车库是否为空
            ToastUtil.show(R.string.garage_empty);//提示没有车辆
            PageManager.getInstance().openPage(AddCarFragment_.class);
        } else {
            listView.setAdapter(adapter);
            // This is a single request with no paging, and the loading dialog stays up until one
            // of the callbacks dismisses it.
            myCardListBusiness.call();
            LoadingDialog.showLoading(getActivity());
        }
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<MyCardListResult> obj) {
        MyCardListResult myCardListResult = obj.getData();
        // The platform card is set on the header whether or not any outlet groups came back.
        headerView.setYXCard(myCardListResult.getYxCard());
        List<MyCardListResult.OutletCouponListVO> list = myCardListResult.getOutletCouponListVOList();
        // A null or empty list hides the franchisee section and leaves the existing list entries
        // as they were.
        if (list != null && list.size() > 0) {
            headerView.showFranchiseeLayout();
            // Clearing before addAll replaces the entries instead of appending them to an earlier
            // result.
            outletCouponListVOList.clear();
            outletCouponListVOList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            headerView.hideFranchiseeLayout();
        }

        LoadingDialog.dismissLoading();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(errorMsg);
    }
}
