/*
 * Shows the message center as a pull-to-refresh list that loads ten messages per request.
 * needRefresh clears the shared messages list and asks for offset 0, while pulling up asks for the
 * next offset as long as hasMore holds. Each response is appended to the same list that the
 * adapter wraps. Both the success path and the error path hide the loading dialog and restore the
 * empty view. Both then schedule MessageRefreshRunnable, which ends the refresh animation and
 * turns pull-up off once hasMore is false.
 */
package com.taltelio.yunxiu.message;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.message.helper.MessageAdapter;
import com.taltelio.yunxiu.message.request.MessageListRequest;
import com.taltelio.yunxiu.splash.helper.UserInitedEvent;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 消息列表
 */
@EFragment(R.layout.fragment_message)
public class MessageFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2 ,ResultCallback{
    @ViewById
    PullToRefreshListView listView;//列表View
    @ViewById
    EmptyView emptyView;//空状态
    MessageAdapter adapter;
    MessageListRequest messageRequest;
    List<Message> messages;
    /**
     * Stays true until a response returns fewer than ten items or none at all. onPullUpToRefresh
     * reads it to decide whether to load more, and MessageRefreshRunnable reads it to choose the
     * list mode.
     */
    boolean hasMore=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageRequest = new MessageListRequest(this);
        messages = new ArrayList<>();
        // The adapter wraps this same list instance, so later clear and addAll calls show up after
        // notifyDataSetChanged. Assigning a new list to messages would leave the adapter on the
        // old one.
        adapter = new MessageAdapter(messages);
    }

    @AfterViews
    public void setupListView(){
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.color.transparent);
        listView.setOnRefreshListener(this);
        // Loads the first page as soon as the views are injected.
        needRefresh();
    }

    /**
     * 列表数据加载完
     * @param result
     */
    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // The unchecked cast relies on MessageListRequest delivering a Result<List<Message>>. That
        // is the only request this fragment sends.
        onMessagesLoaded(request, (Result<List<Message>>) result);
    }

    public void onMessagesLoaded(BaseRequest request,Result<List<Message>> result) {
        List<Message> messageList=result.getData();
        if (messageList!=null && messageList.size()>0){
            // Ten is the pageSize that MessageListRequest sends. A short page, e.g. 7 items, means
            // the end was reached. Exactly 10 items keeps hasMore true even if the next page turns
            // out empty, and the else branch below then turns it off.
            if (messageList.size()<10){
                hasMore=false;
            }else{
                hasMore=true;
            }
            messages.addAll(messageList);
            adapter.notifyDataSetChanged();
        }else{
            hasMore=false;
        }
        // The empty view is reattached only after a response arrives, because needRefresh detached
        // it while loading.
        listView.setEmptyView(emptyView);
        finishRefreshLater();
        LoadingDialog.dismissLoading();
    }

    /**
     * 列表加载失败
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onBusinessError(BaseRequest request, String errorCode, String errorMsg) {
        finishRefreshLater();
        listView.setEmptyView(emptyView);
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        LoadingDialog.showLoading(getActivity());
        // Detached so the empty state does not flash while the cleared list waits for its first
        // page.
        listView.setEmptyView(null);
        messages.clear();
        adapter.notifyDataSetChanged();
        // Offset 0 starts from the top, and the list was just cleared, so no items are duplicated.
        messageRequest.requestPage(0);
        messageRequest.send();
    }

    /**
     * 下拉刷新，重新加载
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        needRefresh();
    }

    /**
     * 上拉，加载下一页
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (hasMore) {
            // The offset is the number of messages already held, e.g. 20 after two full pages, so
            // the next request starts at item 20.
            messageRequest.requestPage(messages.size());
            messageRequest.send();
        }else{
            // There is nothing to load, but the pull-up indicator still has to be ended.
            finishRefreshLater();
        }
    }

    /**
     * 关闭下拉刷新
     */
    private void finishRefreshLater() {
        // Posted on the list view with a 200 ms delay, so the indicator is ended on the UI thread
        // shortly after this callback rather than inside it.
        listView.postDelayed(new MessageRefreshRunnable(this),200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Viewing the message list stores the notifications setting as off and then posts
        // UserInitedEvent. MyFragment answers that event with needRefresh while it is registered.
        UserSettings.getInstance().setNotificationsOn(false);
        SApplication.getInstance().postEvent(new UserInitedEvent());
    }
}
