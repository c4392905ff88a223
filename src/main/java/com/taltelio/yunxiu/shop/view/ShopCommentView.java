/*
 * Renders one shop comment: a title line, text, item name, date, rating stars and a row of image
 * thumbnails that open a picture viewer. Both setupViews, run after the child views are bound, and
 * setComment call bindComment. bindComment does nothing until both a comment and the views exist,
 * so whichever call comes second fills the views. Each bind rebuilds the thumbnail row and
 * replaces imageUrls. onClick later turns imageUrls into the viewer's image list and passes the
 * clicked thumbnail's index with it.
 */
package com.taltelio.yunxiu.shop.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Comment;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.picviewer.PicViewerFragment_;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_comment)
public class ShopCommentView extends RelativeLayout implements View.OnClickListener {

    @ViewById
    TextView plateView, itemView, dateView, contentView;
    @ViewById
    ImageView rateView;
    @ViewById
    LinearLayout picLayout;
    Comment comment;
    int thumbSize, horizontalPadding;
    ArrayList<String> imageUrls;

    public ShopCommentView(Context context) {
        super(context);
    }

    @AfterViews
    public void setupViews() {
        // bindComment builds thumbnails only after the views are bound, and this method sets both
        // sizes before it calls bindComment, so the sizes are always set before they are used.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.shop_comment_thumb_size);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
        bindComment();
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        bindComment();
    }

    private void bindComment() {
        // plateView stands in for all bound views: while it is null the layout is not bound yet,
        // and setupViews will call this method again.
        if (comment != null && plateView != null) {
            plateView.setText(comment.getL() + " " + comment.getCb() + comment.getCs());
            contentView.setText(comment.getF());
            itemView.setText(comment.getIn());
            dateView.setText(DateUtils.date2Str("MM-dd", new Date(comment.getCt())));
            // A negative value hides the rating; otherwise the value is doubled to pick a drawable
            // level, so 3 selects level 6.
            if (comment.getG() < 0) {
                rateView.setVisibility(View.GONE);
            } else {
                rateView.setVisibility(View.VISIBLE);
                LevelListDrawable drawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_star_small);
                if (drawable != null) {
                    rateView.setImageDrawable(drawable);
                    rateView.setImageLevel(comment.getG() * 2);
                }
            }
            //处理图片
            picLayout.removeAllViews();
            String img = comment.getDi();
            if (!TextUtils.isEmpty(img)) {
                picLayout.setVisibility(View.VISIBLE);
                // Each comma-separated entry becomes one thumbnail, so a value with two entries
                // gives two thumbnails and an imageUrls list of size 2.
                String[] imgs = img.split(",");
                imageUrls = new ArrayList<String>();
                for (int i = 0; i < imgs.length; i++) {
                    CustomDraweeView draweeView = new CustomDraweeView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    // The thumbnail loads the URL with a size suffix appended, while imageUrls
                    // keeps the bare URL for the full-size viewer.
                    draweeView.setImageUrl(imgs[i] + "!120x120");
                    draweeView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    // Every thumbnail except the last gets a right margin of twice the horizontal
                    // padding, so three images get two gaps.
                    if (i < imgs.length - 1) {
                        lp.rightMargin = horizontalPadding * 2;
                    }
                    picLayout.addView(draweeView, lp);
                    draweeView.setOnClickListener(this);
                    imageUrls.add(imgs[i]);
                }
            } else {
                picLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        ArrayList<ShopImage> images = new ArrayList<ShopImage>();
        // Thumbnails only exist after a bind that found images, and that same bind filled
        // imageUrls, so the list matches the row that was clicked.
        for (String url : imageUrls) {
            images.add(new ShopImage(url));
        }
        bundle.putParcelableArrayList("imgList", images);
        // Children and imageUrls are filled in the same order, so the clicked child's index is its
        // image's index; if the view is not found, 0 is used.
        int childCount = picLayout.getChildCount();
        int pos = 0;
        for (int i = 0; i < childCount; i++) {
            if (picLayout.getChildAt(i) == view) {
                pos = i;
                break;
            }
        }
        bundle.putInt("default_index", pos);
        PageManager.getInstance().openPageWithArgs(PicViewerFragment_.class, bundle);
    }
}
