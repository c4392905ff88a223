/*
 * Click handler that opens, through the Navigator, the URL of the category held by its item view.
 */
package com.taltelio.yunxiu.home.view;

import android.text.TextUtils;
import android.view.View;

import com.taltelio.yunxiu.navigator.Navigator;

class CategoryItemClickListener
        implements View.OnClickListener {

    final HomeCategoryItemView categoryItemView;

    CategoryItemClickListener(HomeCategoryItemView categoryItemView) {
        this.categoryItemView = categoryItemView;
    }

    @Override
    public void onClick(View view) {
        // The URL is read at each click, so it follows whichever category the view holds at that
        // moment.
        String url = categoryItemView.category.getUrl();
        // A null or empty URL is ignored, so the click does nothing.
        if (!TextUtils.isEmpty(url))
            Navigator.getInstance().navigate(url, true);
    }
}
