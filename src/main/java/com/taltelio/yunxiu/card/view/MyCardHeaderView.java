package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.card.helper.CardItemClickEvent;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.MyCardListResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的车卡item-第一张（云修店）
 */
@EViewGroup(R.layout.item_mycard_header)
public class MyCardHeaderView extends RelativeLayout {
    @ViewById
    TextView textViewShop;//店名
    @ViewById
    TextView textViewCount;//张数
    @ViewById
    RelativeLayout layoutFranchisee;
    MyCardListResult.YXCard card;

    public MyCardHeaderView(Context context) {
        super(context);
    }

    /**
     * Views may be injected before or after setYXCard; whichever comes second does the binding.
     */
    @AfterViews
    public void afterViews() {
        bindViews();
    }

    @Click
    public void layoutContent() {
        // -1 lets subscribers tell the header card apart from a real list position, which starts
        // at 0.
        int position = -1;
        SApplication.getInstance().postEvent(new CardItemClickEvent(position));
    }

    public void setYXCard(MyCardListResult.YXCard card) {
        this.card = card;
        bindViews();
    }

    private void bindViews() {
        // textViewCount is null until views are injected and card is null until setYXCard, so
        // either order is allowed.
        if (textViewCount != null && card != null) {
            textViewCount.setText(card.getDesc());
            textViewShop.setText(card.getCardName());
        }
    }

    /**
     * Call only after views are injected; layoutFranchisee is null before that.
     */
    public void hideFranchiseeLayout() {
        layoutFranchisee.setVisibility(GONE);
    }

    public void showFranchiseeLayout() {
        layoutFranchisee.setVisibility(VISIBLE);
    }
}
