/*
 * Row view for one discover entry: banner, title, shop, counts of favourites, reviews and thumbs,
 * and controls to share, comment, favourite and thumb. setData stores the entry and binds it;
 * bindData does nothing until views are injected, and refresh repeats the bind once they are.
 * Favourite changes reach the row only after the server confirms through FavouriteCallback, while
 * thumb changes update the row at once and disable the thumb layout until ThumbCallback re-enables
 * it.
 */
package com.taltelio.yunxiu.discover.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.DiscoverData;
import com.taltelio.yunxiu.discover.DiscoverCommentFragment_;
import com.taltelio.yunxiu.discover.request.FavouriteRequest;
import com.taltelio.yunxiu.discover.request.ThumbRequest;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.login.LoginManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.share.board.ShareDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_discover)
public class DiscoverItemView extends RelativeLayout {
    @ViewById
    CustomDraweeView bannerImage;
    @ViewById
    CustomDraweeView shopIcon;
    @ViewById
    TextView titleText;
    @ViewById
    TextView shopNameText;
    @ViewById
    TextView noShopText;
    @ViewById
    TextView favCountText;
    @ViewById
    TextView reviewCountText;
    @ViewById
    TextView thumbCountText;
    @ViewById
    LinearLayout favLayout;
    @ViewById
    LinearLayout commentLayout;
    @ViewById
    LinearLayout shareLayout;

    @ViewById
    LinearLayout thumbLayout;
    @ViewById
    ImageView favIcon;
    @ViewById
    ImageView thumbIcon;
    /**
     * The bound entry, shared with the click listener and both callbacks, which read and change
     * it.
     */
    DiscoverData.Discover discover;

    public DiscoverItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ViewUtils.setBackground(this, R.drawable.bg_white_twodivider);
        // Tapping the row opens the detail page through DiscoverClickListener.
        setOnClickListener(new DiscoverClickListener(this));
    }

    /**
     * Runs after view injection, covering a setData call made before the views existed.
     */
    @AfterViews
    public void refresh() {
        bindData();
    }

    public void setData(DiscoverData.Discover data) {
        discover = data;
        bindData();
    }

    private void bindData() {
        // A null bannerImage is taken to mean views are not injected yet, so the call returns
        // without binding.
        if (discover != null && bannerImage != null) {
            bannerImage.setImageUrl(discover.getBanner());
            shopIcon.setImageUrl(discover.getShopIcon());
            titleText.setText(discover.getTitle());
            favCountText.setText(String.valueOf(discover.getFavNum()));
            reviewCountText.setText(String.valueOf(discover.getReviewNum()));
            if (discover.isLoved()) {
                favIcon.setImageResource(R.mipmap.ic_discover_faved);
            } else {
                favIcon.setImageResource(R.mipmap.ic_discover_unfav);
            }

            if (discover.isThumbed()) {
                thumbIcon.setImageResource(R.mipmap.ic_discover_liked);
            } else {
                thumbIcon.setImageResource(R.mipmap.ic_discover_unlike);
            }
            thumbCountText.setText(String.valueOf(discover.getThumbNum()));

            // An empty or null shop id shows the no-shop label instead of the shop name.
            if (TextUtils.isEmpty(discover.getShopId())) {
                shopNameText.setVisibility(GONE);
                noShopText.setVisibility(VISIBLE);
            } else {
                shopNameText.setVisibility(VISIBLE);
                shopNameText.setText(discover.getShopName());
                noShopText.setVisibility(GONE);
            }
            // Flags on the entry hide the favourite and comment controls when they are not
            // allowed.
            favLayout.setVisibility(discover.isCanFav() ? VISIBLE : GONE);
            commentLayout.setVisibility(discover.isCanReview() ? VISIBLE : GONE);
        }
    }


    @Click
    public void share() {
        // Nothing happens when the entry has no share URL.
        if (!TextUtils.isEmpty(discover.getShareUrl())) {
            ShareDialog dialog = (ShareDialog) PageManager.getInstance().launchDialog(ShareDialog.class);
            dialog.shareLink(discover.getShareIcon(), discover.getShareUrl(), discover.getTitle(), discover.getSummary());
        }
    }


    FavouriteRequest favouriteRequest;

    /**
     * 打开评论
     */
    @Click
    public void openComments() {
        Bundle bundle = new Bundle();
        // Same "discover_id" key as CommentDialog.KEY_DISCOVER_ID, with the id passed as a string.
        bundle.putString("discover_id", String.valueOf(discover.getId()));
        PageManager.getInstance().openPageWithArgs(DiscoverCommentFragment_.class, bundle);
    }


    ThumbRequest thumbRequest;

    @Click
    public void toggleFavourite() {
        // Logged-out users are sent to login and no request is made.
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else {
            // Each row creates its request once and reuses it for later toggles.
            if (favouriteRequest == null) {
                favouriteRequest = new FavouriteRequest(new FavouriteCallback(this));
            }
            favouriteRequest.submitFor(discover.getId());
            // The current loved flag picks the call: loved sends the DELETE, otherwise the POST;
            // the flag and count change only later, in FavouriteCallback.
            if (discover.isLoved()) {
                favouriteRequest.unfavourite();
            } else {
                favouriteRequest.favourite();
            }
        }
    }

    @Click
    public void toggleThumb() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageManager.getInstance().openPage(LoginFragment_.class);
        } else {
            if (thumbRequest == null) {
                thumbRequest = new ThumbRequest(new ThumbCallback(this));
            }
            thumbRequest.submitFor(discover.getId());
            // Unlike favourites, thumb state changes before the server answers. Removing clamps
            // the count at zero, so 0 - 1 = -1 is stored as 0; adding takes e.g. 5 to 6.
            if (discover.isThumbed()) {
                thumbRequest.unthumb();
                discover.setThumbed(false);
                thumbIcon.setImageResource(R.mipmap.ic_discover_unlike);
                int thumbNum = discover.getThumbNum() - 1;
                discover.setThumbNum(thumbNum < 0 ? 0 : thumbNum);
                thumbCountText.setText(String.valueOf(discover.getThumbNum()));
            } else {
                thumbRequest.thumb();
                discover.setThumbed(true);
                thumbIcon.setImageResource(R.mipmap.ic_discover_liked);
                discover.setThumbNum(discover.getThumbNum() + 1);
                thumbCountText.setText(String.valueOf(discover.getThumbNum()));
            }
            // Stays disabled until ThumbCallback re-enables it on either success or error.
            thumbLayout.setEnabled(false);
        }
    }

}
