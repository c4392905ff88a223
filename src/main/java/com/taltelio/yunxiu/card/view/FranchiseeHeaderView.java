/*
 * Header row for a franchisee's card list, showing shop name, level, card number, amount and level
 * progress. setData and onAfterViews both call updateViews, which waits until both data and views
 * are present. Tapping enter-shop opens the shop page for this data.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_franchisee_header)
public class FranchiseeHeaderView extends RelativeLayout {

    @ViewById
    MemberLevelProgressView levelProgress;
    @ViewById
    TextView shopText;
    @ViewById
    TextView levelText;
    @ViewById
    TextView numberText;
    @ViewById
    TextView amountText;


    public FranchiseeHeaderView(Context context) {
        super(context);
        initLayout();
    }

    public FranchiseeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        // The height is fixed by a dimension resource, and AbsListView params let this view be
        // used as a list header.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.card_franchisee_header_height)));
    }

    FranchiseeCardResult data;

    public void setData(FranchiseeCardResult data) {
        this.data = data;
        updateViews();
    }

    @AfterViews
    public void onAfterViews() {
        updateViews();
    }

    private void updateViews() {
        if (data != null && shopText != null) {
            shopText.setText(data.getShopName());
            levelText.setText(data.getLevelName());
            numberText.setText(data.getCardNumber());
            amountText.setText(data.getAmount());
            // A negative percent hides the progress bar. Otherwise a fraction is scaled and
            // truncated, so 0.375 becomes 37.
            float percent = data.getLevelPercent();
            if (percent < 0) {
                levelProgress.setVisibility(View.GONE);
            } else {
                levelProgress.setVisibility(View.VISIBLE);
                levelProgress.setProgress((int) (percent * 100));
            }
        }
    }

    @Click
    public void onEnterShopClicked() {
        // Before setData has run there is nothing to open, so the tap is ignored.
        if (data != null) {
            Bundle args = new Bundle();
            // The shop page receives the user global id under the key shopId.
            args.putString("shopId", data.getUserGlobalId());
            PageManager.getInstance().openPageWithArgs(ShopFragment_.class, args);
        }
    }
}
