/*
 * Shows one franchisee card service as a list row: a bold title, a validity range from creation to
 * expiry, a count, and a red or grey top strip with a tiled gear edge. Views come from the
 * item_franchisee layout. The data can arrive before or after the views are bound, because both
 * afterViews and setData call bindViews. bindViews fills the row only once both the data and the
 * views exist.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.FranchiseeCardResult;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_franchisee)
public class FranchiseeItemView extends RelativeLayout {
    @ViewById
    TextView textViewTitle;
    @ViewById
    TextView textViewCount;
    @ViewById
    TextView textViewAvailableDate;
    @ViewById
    View viewGear;
    @ViewById
    View viewTopbg;


    FranchiseeCardResult.ShopMemberCardServiceDTO cardService;

    int colorAvailable;
    int colorUnAvailable;

    public FranchiseeItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        int hPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // AbsListView params let the row sit directly in a list view, filling the width and height
        // it is given.
        AbsListView.LayoutParams itemLayoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setLayoutParams(itemLayoutParam);
        colorAvailable = getResources().getColor(R.color.card_available);
        colorUnAvailable = getResources().getColor(R.color.card_unavailable);
    }

    @AfterViews
    public void afterViews() {
        TextPaint tp = textViewTitle.getPaint();
        tp.setFakeBoldText(true);//加粗文字
        bindViews();
        Bitmap gearBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_red_repeat);
        BitmapDrawable drawable = new BitmapDrawable(gearBmp);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setDither(true);
        viewGear.setBackgroundDrawable(drawable);
        // The strip is made exactly as tall as one tile, so the pattern repeats across the width
        // only.
        viewGear.getLayoutParams().height = gearBmp.getHeight();
    }

    public void setData(FranchiseeCardResult.ShopMemberCardServiceDTO cardService) {
        this.cardService = cardService;
        bindViews();
    }

    private void bindViews() {
        // Both checks are needed: setData may run before the views are bound, and afterViews may
        // run before any data is set.
        if (cardService != null && textViewTitle != null) {
            textViewTitle.setText(cardService.getServiceName());
            // Both times are read as milliseconds since the epoch. The label reads 有效期: followed
            // by the start and end dates as yyyy.MM.dd, joined by a dash.
            Date startDate = new Date(cardService.getGmtCreate());
            Date endDate = new Date(cardService.getExpireTime());
            textViewAvailableDate.setText("有效期:" + DateUtils.date2Str("yyyy.MM.dd", startDate) + "-" + DateUtils.date2Str("yyyy.MM.dd", endDate));

            Bitmap gearBmp;
            // Type 1 gets the red strip and gear; every other type gets grey.
            if (cardService.getType() == 1){

                viewTopbg.setBackgroundResource(R.drawable.bg_carditem_redtop);
                gearBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_red_repeat);

                viewTopbg.setBackgroundResource(R.drawable.bg_carditem_redtop);
            } else {
                gearBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_grey_repeat);

                viewTopbg.setBackgroundResource(R.drawable.bg_carditem_greytop);
            }
            BitmapDrawable drawable = new BitmapDrawable(gearBmp);
            drawable.setTileModeX(Shader.TileMode.REPEAT);
            drawable.setDither(true);
            viewGear.setBackgroundDrawable(drawable);
            viewGear.getLayoutParams().height = gearBmp.getHeight();

            // A service count of 3 shows as x3.
            textViewCount.setText("x"+cardService.getServiceCount());
        }
    }
}
