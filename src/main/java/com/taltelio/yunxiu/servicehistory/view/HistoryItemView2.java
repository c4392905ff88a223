/*
 * Shows one Order as a history row: shop name, status text colored by status code, service items,
 * expected finish time, problem description, creation time, amount and a comment button.
 * AndroidAnnotations generates a subclass that inflates the layout and fills the @ViewById fields
 * before afterViews runs. Both afterViews and setServiceRecord call bindViews, which does nothing
 * until the record and the views both exist, so the record may be set before or after inflation.
 * The click handlers read the bound record to open the comment page or the shop page, or they show
 * the service call dialog.
 */
package com.taltelio.yunxiu.servicehistory.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.servicedetail.ServiceCommentFragment_;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.view.CallDialog;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_history2)
public class HistoryItemView2 extends RelativeLayout {

    /**
     * Row data read by bindViews and by the comment and shop click handlers; those handlers expect
     * it to be set before any click.
     */
    Order serviceRecord;

    public HistoryItemView2(Context context) {
        super(context);
    }

    @ViewById
    TextView textViewShop, textViewStatus, textViewItem, textViewPrice, textViewTime, textViewContent, textViewContentDes, textViewStateTime;
    @ViewById
    TextView btnComment;


    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setServiceRecord(Order serviceRecord) {
        this.serviceRecord = serviceRecord;
        bindViews();
    }

    private void bindViews() {
        // Either part may be missing: the record before setServiceRecord, the views before
        // injection; textViewShop is checked as the sign that injection has happened.
        if (serviceRecord == null || textViewShop == null)
            return;
        textViewShop.setText(serviceRecord.getShopName());
        textViewStatus.setText(serviceRecord.getStatusDescribe());
        //服务项目
        textViewItem.setText("服务项目:" + serviceRecord.getItems());
        //完工时间
        textViewTime.setText("预计完工:" + DateUtils.date2Str("MM.dd HH:mm", new Date(serviceRecord.getFinishTime())));
        // A finish time of 0 hides the line; the text is still formatted first.
        textViewTime.setVisibility(serviceRecord.getFinishTime() == 0 ? GONE : VISIBLE);
        //问题描述
        if (!TextUtils.isEmpty(serviceRecord.getCnt())) {
            textViewContent.setText(serviceRecord.getCnt());
            textViewContentDes.setVisibility(VISIBLE);
            textViewContent.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space, so rows keep the same height with or
            // without a description.
            textViewContentDes.setVisibility(INVISIBLE);
            textViewContent.setVisibility(INVISIBLE);
        }
        //创建时间
        if (serviceRecord.getCreateTime() != 0L) {
            textViewStateTime.setText(DateUtils.date2Str("yyyy.MM.dd HH:mm:ss", new Date(serviceRecord.getCreateTime())));
            textViewStateTime.setVisibility(VISIBLE);
        } else {
            textViewStateTime.setVisibility(INVISIBLE);
        }
        //服务金额
        textViewPrice.setText(serviceRecord.getAmount());
        //状态颜色
        int status = getResources().getColor(R.color.title);
        // Unknown codes keep the title color; "s" is yellow until evaluated and then green, the
        // same condition that drives the comment button below.
        switch (serviceRecord.getStatus()) {
            case "s":
                status = serviceRecord.isEvaluated() ? getResources().getColor(R.color.green_complete) : getResources().getColor(R.color.yellow);
                break;
            case "c":
                status = getResources().getColor(R.color.orange);
                break;
            case "f":
                status = getResources().getColor(R.color.green_complete);
                break;
            case "v":
                status = getResources().getColor(R.color.subtitle);
                break;
        }
        textViewStatus.setTextColor(status);
        // The comment button shows only for status "s" that has not been evaluated; its handler
        // sends the order id as a string under "serviceID".
        btnComment.setVisibility(serviceRecord.getStatus().equals("s") && !serviceRecord.isEvaluated() ? VISIBLE : INVISIBLE);
    }

    @Click
    public void btnService() {
        CallDialog.showService();
    }

    @Click
    public void btnComment() {
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", String.valueOf(serviceRecord.getId()));
        PageManager.getInstance().openPageWithArgs(ServiceCommentFragment_.class, bundle);
    }

    @Click
    public void layoutTop() {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", serviceRecord.getUserGlobalId());
        // shopId carries the order's user global id and default_serviceId its category id.
        bundle.putInt("default_serviceId", serviceRecord.getCateId());
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }
}
