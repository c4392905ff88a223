/*
 * Renders one message in the list and opens its target when tapped. The message can arrive before
 * or after view injection, so both setMessage and the @AfterViews hook call bindData. bindData
 * does nothing until both the message and the views exist. A banner image is shown only when the
 * message has a non-empty banner URL. onClick picks a destination from the message's jump type and
 * passes jumpParam as a URL or as the member_id argument.
 */
package com.taltelio.yunxiu.message.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.CardListFragment_;
import com.taltelio.yunxiu.card.FranchiseeCardFragment_;
import com.taltelio.yunxiu.datamodel.Message;
import com.taltelio.yunxiu.navigator.Navigator;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 消息列表项
 */
@EViewGroup(R.layout.item_message)
public class MessageItemView extends LinearLayout implements View.OnClickListener {
    Message message;
    @ViewById
    TextView titleView;
    @ViewById
    TextView dateView;
    @ViewById
    TextView summaryView;
    @ViewById
    CustomDraweeView bannerView;

    public MessageItemView(Context context) {
        super(context);
        applyLayoutParams();
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLayoutParams();
    }

    public void setMessage(Message message) {
        this.message = message;
        bindData();
    }

    private void applyLayoutParams() {
        getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // Uses match-parent width and wrap-content height as AbsListView parameters, which is what
        // a list row needs.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    @AfterViews
    public void setupViews() {
        bindData();
        setOnClickListener(this);
    }

    private void bindData() {
        // titleView stays null until injection, so this check stands for all views being bound.
        if (message == null || titleView==null) {
            return;
        }
        titleView.setText(message.getTitle());
        String banner=message.getBanner();
        // Both branches set the visibility, so a view rebound to a different message never keeps
        // the previous banner state.
        if(!TextUtils.isEmpty(banner)) {
           bannerView.setVisibility(View.VISIBLE);
            bannerView.setImageUrl(banner);
        }else{
            // GONE rather than INVISIBLE, so a row without a banner takes no space for it.
            bannerView.setVisibility(View.GONE);
        }
        summaryView.setText(message.getSummary());
        dateView.setText(message.getCreateDate());
    }

    /**
     * 跳转
     * 1 跳转到指定url
     * 2 进入某张卡详情
     * 3 卡券列表
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Jump types other than 1, 2 and 3 fall to default, so a tap on such a message, e.g. type
        // 0, does nothing.
        switch (message.getJumpType()){
            case 1:
                // Type 1 hands jumpParam to Navigator as the target.
                Navigator.getInstance().navigate(message.getJumpParam(),true);
                break;
            case 2:
                Bundle bundle=new Bundle();
                // Type 2 passes jumpParam as the member_id argument of the franchisee card page.
                bundle.putString("member_id",message.getJumpParam());
                PageManager.getInstance().openPageWithArgs(FranchiseeCardFragment_.class, bundle);
                break;
            case 3:
                PageManager.getInstance().openPage(CardListFragment_.class);
                break;
            default:
                break;
        }
    }
}
