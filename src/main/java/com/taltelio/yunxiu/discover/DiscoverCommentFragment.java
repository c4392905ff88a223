/*
 * Shows the comments on one discover item and lets a logged-in user add one. Comments load in
 * pages of ten: pulling down clears the list and requests again from offset 0, while pulling up
 * requests from the current list size. The fragment is the callback for list loads, and posting
 * goes through CommentPostCallback, which reloads the list after a successful post. After each
 * load or error, a delayed runnable ends the refresh state and picks the allowed pull directions
 * from hasMore.
 */
package com.taltelio.yunxiu.discover;

import com.renrevan.plib.core.ToastUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.discover.request.AddCommentRequest;
import com.taltelio.yunxiu.discover.request.CommentListRequest;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.helper.CommentAdapter;
import com.taltelio.yunxiu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_discover_comment)
public class DiscoverCommentFragment extends SFragment implements
        PullToRefreshBase.OnRefreshListener2, ResultCallback {
    public final static String DISCOVER_ID_ARG = "discover_id";
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    EmptyView emptyView;
    @ViewById
    EditText commentInput;

    CommentListRequest commentListApi;
    CommentAdapter adapter;
    List<Comment> comments;
    AddCommentRequest postApi;
    boolean hasMore;
    /**
     * Read from the arguments under DISCOVER_ID_ARG and sent with every list request and post
     * request.
     */
    String discoverId;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object responseData) {
        Result<List<Comment>> result = (Result<List<Comment>>) responseData;
        onCommentsLoaded(request, result);
    }

    @AfterViews
    public void init() {
        comments = new ArrayList<>();
        adapter = new CommentAdapter(comments);
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDivider(new ColorDrawable(Color.TRANSPARENT));
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        commentListApi = new CommentListRequest(this);
        Bundle args = getArguments();
        // Without arguments, no refresh listener is set and nothing is loaded, so discoverId stays
        // null.
        if (args != null) {
            discoverId = args.getString(DISCOVER_ID_ARG);
            listView.setOnRefreshListener(this);
            needRefresh();
        }
        commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
    }

    public void onCommentsLoaded(BaseRequest request, Result<List<Comment>> result) {
        List<Comment> newData = result.getData();
        comments.addAll(newData);
        adapter.notifyDataSetChanged();
        // A full page of ten means another page may exist. Example: 10 comments returned sets
        // hasMore true and 7 sets it false; if exactly ten remained, the next pull-up returns 0
        // and sets it false then.
        hasMore = newData.size() == 10;
        updateRefreshMode();
        // The empty view is restored only here, because needRefresh detaches it so it does not
        // show while the list is cleared and reloading.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onBusinessError(BaseRequest httpRequest, String statusCode, String errorMsg) {
        updateRefreshMode();
        listView.setEmptyView(emptyView);
    }

    private void updateRefreshMode() {
        listView.postDelayed(new CommentRefreshRunnable(this), 200);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (hasMore) {
            // The offset is the number of comments already shown: with 20 loaded, the next page
            // starts at 20 and is appended to the list.
            commentListApi.loadComments(comments.size(), discoverId);
            commentListApi.send();
        }
    }

    final void submitComment() {
        LoginManager manager = LoginManager.getInstance();
        // A user who is not logged in is sent to the login page, and the typed text stays in the
        // input.
        if (!manager.isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else {
            String commentContent = commentInput.getText().toString();
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtil.show("评论不能为空");
            } else if (StringUtils.containsEmoji(commentContent)) {
                ToastUtil.show("评论不能包含表情");
            } else {
                // The post request is created once and reused for later comments.
                if (postApi == null) {
                    postApi = new AddCommentRequest(new CommentPostCallback(this));
                }
                postApi.addComment(discoverId, commentContent);
                postApi.send();
            }
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        listView.setEmptyView(null);
        comments.clear();
        adapter.notifyDataSetChanged();
        commentListApi.loadComments(0, discoverId);
        commentListApi.send();
    }
}
