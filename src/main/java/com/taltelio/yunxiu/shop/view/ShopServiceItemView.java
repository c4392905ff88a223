/*
 * Shows one service row with name, price, note, an icon and two rows of tag labels, plus a
 * pre-order action. bindService stores the service and the user id and redraws; setupViews redraws
 * and attaches the row click listener after the views are bound. The pre-order action posts an
 * event on the application bus and logs an analytics event. Detaching from the window drops the
 * stored service.
 */
package com.taltelio.yunxiu.shop.view;

import com.renrevan.plib.core.ViewUtils;
import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.NetWorkUtil;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.shop.helper.PreOrderEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_serviceitem)
public class ShopServiceItemView extends RelativeLayout {
    /**
     * Current service; set by bindService and cleared in onDetachedFromWindow, so getSubService
     * returns null after detach until the row is bound again.
     */
    ShopList.SubServiceV2 subService;
    @ViewById
    TextView nameView,
            priceView, // 服务标价
            noteView, // 备注
            preOrderButton;
    @ViewById
    LinearLayout marketFlagContainer, qualityFlagContainer;
    @ViewById
    CustomDraweeView iconView;
    /**
     * Height in pixels of each tag label, taken from the subtitle text size dimension on the first
     * render; zero means not yet read.
     */
    int iconSize;
    /**
     * User id sent with the pre-order event and with the analytics record.
     */
    String userGlobalId;

    public ShopServiceItemView(Context context) {
        super(context);
        initBackground();
    }

    public ShopServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * Called from both constructors so the row background is set before the layout is inflated.
     */
    private void initBackground() {
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
    }

    /**
     * If bindService ran before the views were bound, this is where that service is first drawn;
     * with no service yet the render is skipped.
     */
    @AfterViews
    public void setupViews() {
        renderService();
        setOnClickListener(new ShopServiceItemClickListener(this));

    }

    public ShopList.SubServiceV2 getSubService() {
        return subService;
    }

    public void bindService(ShopList.SubServiceV2 service, String userGlobalId) {
        this.subService = service;
        this.userGlobalId = userGlobalId;
        renderService();
    }

    /**
     * Does nothing until the views are bound and a service is set. Both tag containers are emptied
     * first so a rebound row does not keep old tags, then each is refilled or hidden.
     */
    private void renderService() {
        if (iconSize == 0) {
            iconSize = getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize);
        }
        if (nameView != null && subService != null) {
            nameView.setText(subService.getServiceName());
            priceView.setText(subService.getServicePrice());
            noteView.setText(subService.getServiceNote());
            String url = subService.getUrl();
            // A null or empty URL clears the icon so a rebound row does not keep the previous
            // image.
            if (!TextUtils.isEmpty(url)) {
                // URLs starting with either of these two host prefixes get the "!app" suffix; all
                // other URLs are used unchanged.
                if (url.startsWith("http://flash-images.example") || url.startsWith("http://legend-images.example")) {
                    url += "!app";
                }
                iconView.setImageUrl(url);
            } else {
                iconView.setImageUrl("");
            }
            
            marketFlagContainer.removeAllViews();
            qualityFlagContainer.removeAllViews();
            List<ShopList.ShopServiceTag> marketingFlagList = subService.getMarketingFlagList();
            // Marketing tags are white text on an orange background; each is a TextView as tall as
            // iconSize, with a 10px left margin and 5px padding on each side.
            if (marketingFlagList != null && marketingFlagList.size() > 0) {
                marketFlagContainer.setVisibility(VISIBLE);
                for (ShopList.ShopServiceTag tag : marketingFlagList) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconSize);
                    params.leftMargin = 10;
                    textView.setText(tag.getName());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weakest_textsize));
                    textView.setPadding(5, 0, 5, 0);
                    textView.setGravity(Gravity.CENTER);
                    ViewUtils.setBackground(textView, R.drawable.bg_tag_orange);
                    marketFlagContainer.addView(textView, params);
                }
            } else {
                marketFlagContainer.setVisibility(GONE);
            }

            List<ShopList.ShopServiceTag> qualityFlagList = subService.getQualityFlagList();
            // Quality tags use the same size and spacing but blue text on a bordered transparent
            // background.
            if (qualityFlagList != null && qualityFlagList.size() > 0) {
                qualityFlagContainer.setVisibility(VISIBLE);
                for (ShopList.ShopServiceTag tag : qualityFlagList) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconSize);
                    params.leftMargin = 10;
                    textView.setText(tag.getName());
                    textView.setTextColor(getResources().getColor(R.color.blue_main));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weakest_textsize));
                    textView.setPadding(5, 0, 5, 0);
                    textView.setGravity(Gravity.CENTER);
                    ViewUtils.setBackground(textView, R.drawable.bg_tag_transparent_blue_border);
                    qualityFlagContainer.addView(textView, params);
                }
            } else {
                qualityFlagContainer.setVisibility(View.GONE);
            }
        }
    }

    @Click
    public void preOrder() {
        // When offline, nothing is posted or logged and only a toast is shown.
        if (NetWorkUtil.isNetConnected()) {
            SApplication.getInstance().postEvent(new PreOrderEvent(userGlobalId, subService.getServiceId()));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("serviceId", String.valueOf(subService.getServiceId()));
            // String.valueOf turns a null user id into the text "null" rather than failing.
            hashMap.put("ugi", String.valueOf(userGlobalId));
            MobclickAgent.onEvent(getContext(), "preorder", hashMap);
        } else {
            ToastUtil.show(R.string.network_unavaliable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subService = null;
    }
}
