/*
 * Shows a pull-to-refresh list of Violation records, but first sends a user who is not logged in,
 * or whose garage is empty, to the login or add-car page. Loading always goes through the list's
 * refresh gesture: needRefresh starts a pull-down refresh, onPullDownToRefresh calls reload,
 * reload empties the shared list and sends ViolationListTask, and the task answers through
 * onBusinessSuccess or onBusinessError. The violations list is shared by reference with the
 * adapter, so it is only cleared and appended, never replaced. Bus events for car deletion,
 * violation info and garage changes are received only between onViewCreated and onDestroyView.
 */
package com.taltelio.yunxiu.violation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.garage.AddCarFragment_;
import com.taltelio.yunxiu.garage.helper.DeleteCarEvent;
import com.taltelio.yunxiu.garage.helper.GarageUpdateEvent;
import com.taltelio.yunxiu.garage.business.DeleteCarRequest;
import com.taltelio.yunxiu.garage.view.GarageEmptyView;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;
import com.taltelio.yunxiu.violation.helper.ViolationCarAdapter;
import com.taltelio.yunxiu.violation.helper.ViolationInfoUpdateEvent;
import com.taltelio.yunxiu.violation.api.ViolationListTask;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mygarage)
public class ViolationCarListFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {

    @ViewById
    TopBarSecondNoRight topBar;
    @ViewById
    PullToRefreshListView violationList;
    @ViewById
    RelativeLayout resultLayout;
    @ViewById
    GarageEmptyView emptyView;
    @ViewById
    LinearLayout container;

    /**
     * Backing data for violationAdapter, which receives this same instance. It must be changed in
     * place (clear, addAll) and followed by notifyDataSetChanged, not reassigned.
     */
    List<Violation> violations;
    ViolationCarAdapter violationAdapter;
    /**
     * Created once with this fragment as its callback, so its replies arrive in onBusinessSuccess
     * and onBusinessError.
     */
    ViolationListTask violationLoader;

    @AfterViews
    public void initViews() {
        topBar.setTitle("违章查询");
        violations = new ArrayList<>();
        violationAdapter = new ViolationCarAdapter(violations);
        violationList.setOnRefreshListener(this);
        violationList.setAdapter(violationAdapter);
        violationLoader = new ViolationListTask(this);
        // Exactly one branch runs. A user who is not logged in goes to login, a logged-in user
        // with an empty garage goes to add-car, and only the remaining case loads data here.
        if (!LoginManager.getInstance().isLoggedIn()) {
            Bundle arg = new Bundle();
            arg.putBoolean("lastPageNeedLogin",true);
            arg.putBoolean("lastPageNeedCar",true);
            PageManager.getInstance().openPageWithArgs(LoginFragment_.class, arg);
        } else if (UserSettings.getInstance().getGarageEmpty()) {
            ToastUtil.show(R.string.garage_empty);
            Bundle arg = new Bundle();
            arg.putBoolean("lastPageNeedCar", true);
            PageManager.getInstance().openPageWithArgs(AddCarFragment_.class, arg);
        } else {
            needRefresh();
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // The mode is set to PULL_FROM_START before setRefreshing so the refresh counts as a
        // pull-down, which makes onPullDownToRefresh, and so reload, run.
        violationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        violationList.setRefreshing();
    }

    private void reload() {
        // Cleared first because showViolations appends; without this, each refresh would repeat
        // the previous rows.
        violations.clear();
        violationAdapter.notifyDataSetChanged();
        violationLoader.send();
    }

    public void showViolations(BaseRequest baseRequest, Result<List<Violation>> result) {
        // Stops the refresh spinner before the rows are added. resultLayout becomes visible only
        // once a response has arrived.
        violationList.onRefreshComplete();
        List<Violation> datas = result.getData();
        violations.addAll(datas);
        violationAdapter.notifyDataSetChanged();
        resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        // Unchecked cast: in this class the fragment is the callback only for violationLoader,
        // whose result is taken to be a list of Violation.
        showViolations(baseRequest, (Result<List<Violation>>) result);
    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorFlag, String msg) {
        // Ends the spinner so the list does not stay in the refreshing state. The rows cleared by
        // reload stay empty.
        violationList.onRefreshComplete();
        ToastUtil.show(msg);
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        reload();
    }

    /**
     * Left empty because needRefresh only ever sets PULL_FROM_START mode, so no pull-up is
     * expected.
     */
    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

    }

    //删除了车辆
    public void onEvent(DeleteCarEvent deleteCarEvent) {
        Logger.debug(this, "删除车辆");
        int carId = deleteCarEvent.getCarId();
        // The deletion reply goes to a separate CarDeleteListener, not to this fragment's
        // ResultCallback methods, which expect a violation list.
        DeleteCarRequest deleteCarRequest = new DeleteCarRequest(new CarDeleteListener(this));
        deleteCarRequest.deleteCar(carId);
        LoadingDialog.showLoading(getActivity());
        deleteCarRequest.send();
    }
    //更新违章信息
    public void onEvent(ViolationInfoUpdateEvent event) {
        // Reloads through the same pull-down path that initViews uses.
        needRefresh();
    }
    //更新爱车信息
    public void onEvent(GarageUpdateEvent event) {
        needRefresh();
    }

    @Click
    public void onAddCarClicked() {
        PageManager.getInstance().openPage(AddCarFragment_.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView so the onEvent handlers, which touch
        // views, run only while the view hierarchy exists.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }
}
