/*
 * Shows one service notification as a list row: shop, status text in a colour chosen by status
 * code, three detail lines, content, creation time and amount. Data can arrive before or after the
 * child views are bound, so setNotification and afterViews both call bindViews, which does nothing
 * until both are present.
 */
package com.taltelio.yunxiu.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ServiceNotification;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_service_notification)
public class ServiceNotificationItemView extends RelativeLayout {

    @ViewById
    TextView textViewStateTime;
    @ViewById
    TextView textViewContent;
    @ViewById
    TextView textViewLine1;
    @ViewById
    TextView textViewPrice;
    @ViewById
    TextView textViewShop;
    @ViewById
    TextView textViewStatus;
    @ViewById
    TextView textViewLine2;
    @ViewById
    TextView textViewLine3;

    public ServiceNotificationItemView(Context context) {
        super(context);
    }

    /**
     * Stays null until setNotification is called; bindViews returns early while it is null.
     */
    ServiceNotification notification;

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setNotification(ServiceNotification serviceNotification) {
        this.notification = serviceNotification;
        bindViews();
    }

    private void bindViews() {
        // textViewShop stands for all child views, which are null until the view lookup has run.
        if (notification == null || textViewShop == null) {
            return;
        }
        textViewShop.setText(notification.getShopName());
        textViewStatus.setText(notification.getStatusDesc());

        textViewLine1.setText(notification.getLine1());
        textViewLine2.setText(notification.getLine2());
        textViewLine3.setText(notification.getLine3());
        // Only one line's visibility depends on the type: line1 on aTime for preorders, line2 on
        // fTime for others; a zero time hides that line.
        if (notification.isPreorder()) {
            textViewLine1.setVisibility(notification.getaTime() == 0 ? View.GONE : View.VISIBLE);
        } else {
            textViewLine2.setVisibility(notification.getfTime() == 0 ? View.GONE : View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps line3's space in the layout when the content is empty.
        textViewLine3.setVisibility(TextUtils.isEmpty(notification.getContent()) ? View.INVISIBLE : View.VISIBLE);
        textViewContent.setText(notification.getContent());
        // cTime is passed to Date as milliseconds since the epoch.
        textViewStateTime.setText(DateUtils.date2Str("yyyy.MM.dd HH:mm:ss", new Date(notification.getcTime())));
        textViewPrice.setVisibility(!TextUtils.isEmpty(notification.getAmount()) ? View.VISIBLE : View.GONE);
        textViewPrice.setText(notification.getAmount());
        // The title colour is the default for any status code not listed below, such as 5.
        int color = getResources().getColor(R.color.title);;
        switch (notification.getStatus()) {
            case 1:
                color = getResources().getColor(R.color.blue_main);
                break;
            case 2:
                color = getResources().getColor(R.color.orange);
                break;
            case 3:
                color = getResources().getColor(R.color.green_complete);
                break;
            case 4:
                color = getResources().getColor(R.color.subtitle);
                break;
            case 6:
                color = getResources().getColor(R.color.green_complete);
                break;
            case 7:
                color = getResources().getColor(R.color.subtitle);
                break;
        }
        textViewStatus.setTextColor(color);
    }
}
