package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.MyCardListResult;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 卡包
 */
@EViewGroup(R.layout.item_mycard_franchisee)
public class MyCardItemView extends RelativeLayout {
    @ViewById
    TextView textViewShop;//店名
    @ViewById
    TextView textViewLine1;//余额
    @ViewById
    TextView textViewLine2;//第一条服务说明
    @ViewById
    TextView textViewLine3;//第二条服务说明
    @ViewById
    TextView textViewNumber;//卡号
    MyCardListResult.OutletCouponListVO outletCouponListVO;

    /**
     * init runs in the constructor, so every row has the fixed card_item_height height before it
     * is added to a list.
     */
    public MyCardItemView(Context context) {
        super(context);
        init();
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    private void init() {
        // AbsListView.LayoutParams is used because this view is a row inside a list.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.card_item_height));
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_white_bottomdivider);
    }

    public void setData(MyCardListResult.OutletCouponListVO outletCouponListVO) {
        this.outletCouponListVO = outletCouponListVO;
        bindViews();
    }

    private void bindViews() {
        // Does nothing until both the views and the data exist; afterViews and setData each retry,
        // so whichever comes last fills the row.
        if (textViewShop == null || outletCouponListVO == null) {
            return;
        }
        textViewShop.setText(outletCouponListVO.getShopName());
        textViewNumber.setText("NO." + outletCouponListVO.getCardNumber());
        textViewLine1.setText("余额:" + outletCouponListVO.getAmount());
        List<String> serviceDescList = outletCouponListVO.getServiceDescList();
        textViewLine2.setText("");
        textViewLine3.setText("");
        if (serviceDescList != null && serviceDescList.size() > 0) {
            for (int i = 0; i < serviceDescList.size(); i++) {
                String service = serviceDescList.get(i);
                if (i == 0) {
                    textViewLine2.setText(service);
                } else if (i == 1) {
                    textViewLine3.setText(service);
                    break;
                }
            }
        }
    }
}
