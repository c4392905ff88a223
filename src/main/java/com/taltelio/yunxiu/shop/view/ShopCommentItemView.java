/*
 * A list row for one shop comment. It shows a plate line built from three fields, the text, the
 * item name, a month-day date, a star rating and a row of photo thumbnails. Fields are injected by
 * ShopCommentItemView_, which then calls afterViews. setComment can come before or after that.
 * bindViews does nothing until both a comment and the views exist, so whichever happens second
 * fills the row. Tapping a thumbnail opens PicViewerFragment_ with every photo URL of the comment
 * and the tapped index.
 */
package com.taltelio.yunxiu.shop.view;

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
import com.renrevan.plib.core.ViewUtils;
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

/**
 * 门店评论
 */
@EViewGroup(R.layout.item_shop_comment)
public class ShopCommentItemView extends RelativeLayout implements View.OnClickListener {
    @ViewById
    TextView textViewPlate;
    @ViewById
    TextView textViewContent;
    @ViewById
    TextView textViewItem;
    @ViewById
    TextView textViewDate;
    @ViewById
    LinearLayout layoutPic;
    @ViewById
    ImageView imageViewRate;

    Comment comment;
    /**
     * The width and height of each thumbnail in pixels, read from resources in afterViews.
     */
    int imageSize;
    /**
     * Used doubled, as the gap between neighbouring thumbnails.
     */
    int marginLeft;

    public ShopCommentItemView(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        imageSize = getResources().getDimensionPixelSize(R.dimen.shop_comment_thumb_size);
        marginLeft = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
        bindViews();
    }

    /**
     * 设置数据
     *
     * @param comment
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        bindViews();
    }

    private void bindViews() {
        // textViewPlate is null until view injection. Without this check, a comment set before
        // injection would cause a null dereference.
        if (comment == null || textViewPlate == null) {
            return;
        }
        textViewPlate.setText(comment.getL() + " " + comment.getCb() + comment.getCs());
        textViewContent.setText(comment.getF());
        textViewItem.setText(comment.getIn());
        // getCt is treated as milliseconds since the epoch. Only the month and day are shown, so a
        // timestamp in March 7 becomes "03-07".
        textViewDate.setText(DateUtils.date2Str("MM-dd", new Date(comment.getCt())));
        // A negative rating hides the star image completely. Zero and above show it.
        if (comment.getG() < 0) {
            imageViewRate.setVisibility(GONE);
        } else {
            imageViewRate.setVisibility(VISIBLE);
            // The cast needs ic_star_small to be a level-list drawable.
            LevelListDrawable levelListDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.ic_star_small);
            if (levelListDrawable != null) {
                imageViewRate.setImageDrawable(levelListDrawable);
                // The drawable level is twice the rating, so a rating of 3 selects level 6.
                imageViewRate.setImageLevel(comment.getG() * 2);
            }
        }
        // Old thumbnails are cleared first so that binding a reused row again does not add to
        // those already there.
        layoutPic.removeAllViews();
        String di = comment.getDi();
        if (!TextUtils.isEmpty(di)) {
            layoutPic.setVisibility(VISIBLE);
            // di holds comma-separated URLs, so "a,b,c" gives three thumbnails. Each is loaded
            // with "!120x120" appended, while imgUrls keeps the plain URL for the viewer.
            String[] urls = di.split(",");
            // The list is rebuilt on each bind. Its order matches the child order of layoutPic,
            // which onClick relies on.
            imgUrls = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                CustomDraweeView networkImageView = new CustomDraweeView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                networkImageView.setImageUrl(urls[i]+"!120x120");
                networkImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                // Every thumbnail except the last gets a right margin. Three images give two gaps,
                // each 2 × marginLeft.
                if (i < urls.length - 1) {
                    layoutParams.rightMargin = marginLeft * 2;
                }
                layoutPic.addView(networkImageView, layoutParams);
                networkImageView.setOnClickListener(this);
                imgUrls.add(urls[i]);
            }
        } else {
            layoutPic.setVisibility(GONE);
        }
    }

    ArrayList<String> imgUrls;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<ShopImage> imgs = new ArrayList<>();
        // Every photo of the comment goes to the viewer, not just the one tapped.
        for (String s : imgUrls) {
            imgs.add(new ShopImage(s));
        }
        bundle.putParcelableArrayList("imgList", imgs);
        // The index is found by matching the tapped view among layoutPic's children. It stays 0 if
        // there is no match.
        int child = layoutPic.getChildCount();
        int position = 0;
        for (int i = 0; i < child; i++) {
            if (layoutPic.getChildAt(i) == v) {
                position = i;
                break;
            }
        }
        bundle.putInt("default_index", position);
        // The viewer reads the list under "imgList" and the starting photo under "default_index".
        PageManager.getInstance().openPageWithArgs(PicViewerFragment_.class, bundle);
    }
}
