/*
 * Shows one preorder entry from a ServiceNotification as a card with shop name, status, three text
 * lines, content, formatted time and price, plus a cancel or delete button chosen by status. The
 * data can arrive before or after the child views are looked up, so both setNotification and
 * onViewsReady call bindNotification, which returns early until both exist. The click methods open
 * the cancel page, post a delete event or open the shop page, and each reads notification, so it
 * must be set first.
 */
package com.taltelio.yunxiu.preorder.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.ServiceNotification;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.preorder.PreorderCancelFragment_;
import com.taltelio.yunxiu.preorder.helper.PreorderDeleteEvent;
import com.taltelio.yunxiu.shop.ShopFragment_;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 预约单的列表项
 */
@EViewGroup(R.layout.item_preorder)
public class PreorderItemView extends RelativeLayout {
    @ViewById
    TextView shopNameText;
    @ViewById
    TextView statusText;
    @ViewById
    TextView line1Text;
    @ViewById
    TextView line2Text;
    @ViewById
    TextView line3Text;
    @ViewById
    TextView contentText;
    @ViewById
    TextView stateTimeText;
    @ViewById
    TextView priceText;
    @ViewById
    TextView cancelButton;
    @ViewById
    TextView deleteButton;

    /**
     * The entry on show; null until setNotification, and read again by each click method.
     */
    ServiceNotification notification;


    public PreorderItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_carditem);
    }


    @AfterViews
    public void onViewsReady() {
        bindNotification();
    }

    public void setNotification(ServiceNotification notification) {
        this.notification = notification;
        bindNotification();
    }

    private void bindNotification() {
        // shopNameText marks whether the child views have been assigned, since onViewChanged in
        // the subclass assigns them all in one pass.
        if (notification == null || shopNameText == null) {
            return;
        }
        shopNameText.setText(notification.getShopName());
        statusText.setText(notification.getStatusDesc());
        line1Text.setText(notification.getLine1());
        line2Text.setText(notification.getLine2());
        line3Text.setText(notification.getLine3());

        // An aTime of 0 hides line1 completely.
        line1Text.setVisibility(notification.getaTime() == 0 ? View.GONE : View.VISIBLE);

        // INVISIBLE rather than GONE keeps line3's space, so rows keep the same layout when
        // content is empty.
        line3Text.setVisibility(TextUtils.isEmpty(notification.getContent()) ? View.INVISIBLE : View.VISIBLE);

        contentText.setText(notification.getContent());
        // cTime goes into new Date(long), so it is read as milliseconds since the epoch.
        stateTimeText.setText(DateUtils.date2Str("yyyy.MM.dd HH:mm:ss", new Date(notification.getcTime())));
        priceText.setVisibility(TextUtils.isEmpty(notification.getAmount()) ? View.GONE : View.VISIBLE);
        priceText.setText(notification.getAmount());

        // The title color is the default; any status not listed below keeps it and leaves both
        // buttons' visibility as it already was.
        int statusTextColor = getResources().getColor(R.color.title);
        switch (notification.getStatus()) {
            // Statuses 1 and 6 both offer cancel and differ only in status color; status 7 offers
            // delete instead.
            case 1:
                statusTextColor = getResources().getColor(R.color.blue_main);
                cancelButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                break;
            case 6:
                statusTextColor = getResources().getColor(R.color.green_complete);
                cancelButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                break;
            case 7:
                statusTextColor = getResources().getColor(R.color.subtitle);
                cancelButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        statusText.setTextColor(statusTextColor);
    }

    @Click
    public void onCancelClicked() {
        Bundle bundle = new Bundle();
        // The id travels as a string under "preorderId", with "preorder_list" as the referer.
        bundle.putString("preorderId", String.valueOf(notification.getId()));
        bundle.putString("referer", "preorder_list");
        PageManager.getInstance().openPageWithArgs(PreorderCancelFragment_.class, bundle);
    }

    @Click
    public void onDeleteClicked() {
        // The row never deletes anything itself; it posts an event with its id through
        // SApplication and leaves the request to the event's receivers.
        SApplication.getInstance().postEvent(new PreorderDeleteEvent(String.valueOf(notification.getId())));
    }

    @Click
    public void onShopClicked() {
        Bundle bundle = new Bundle();
        // The shop is chosen by getUserGlobalId, and the category id is passed as a string under
        // "default_category".
        bundle.putString("shopId", notification.getUserGlobalId());
        bundle.putString("default_category", String.valueOf(notification.getCateId()));
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }
}
