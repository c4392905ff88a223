/*
 * Map pop-up card for one shop. It shows the shop's getCn and getAw text, up to two sub-service
 * lines for the chosen parent service, any Dabaojian rows, and a star rating. Callers pass the
 * shop and parentServiceId to setShop, and the navigation marker to setMarker. Tapping the card
 * opens the shop page. The nav and chat buttons post a NaviEvent and open a call dialog. Each
 * action also logs an analytics event. bindViews runs from both setShop and afterViews, so it
 * takes effect once both the views and the shop are present.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Dabaojian;
import com.taltelio.yunxiu.datamodel.MapShortSubService;
import com.taltelio.yunxiu.datamodel.Shop;
import com.taltelio.yunxiu.map.helper.NaviEvent;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.shop.ShopFragment_;
import com.taltelio.yunxiu.view.CallDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_map_pop)
public class MapPopView extends RelativeLayout {
    public MapPopView(Context context) {
        super(context);
        init();
    }

    public MapPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int width = getResources().getDimensionPixelSize(R.dimen.map_pop_width);
        int height = getResources().getDimensionPixelSize(R.dimen.map_pop_height);
        RelativeLayout.LayoutParams params = new LayoutParams(width, height);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_pop_view);
        // The whole card is clickable. The tap opens ShopFragment_ with the shop's getUgi value as
        // "shopId" and parentServiceId as "default_serviceId", so the shop page can start on the
        // same service.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shop.getUgi());
                bundle.putInt("default_serviceId", parentServiceId);
                PageManager.getInstance().openPageWithArgs(ShopFragment_.class, bundle);
                MobclickAgent.onEvent(getContext(), "homePopEnterShop");
            }
        });
    }

    public Shop getShop() {
        return shop;
    }

    @ViewById
    TextView textViewTitle, textViewItem1, textViewItem2, textViewAddress, textViewActivity;
    @ViewById
    ImageView imageViewRate;
    @ViewById
    RelativeLayout layoutInfo, layoutDabaojian, layoutPrice;
    @ViewById
    LinearLayout layoutDabaojianContent;
    Shop shop;
    /**
     * Used both to filter the sub-service lines in bindViews and as the default service passed to
     * the shop page.
     */
    int parentServiceId;
    Marker marker;

    public void setShop(Shop shop, int parentServiceId) {
        this.shop = shop;
        this.parentServiceId = parentServiceId;
        bindViews();
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    BDLocation currentLocation;

    public void setCurrentLocation(BDLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Click
    public void btnNav() {
        SApplication.getInstance().postEvent(new NaviEvent(marker));
        MobclickAgent.onEvent(getContext(), "homePopNav");
    }

    private void bindViews() {
        // layoutInfo is null until the layout is bound.
        if (shop == null || layoutInfo == null)
            return;
        textViewTitle.setText(shop.getCn());
        textViewAddress.setText(shop.getAw());
        List<MapShortSubService> cir = shop.getCir();
        int count = 0;
        // Only sub-services whose getFci equals parentServiceId are shown. The first match fills
        // textViewItem1 and the second fills textViewItem2. Later matches raise count but display
        // nothing. For example, with getFci values 3, 5, 3, 3 and parentServiceId 3, entries one
        // and three are shown.
        for (MapShortSubService subService : cir) {
            if (subService.getFci() == parentServiceId) {
                if (count == 0) {
                    textViewItem1.setText(subService.getScn() + " " + subService.getSp());
                } else if (count == 1) {
                    textViewItem2.setText(subService.getScn() + " " + subService.getSp());
                }
                count++;
            }
        }
        List<Dabaojian> shopDbj = shop.getDbj();
        // With one or more Dabaojian entries, each gets its own row appended to
        // layoutDabaojianContent and the activity label is shown. Otherwise the content, the label
        // and the whole section are hidden.
        if (shopDbj != null && shopDbj.size() > 0) {
            for (Dabaojian dbj : shopDbj) {
                DabaojianItemView dabaojianItemView = DabaojianItemView_.build(getContext());
                dabaojianItemView.setDabaojian(dbj);
                layoutDabaojianContent.addView(dabaojianItemView);
            }
            textViewActivity.setVisibility(VISIBLE);
        } else {
            layoutDabaojianContent.setVisibility(GONE);
            textViewActivity.setVisibility(GONE);
            layoutDabaojian.setVisibility(GONE);
        }
        LevelListDrawable levelListDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_start2);
        if (levelListDrawable != null) {
            imageViewRate.setImageDrawable(levelListDrawable);
            // The level is twice getG(), truncated to an int. For example, 3.5 gives level 7 and
            // 4.2 gives 8.
            imageViewRate.setImageLevel((int) (shop.getG() * 2.0F));
        }
    }

    @Click
    public void btnChat() {
        // Uses the shop's getMp value for the call dialog.
        CallDialog.show(shop.getMp());
        MobclickAgent.onEvent(getContext(), "homePopCall");
    }
}
