/*
 * Top bar of the shop list page. It shows the default bar or the keyword bar depending on whether
 * a search keyword is set. Its clicks lead to back navigation, the search page, the map page or
 * clearing the keyword. The category id set from outside is read only when the map is opened.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.map.MapFragment2_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.search.SearchFragment_;
import com.taltelio.yunxiu.shoplist.helper.KeywordClearEvent;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 分店列表topbar
 */
@EViewGroup(R.layout.topbar_shoplist)
public class TopBarShopList extends RelativeLayout {

    @ViewById
    IconView backIcon;
    @ViewById
    TextView keywordText;
    @ViewById
    IconView clearIcon;

    @ViewById
    LinearLayout defaultBar;
    @ViewById
    RelativeLayout keywordBar;

    int categoryId;
    public TopBarShopList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyword(String keyword) {
        // Returns quietly while the child views are not yet bound, so a call made too early leaves
        // the bar unchanged.
        if(backIcon == null) {
            return;
        }
        if(TextUtils.isEmpty(keyword)) {
            defaultBar.setVisibility(VISIBLE);
            keywordBar.setVisibility(GONE);
        }else {
            defaultBar.setVisibility(GONE);
            keywordBar.setVisibility(VISIBLE);
            keywordText.setText(keyword);
        }
    }

    @Click
    public void onBackClick() {
        PageManager.getInstance().navigateBack(1);
    }

    @Click
    public void onSearchClick() {
        PageManager.getInstance().openPage(SearchFragment_.class);
    }

    @Click
    public void onMapClick() {
        Bundle bundle = new Bundle();
        // Sent as a string, so the default 0 arrives as "0" when setCategoryId was never called.
        bundle.putString("default_categoryId", String.valueOf(categoryId));
        PageManager.getInstance().openPageWithArgs(MapFragment2_.class, bundle);
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Click
    public void onClearKeyword() {
        // Posting the event tells listeners the keyword is gone; setKeyword(null) then shows the
        // default bar again.
        SApplication.getInstance().postEvent(new KeywordClearEvent());
        setKeyword(null);
    }
}
