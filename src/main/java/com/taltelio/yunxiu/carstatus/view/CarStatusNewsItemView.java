/*
 * News list row showing one discover entry's banner, title and summary; clicking the row opens the
 * entry's detail in a web page. The entry can be set before or after the generated subclass binds
 * the views. Both setDiscover and afterViews call bindContent, so whichever of the two happens
 * second fills the row.
 */
package com.taltelio.yunxiu.carstatus.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.DiscoverData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 爱车页资讯的ListViewItem
 */
@EViewGroup(R.layout.item_carstatus_news)
public class CarStatusNewsItemView extends RelativeLayout {
    @ViewById
    CustomDraweeView thumbnailView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView describeView;

    /**
     * Entry shown by this row; the click listener reads it at the moment of the tap.
     */
    DiscoverData.Discover discover;

    public CarStatusNewsItemView(Context context) {
        super(context);
        applyBackground();
    }

    public CarStatusNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    @AfterViews
    public void afterViews() {
        bindContent();
        setOnClickListener(new NewsItemClickListener(this));
    }

    private void applyBackground() {
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
    }

    public void setDiscover(DiscoverData.Discover discover) {
        this.discover = discover;
        bindContent();
    }

    private void bindContent() {
        // Skips until the views are bound and an entry is set; thumbnailView stands in for all
        // three views, since they are bound together.
        if (thumbnailView != null && discover!=null) {
            titleView.setText(discover.getTitle());
            describeView.setText(discover.getSummary());
            thumbnailView.setImageUrl(discover.getBanner());
        }
    }
}
