/*
 * Shows one Order as a list row with shop, status, items, estimated finish time, content, creation
 * time and price. It colours the status by code and shows the comment button only for status "s"
 * orders that are not yet evaluated.
 */
package com.taltelio.yunxiu.servicehistory.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Order;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * List row for one Order. The record and the views can arrive in either order, and
 * bindViews fills the row when the second one arrives.
 */
@EViewGroup(R.layout.item_history)
public class HistoryItemView extends RelativeLayout {
    public HistoryItemView(Context context) {
        super(context);
    }

    @ViewById
    //shop
    TextView textViewShop;
    @ViewById
    //status
    TextView textViewStatus;
    @ViewById
    //item
    TextView textViewItem;
    @ViewById
    //fintime
    TextView textViewTime;
    @ViewById
    //eva
    TextView btnComment;
    @ViewById
    //cont
    TextView textViewContent;

    @ViewById
    TextView textViewStateTime;
    @ViewById
    TextView textViewContentDes;
    @ViewById
    TextView textViewPrice;

    /**
     * Stays null until setServiceRecord is called, and bindViews does nothing while it is null.
     */
    Order serviceRecord;

    //布局初始化后bindViews
    @AfterViews
    public void afterViews() {
        bindViews();
    }

    //传入数据,会执行bindViews
    public void setServiceRecord(Order serviceRecord) {
        this.serviceRecord = serviceRecord;
        bindViews();
    }

    private void bindViews() {
        // textViewShop stands in for all bound views: while it is null, the views have not been
        // bound yet. Either missing half makes this a no-op, and the later call fills the row.
        if (serviceRecord == null || textViewShop == null) return;
        textViewShop.setText(serviceRecord.getShopName());
        textViewStatus.setText(serviceRecord.getStatusDescribe());
        textViewItem.setText("服务项目:" + serviceRecord.getItems());
        // The finish time is treated as epoch milliseconds. The text is set even for 0, but the
        // next line hides the view in that case (GONE, taking no space).
        textViewTime.setText("预计完工:" + DateUtils.date2Str("MM.dd HH:mm", new Date(serviceRecord.getFinishTime())));
        textViewTime.setVisibility(serviceRecord.getFinishTime() == 0 ? GONE : VISIBLE);
        // An empty or null content hides both the label and the value with INVISIBLE, so their
        // space in the layout is kept.
        if (!TextUtils.isEmpty(serviceRecord.getCnt())) {
            textViewContent.setText(serviceRecord.getCnt());
            textViewContentDes.setVisibility(VISIBLE);
            textViewContent.setVisibility(VISIBLE);
        } else {
            textViewContentDes.setVisibility(INVISIBLE);
            textViewContent.setVisibility(INVISIBLE);
        }
        // A creation time of 0 counts as absent. Otherwise it is shown with seconds, for example
        // "2015.03.02 14:05:09".
        if (serviceRecord.getCreateTime() != 0) {
            textViewStateTime.setText(DateUtils.date2Str("yyyy.MM.dd HH:mm:ss", new Date(serviceRecord.getCreateTime())));
            textViewStateTime.setVisibility(VISIBLE);
        } else {
            textViewStateTime.setVisibility(INVISIBLE);
        }
        textViewPrice.setText("￥" + serviceRecord.getAmount());
        // The title colour is the fallback for any status code other than the four handled below.
        int c = getResources().getColor(R.color.title);
        switch (serviceRecord.getStatus()) {
            case "v":
                c = getResources().getColor(R.color.subtitle);
                break;
            case "c":
                c = getResources().getColor(R.color.orange);
                break;
            case "s":
                c = getResources().getColor(R.color.service_status_balance);
                break;
            case "f":
                c = getResources().getColor(R.color.green_complete);
                break;
        }
        textViewStatus.setTextColor(c);

        // The comment button is shown only when the status is exactly "s" and the order is not
        // evaluated. Status "f" or an evaluated "s" both hide it.
        btnComment.setVisibility(serviceRecord.getStatus().equals("s") && !serviceRecord.isEvaluated() ? VISIBLE : INVISIBLE);
    }
}
