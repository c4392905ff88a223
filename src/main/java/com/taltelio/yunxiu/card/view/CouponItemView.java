/*
 * Shows one outlet's coupon as a fixed-height list row: shop name, card number prefixed with NO.,
 * balance after a 余额 label, and up to two service description lines. setData stores the coupon and
 * init binds it again once views exist, so data set before inflation still appears.
 */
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

@EViewGroup(R.layout.item_franchisee_card_list)
public class CouponItemView extends RelativeLayout{
    @ViewById
    TextView shopNameView;
    @ViewById
    TextView cardNumberView;
    @ViewById
    TextView line1View;
    @ViewById
    TextView line2View;
    @ViewById
    TextView line3View;
    /**
     * Set by setData; bindData reads it each time, so a reused row shows only the latest coupon.
     */
    MyCardListResult.OutletCouponListVO coupon;

    public CouponItemView(Context context) {
        super(context);
        setup();
    }

    @AfterViews
    public void init(){
        bindData();
    }

    private void setup(){
        // The row height is fixed by the card_item_height dimension rather than taken from
        // content.
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.card_item_height));
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_white_bottomdivider);
    }

    public void setData(MyCardListResult.OutletCouponListVO coupon) {
        this.coupon = coupon;
        bindData();
    }

    private void bindData(){
        // Returns until both views and a coupon exist; init and setData each call it, so whichever
        // comes second does the binding.
        if(shopNameView==null||coupon==null)
            return;
        shopNameView.setText(coupon.getShopName());
        cardNumberView.setText("NO."+coupon.getCardNumber());
        line1View.setText("余额:"+coupon.getAmount());

        List<String> serviceDescList=coupon.getServiceDescList();
        // Shows at most the first two entries, in line2 and line3. With fewer entries, the unset
        // lines are left empty.
        line2View.setText("");
        line3View.setText("");
        if(serviceDescList!=null&&serviceDescList.size()>0){
            for (int i=0;i<serviceDescList.size();i++){
                String desc=serviceDescList.get(i);
                if(i==0){
                    line2View.setText(desc);
                }
                if(i==1){
                    line3View.setText(desc);
                    break;
                }
            }
        }
    }
}
