/*
 * Shop page top bar with two overlaid bars that crossfade as the page scrolls, plus share and
 * favourite actions for the shop given to setShop. The favourite state lives in the favourited
 * flag: setFavourite sets it from outside, toggleFavourite flips it after sending the request, and
 * refreshFavouriteIcons redraws both favourite icons from it. Without a shop, share returns
 * silently and toggleFavourite shows the network toast.
 */
package com.taltelio.yunxiu.shop.view;

import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.NetWorkUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.share.board.ShareDialog;
import com.taltelio.yunxiu.shop.request.ShopFavoriteRequest;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.topbar_shop)
public class ShopTopbar extends RelativeLayout {
    @ViewById
    RelativeLayout topbarLeft, topbarRight;
    @ViewById
    TextView titleView;
    @ViewById
    IconView favouriteIcon, favouriteIcon2;
    /**
     * Created on the first toggle and kept, so it stays tied to the shop's user id at that moment.
     */
    ShopFavoriteRequest favouriteController;
    /**
     * Local favourite state; toggleFavourite flips it right after issuing the request, without
     * waiting for a result.
     */
    boolean favourited;
    ShopList.ShopV2 shop;

    public ShopTopbar(Context context) {
        super(context);
        setupTouch();
    }

    public ShopTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouch();
    }

    /**
     * Crossfades the two bars by scroll progress: scroll 50 with height 200 gives 0.25, so the
     * right bar shows at 0.25 alpha and the left at 0.75. Callers pass a non-zero height.
     */
    public void updateScrollAlpha(int scroll, int height) {
        float value = (float) scroll / height;
        topbarRight.setAlpha(value);
        topbarLeft.setAlpha(1 - value);
    }

    /**
     * Installed from both constructors, before the layout is inflated.
     */
    private void setupTouch() {
        setOnTouchListener(new ShopTopbarTouchListener(this));
    }

    @Click
    public void share() {
        if (shop != null) {
            String shareUrl = shop.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                ShareDialog dialog = (ShareDialog) PageManager.getInstance().launchDialog(ShareDialog.class);
                // Takes the first shop image as the logo; a shop without images shares the app's
                // logo, as the violation share does.
                String logoUrl = "http://img.example/images/logo/logo_120x120.png";
                if (shop.getShopImg() != null && !shop.getShopImg().isEmpty()) {
                    logoUrl = shop.getShopImg().get(0).getImageUrl();
                }
                // Logos under these three host prefixes get the "!small2c" suffix; other URLs,
                // including the default logo, are used as-is.
                if (logoUrl.startsWith("http://franchisee-images.example") || logoUrl.startsWith("http://crm-images.example") || logoUrl.startsWith("http://flash-images.example")) {
                    logoUrl += "!small2c";
                }
                // The title is the company name with a fixed suffix, and the text is the company
                // name and the address joined by a comma.
                dialog.shareLink(logoUrl, shareUrl, shop.getCompanyName() + "-车友汇", shop.getCompanyName() + "," + shop.getAddress());
            } else {
                ToastUtil.show("分享失败");
            }
        }
    }

    @Click
    public void toggleFavourite() {
        // A logged-out user is sent to the login page and the favourite state is left unchanged.
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else if (NetWorkUtil.isNetConnected() && shop != null) {
            // The first toggle creates the request object and queries the current favourite for
            // the shop's user id before favoriting or unfavoriting.
            if (favouriteController == null) {
                favouriteController = new ShopFavoriteRequest(null);
                favouriteController.queryFavorite(shop.getUserGlobalId());
            }
            if (favourited) {
                favouriteController.unfavorite();
                favourited = false;
            } else {
                favouriteController.favorite();
                favourited = true;
            }
            refreshFavouriteIcons();
        } else {
            ToastUtil.show(R.string.network_unavaliable);
        }
    }

    @Click
    public void onShareClick() {
        share();
    }

    @Click
    public void onFavouriteClick() {
        toggleFavourite();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public boolean isFavourite() {
        return favourited;
    }

    public void setFavourite(boolean favourite) {
        favourited = favourite;
        refreshFavouriteIcons();
    }

    /**
     * Both icons switch glyph together; when favourited both turn orange, otherwise the first
     * turns white and the second takes the subtitle colour. Nothing is drawn before the views are
     * bound.
     */
    private void refreshFavouriteIcons(){
        if (favouriteIcon != null) {
            if (favourited) {
                favouriteIcon.setText(R.string.icon_topbar_favourited);
                favouriteIcon.setTextColor(getResources().getColor(R.color.orange));
                favouriteIcon2.setText(R.string.icon_topbar_favourited);
                favouriteIcon2.setTextColor(getResources().getColor(R.color.orange));
            } else {
                favouriteIcon.setText(R.string.icon_topbar_unfavourited);
                favouriteIcon.setTextColor(getResources().getColor(R.color.white));
                favouriteIcon2.setText(R.string.icon_topbar_unfavourited);
                favouriteIcon2.setTextColor(getResources().getColor(R.color.subtitle));
            }
        }
    }

    public void setShop(ShopList.ShopV2 shop) {
        this.shop = shop;
    }
}
