/*
 * Shows one order as a list row: setOrder stores an Order, and updateViews copies its fields into
 * the bound text views, colors the status by its code and shows the comment button only for a
 * not-evaluated order with code "s". The @AfterViews refresh runs updateViews again once the views
 * are bound, so an order set earlier still appears.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.order.OrderCommentFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.view.PhoneDialer;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 订单列表的单项目
 */
@EViewGroup(R.layout.item_order)
public class OrderItemView extends RelativeLayout {
    @ViewById TextView shopNameView;
    @ViewById TextView statusView;
    @ViewById TextView itemView;
    @ViewById TextView timeView;
    @ViewById TextView contentView;
    @ViewById TextView stateTimeView;
    @ViewById TextView priceView;
    @ViewById TextView commentButton;
    @ViewById TextView contentDesView;
    /**
     * Null until setOrder is called; the click handlers read it without a check, so an order must
     * be set before any click.
     */
    Order order;

    public OrderItemView(Context context) {
        super(context);
    }

    @AfterViews
    public void refresh() {
        updateViews();
    }

    public void setOrder(Order order) {
        this.order = order;
        updateViews();
    }

    private void updateViews() {
        // Both checks make the call do nothing before an order is set or before the views are
        // bound; shopNameView is the test that binding has happened.
        if (order != null && shopNameView != null) {
            shopNameView.setText(order.getShopName());
            statusView.setText(order.getStatusDescribe());
            itemView.setText("服务项目:" + order.getItems());
            timeView.setText("预计完工:" + DateUtils.date2Str("MM.dd HH:mm", new Date(order.getFinishTime())));
            // The text is set even for a zero finish time, which formats the epoch, but the view
            // is then hidden with GONE so it takes no space.
            timeView.setVisibility(order.getFinishTime() == 0 ? GONE : VISIBLE);

            if (!TextUtils.isEmpty(order.getCnt())) {
                contentView.setText(order.getCnt());
                contentDesView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of the empty content row, so the
                // other views do not shift.
                contentDesView.setVisibility(INVISIBLE);
                contentView.setVisibility(INVISIBLE);
            }

            if (order.getCreateTime() != 0) {
                stateTimeView.setText(DateUtils.date2Str("yyyy.MM.dd HH:mm:ss", new Date(order.getCreateTime())));
                stateTimeView.setVisibility(VISIBLE);
            } else {
                stateTimeView.setVisibility(INVISIBLE);
            }

            priceView.setText(order.getAmount());
            // Any status code other than the four below keeps this title color; getStatus must not
            // be null, since a switch on a null String throws NullPointerException.
            int color = getResources().getColor(R.color.title);
            switch (order.getStatus()) {
                case "c":
                    color = getResources().getColor(R.color.orange);
                    break;
                case "f":
                    color = getResources().getColor(R.color.green_complete);
                    break;
                case "s":
                    if (order.isEvaluated()) {
                        color = getResources().getColor(R.color.green_complete);
                    } else {
                        color = getResources().getColor(R.color.yellow);
                    }
                    break;
                case "v":
                    color = getResources().getColor(R.color.subtitle);
                    break;
            }
            statusView.setTextColor(color);
            // Matches the yellow case above: status "s" with isEvaluated false shows the button,
            // while an evaluated "s" order turns green and hides it, as does every other status.
            commentButton.setVisibility(order.getStatus().equals("s") && !order.isEvaluated() ? VISIBLE : INVISIBLE);
        }
    }

    @Click
    public void showServiceDialog() {
        PhoneDialer.dialServiceTel();
    }

    @Click
    public void openComment() {
        Bundle bundle = new Bundle();
        bundle.putString("serviceID", String.valueOf(order.getId()));
        PageManager.getInstance().openPageWithArgs(OrderCommentFragment_.class, bundle);
    }

    @Click
    public void openShop() {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", order.getUserGlobalId());
        bundle.putString("default_category", String.valueOf(order.getCateId()));
        PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
    }
}
