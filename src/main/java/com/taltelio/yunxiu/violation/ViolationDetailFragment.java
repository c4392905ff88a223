/*
 * Shows one violation record: a header view with its summary and last refresh time above a list of
 * its individual items, and shares an item as an image or the record as a link. The id and two
 * flags arrive as arguments, and nothing loads without arguments. refreshData chooses between a
 * forced fetch (fetchNew) and a normal request (send) using a per-violation last-refresh time kept
 * in a DiskLruCacheHelper. The reply lands in showViolation, which then disables pull-to-refresh.
 * forceRefresh is set from the arguments or from result args when the page is shown again, and the
 * next refreshData consumes it; fromEdit decides how many pages the back action pops.
 */
package com.taltelio.yunxiu.violation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.DiskLruCacheHelper;
import com.renrevan.plib.util.ImageUtil;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.security.ServerClock;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.share.board.ShareDialog;
import com.taltelio.yunxiu.violation.helper.ViolationDetailAdapter;
import com.taltelio.yunxiu.violation.helper.ViolationRefreshEvent;
import com.taltelio.yunxiu.violation.helper.ViolationShareEvent;
import com.taltelio.yunxiu.violation.api.ViolationDetailTask;
import com.taltelio.yunxiu.violation.view.ViolationDetailHeaderView;
import com.taltelio.yunxiu.violation.view.ViolationDetailHeaderView_;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_violation_detail)
public class ViolationDetailFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback {
    /**
     * Argument keys. ViolationNeedInfoEditFragment fills all three when it opens this page after a
     * submit.
     */
    public static final String ARG_VIOLATION_ID = "violationId";
    public static final String ARG_FORCE_REFRESH = "force_refresh";
    public static final String ARG_FROM_EDIT = "from_edit";

    String violationId;
    Violation violation;
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    LinearLayout emptyLayout;
    /**
     * Built in code and attached as a ListView header. It shows the violation and the last refresh
     * time, and is told when a load ends.
     */
    ViolationDetailHeaderView headerView;
    /**
     * Set from the arguments or in onReShow, and cleared after one forced fetch in refreshData.
     */
    boolean forceRefresh = false;
    boolean fromEdit = false;
    ViolationDetailTask detailLoader;
    ViolationDetailAdapter detailAdapter;
    List<Violation.ViolationItem> items;
    /**
     * Keeps last refresh times across page openings. It is created in initViews and closed in
     * onDestroyView.
     */
    DiskLruCacheHelper cacheStore;

    @AfterViews
    public void initViews() {
        cacheStore = new DiskLruCacheHelper();
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setSelector(R.color.transparent);
        listView.getRefreshableView().setDividerHeight(0);
        detailLoader = new ViolationDetailTask(this);
        items = new ArrayList<>();
        detailAdapter = new ViolationDetailAdapter(items);
        // The header is added before setAdapter, because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        addHeaderView2();
        listView.setAdapter(detailAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            violationId = bundle.getString(ARG_VIOLATION_ID);
            forceRefresh = bundle.getBoolean(ARG_FORCE_REFRESH, false);
            fromEdit = bundle.getBoolean(ARG_FROM_EDIT, false);
            // The id must be on the loader before needRefresh, because that call leads to
            // refreshData and the request.
            detailLoader.setViolationId(violationId);
            needRefresh();
        }
    }

    private void addHeaderView2() {
        headerView = ViolationDetailHeaderView_.build(getActivity());
        listView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setRefreshing();
    }

    private void refreshData() {
        items.clear();
        detailAdapter.notifyDataSetChanged();
        String lastRefreshTime = getLastRefreshTime();
        // fetchNew runs when this violation has no stored refresh time or a forced refresh is
        // pending; the current server time is then stored and shown. Example: the first opening of
        // id 42 finds nothing under violation_last_refresh42 and fetches new data, while later
        // openings find the stored time, call send and show that stored time.
        if (TextUtils.isEmpty(lastRefreshTime) || forceRefresh) {
            detailLoader.fetchNew();
            saveLastRefreshTime();
            headerView.setLastRefreshTime(getLastRefreshTime());
            // Reset so that only one fetch is forced; later pulls fall back to send until
            // forceRefresh is set again.
            forceRefresh = false;
        } else {
            detailLoader.send();
            headerView.setLastRefreshTime(lastRefreshTime);
        }

    }

    public void onEvent(ViolationRefreshEvent event) {
        // Unlike refreshData, this always forces a new fetch and calls the loader directly,
        // without the pull-to-refresh animation. showViolation still handles the reply.
        items.clear();
        detailAdapter.notifyDataSetChanged();
        detailLoader.fetchNew();
        saveLastRefreshTime();
        headerView.setLastRefreshTime(getLastRefreshTime());
    }

    public void onEvent(ViolationShareEvent event) {
        Violation.ViolationItem violationItem = event.getItem();
        // The ticket view is built off-screen and never attached to a window. It is measured with
        // UNSPECIFIED specs to wrap its content, laid out at that size, and then drawn into its
        // drawing cache.
        View view = View.inflate(getActivity(), R.layout.view_violation_ticket, null);
        TextView tvPunish = (TextView) view.findViewById(R.id.textViewPunish);
        TextView tvTime = (TextView) view.findViewById(R.id.textViewTime);
        TextView tvAddress = (TextView) view.findViewById(R.id.textViewAddress);
        TextView tvReason = (TextView) view.findViewById(R.id.textViewReason);
        tvPunish.setText(violationItem.getPunish());
        tvTime.setText(violationItem.getTime());
        tvAddress.setText(violationItem.getAddress());
        tvReason.setText(violationItem.getBehavior());
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap imageCache = view.getDrawingCache();
        // getDrawingCache can return null, for example for a zero-size view. In that case a
        // failure toast is shown instead of a share dialog.
        if (imageCache != null) {
            // Encoded as JPEG at full quality and handed to the share dialog as bytes, with the
            // choice limited to three share targets.
            byte[] data = ImageUtil.compressToBytes(imageCache, Bitmap.CompressFormat.JPEG, 100, 0, 0);
            ShareDialog shareDialog = (ShareDialog) PageManager.getInstance().launchDialog(ShareDialog.class);
            shareDialog.shareImage(data);
            shareDialog.setAvailableMedia(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ});
        } else {
            ToastUtil.show("分享失败");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
        // cacheStore is created only in initViews.
        if (cacheStore != null) {
            cacheStore.close();
        }
    }

    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        showViolation(baseRequest, (Result<Violation>) result);
    }

    public void showViolation(BaseRequest baseRequest, Result<Violation> result) {
        listView.onRefreshComplete();
        // Pull-to-refresh is disabled once any reply arrives, success or error; needRefresh
        // switches it back to PULL_FROM_START before the next load.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView.stopRefresh();
        violation = result.getData();
        headerView.setViolation(violation);
        // Items are appended to the list that refreshData or the refresh event cleared. A null or
        // empty item list shows emptyLayout instead.
        List<Violation.ViolationItem> list = violation.getList();
        if (list != null && list.size() > 0) {
            items.addAll(list);
            detailAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // A fetch error flag of 1 still shows whatever data came back and adds the server's
        // message as a toast.
        if (violation.getFetchError() == 1) {
            ToastUtil.show(violation.getFetchErrorMsg());
        }

    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorFlag, String msg) {
        // Same stop sequence as on success, but no message is shown and the empty layout is left
        // as it was.
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView.stopRefresh();
    }

    private String getLastRefreshTime() {
        // The key is a fixed prefix plus the violation id, so each violation has its own time. It
        // returns null when nothing is stored, which refreshData treats as never refreshed.
        Object obj = cacheStore.getObject("violation_last_refresh"+violationId);
        if (obj != null) {
            return obj.toString();
        }
        return null;
    }

    private void saveLastRefreshTime() {
        // Takes the time from ServerClock rather than the device clock and formats it as
        // yyyy-MM-dd HH:mm:ss for the header.
        long time = ServerClock.getInstance().getTimeMillis();
        String timeString = DateUtils.date2Str("yyyy-MM-dd HH:mm:ss", new Date(time));
        cacheStore.putObject("violation_last_refresh"+violationId, timeString);
    }

    @Click
    public void onBackClicked() {
        onBackPressed();
    }

    @Click
    public void onShareClicked() {
        // Does nothing until a violation has loaded and carries a non-empty share URL.
        if (violation != null) {
            String url = violation.getShareUrl();
            if (!TextUtils.isEmpty(url)) {
                ShareDialog shareDialog = (ShareDialog) PageManager.getInstance().launchDialog(ShareDialog.class);
                shareDialog.shareLink("http://img.example/images/logo/logo_120x120.png", url, "这些地方有坑，不要点！", "身为车神的我，不会告诉你我有这么多违章记录的。【示例应用】");
            }

        }
    }

    @Override
    public boolean onBackPressed() {
        // When the page was opened from the edit form after a submit, back pops two pages so the
        // form is skipped; otherwise it pops one. Returning true marks the back press as handled.
        if (fromEdit) {
            PageManager.getInstance().navigateBack(2);
        } else {
            PageManager.getInstance().navigateBack(1);
        }
        return true;
    }

    @Override
    protected void onReShow() {
        super.onReShow();
        // Result args left by a page closed on top of this one may request a forced refresh. That
        // takes effect only at the next refreshData, not here.
        Bundle result=getResultArgs();
        if(result!=null){
            forceRefresh=result.getBoolean(ARG_FORCE_REFRESH,false);
        }
    }
}
