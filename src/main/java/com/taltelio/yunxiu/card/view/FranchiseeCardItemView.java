/*
 * Shows one membership service as a card row: its name in bold, the validity range from creation
 * to expiry, a use count, and a top strip and tiled gear edge that are red for type 1 and grey
 * otherwise. setData stores the service and bindData writes it into the views; init runs once
 * views exist, binds any stored service and then gives the gear view its red tile.
 */
package com.taltelio.yunxiu.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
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
public class FranchiseeCardItemView extends RelativeLayout {
    @ViewById
    View gearView;
    @ViewById
    View topBgView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView availableDateView;
    @ViewById
    TextView countView;

    /**
     * Set by setData; null until then, which makes bindData a no-op.
     */
    FranchiseeCardResult.ShopMemberCardServiceDTO service;
    int gearColor;
    int unavailableColor;

    public FranchiseeCardItemView(Context context) {
        super(context);
        setup();
    }

    private void setup(){
        getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        gearColor=getResources().getColor(R.color.card_available);
        unavailableColor=getResources().getColor(R.color.card_unavailable);
    }

    @AfterViews
    public void init(){
        //设置加粗
        titleView.getPaint().setFakeBoldText(true);

        bindData();

        //动态计算齿轮和背景图片的位置
        Bitmap gearBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_red_repeat);
        BitmapDrawable drawable = new BitmapDrawable(gearBitmap);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setDither(true);
        gearView.setBackgroundDrawable(drawable);
        // The gear view's height is set to one tile's height, so the tile repeats only across the
        // width.
        gearView.getLayoutParams().height = gearBitmap.getHeight();
    }

    public void setData(FranchiseeCardResult.ShopMemberCardServiceDTO service) {
        this.service = service;
        bindData();
    }

    private void bindData(){
        // Returns while service or views are missing; the call from init binds a service set
        // before inflation.
        if(service==null||titleView==null)
            return;
        titleView.setText(service.getServiceName());

        // Both values are treated as epoch milliseconds and printed as yyyy.MM.dd after the 有效期
        // label.
        Date startDate=new Date(service.getGmtCreate());
        Date endDate=new Date(service.getExpireTime());
        availableDateView.setText("有效期:" + DateUtils.date2Str("yyyy.MM.dd", startDate) + "-" + DateUtils.date2Str("yyyy.MM.dd", endDate));

        // Type 1 selects the red top background and red gear tile; every other type gets the grey
        // pair.
        if(service.getType()==1){
            topBgView.setBackgroundResource(R.drawable.bg_carditem_redtop);
        }else {
            topBgView.setBackgroundResource(R.drawable.bg_carditem_greytop);
        }
        //动态计算齿轮和背景图片的位置
        Bitmap gearBitmap=null;
        if(service.getType()==1)
            gearBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_red_repeat);
        else
            gearBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_card_top_grey_repeat);
        BitmapDrawable drawable = new BitmapDrawable(gearBitmap);
        // REPEAT on the x axis tiles the bitmap across the row's width.
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setDither(true);
        gearView.setBackgroundDrawable(drawable);
        gearView.getLayoutParams().height = gearBitmap.getHeight();


        //设置服务次数
        countView.setText("x"+service.getServiceCount());
    }
}
