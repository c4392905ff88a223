/*
 * Shows one home category as an image, a name and an optional tag, and handles taps through a
 * CategoryItemClickListener. The category can arrive before or after the child views are found,
 * because both setFirstCategory and init call bindData, and bindData waits until both are present.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.HomeData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_home_category)
public class HomeCategoryItemView extends RelativeLayout {

    @ViewById
    CustomDraweeView imageView;

    @ViewById
    TextView nameView;

    @ViewById
    TextView tagView;

    HomeData.FirstCategory category;

    public HomeCategoryItemView(Context context) {
        super(context);
    }

    public HomeCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstCategory(HomeData.FirstCategory firstCategory) {
        category = firstCategory;
        bindData();
    }

    @AfterViews
    public void init() {
        bindData();
        setOnClickListener(new CategoryItemClickListener(this));
    }

    private void bindData() {
        // Skips binding until the views and the data both exist; whichever of the two arrives last
        // does the binding.
        if (imageView != null && category != null) {
            imageView.setImageUrl(category.getImageUrl());
            nameView.setText(category.getName());

            String tag = category.getTag();
            // An empty or null tag sets the tag view to GONE, so it takes no space.
            if (TextUtils.isEmpty(tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tag);
            }
        }
    }
}
