/*
 * Lists a shop's comments with paging, filtered by a selected comment tag. Creating the view
 * starts a per-service comment count request for the shop id; pulling down or picking a tag clears
 * the list and loads the first page, while pulling up loads the next page from the current list
 * size. Comment results arrive through onBusinessSuccess or onBusinessError, which update the
 * shared list and end the refresh.
 */
package com.taltelio.yunxiu.shop;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Shop;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;
import com.taltelio.yunxiu.shop.helper.CommentAdapter;
import com.taltelio.yunxiu.shop.request.CommentListRequest;
import com.taltelio.yunxiu.shop.request.ServiceCommentCountRequest;
import com.taltelio.yunxiu.shop.view.CommentTagGridLayout;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_shop_comment)
public class ShopCommentFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ResultCallback, OnItemCheckedChangedListener {
    public static final String SHOP_ID_KEY = "KEY_shopid";
    public static final String SERVICE_LIST_KEY = "key_servicelist";

    @ViewById
    CommentTagGridLayout commentTagLayout;
    @ViewById
    PullToRefreshListView commentList;
    @ViewById
    TopBarSecondNoRight topBar;
    CommentAdapter commentAdapter;
    CommentListRequest commentRequest;
    ServiceCommentCountRequest serviceCountRequest;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * never replaced.
     */
    List<Comment> comments;
    List<Shop.ServiceCommentCount> serviceCommentCounts;
    String shopId;
    /**
     * Tag id sent with each comment request; 0 until a tag is checked.
     */
    int selectedTag;
    /**
     * Set false once a page comes back short, which makes pull-up just end the refresh.
     */
    boolean hasMore = true;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Casts without checking, so only the comment request should use this fragment as its
        // callback.
        applyComments(request, (Result<List<Comment>>)result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comments = new ArrayList<>();
        commentRequest = new CommentListRequest(this);
        commentAdapter = new CommentAdapter(comments);
    }

    @AfterViews
    public void afterViews() {
        topBar.setTitle("评价");
        commentList.setOnRefreshListener(this);
        commentList.getRefreshableView().setDividerHeight(0);
        commentList.setMode(PullToRefreshBase.Mode.BOTH);
        commentTagLayout.setOnItemCheckedChangedListener(this);
        commentList.setAdapter(commentAdapter);
        Bundle args = getArguments();
        if (args != null) {
            // Reads the same key as SHOP_ID_KEY; with no arguments no count request or loading
            // dialog starts.
            shopId = args.getString("KEY_shopid");
            serviceCountRequest = new ServiceCommentCountRequest(new ServiceCommentCountCallback(this));
            serviceCountRequest.loadByShopId(shopId);
            serviceCountRequest.send();
            LoadingDialog.showLoading(getActivity());
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.debug(this, "onPullUpToRefresh");
        if (hasMore) {
            // Example: after two full pages comments holds 30, so this asks for 15 comments from
            // offset 30.
            commentRequest.loadComments(shopId, selectedTag, comments.size(), 15);
            commentRequest.enqueue(false);
        } else {
            finishRefresh();
        }
    }


    public void applyComments(BaseRequest request, Result<List<Comment>> result) {
        List<Comment> list = result.getData();
        if (list != null && list.size() >= 0) {
            // Pages are requested 15 at a time, but only a page of fewer than 10 marks the end;
            // for example, 7 new comments set hasMore false.
            if (list.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            comments.addAll(list);
            commentAdapter.notifyDataSetChanged();
        }
        // Runs even when data is null, so the loading dialog and the refresh always end.
        LoadingDialog.dismissLoading();
        finishRefresh();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorNo, String errorMsg) {
        finishRefresh();
        ToastUtil.show(R.string.comment_load_fail);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onItemCheckedChanged(int index, IButtonData item) {
        // The checked item must be a Shop.ServiceCommentCount; its getIi value becomes the filter.
        selectedTag = ((Shop.ServiceCommentCount)item).getIi();
        Logger.debug(this, "评价选中" + selectedTag);
        needRefresh();
    }

    /**
     * 结束刷新列表
     */
    private void finishRefresh() {
        // Defers the work to PullRefreshModeRunnable by 200 ms instead of running it now.
        commentList.postDelayed(new PullRefreshModeRunnable(this), 200);
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // Clears old comments and resets paging before loading from offset 0, so a tag change
        // never mixes pages from two filters.
        comments.clear();
        hasMore = true;
        commentAdapter.notifyDataSetChanged();
        commentRequest.loadComments(shopId, selectedTag, 0, 15);
        commentRequest.send();
    }
}
