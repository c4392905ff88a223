/*
 * One row of the search history list: it shows a keyword and, when its delete control is tapped,
 * posts a DeleteKeywordEvent for that keyword. The keyword may be set before or after the child
 * views are bound; updateText runs on both paths, so whichever happens last puts the text on
 * screen.
 */
package com.taltelio.yunxiu.search.history;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.core.ViewUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.search.helper.DeleteKeywordEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_history)
public class SearchHistoryItemView extends RelativeLayout {
    @ViewById
    TextView keywordView;
    String keyword;

    public SearchHistoryItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The row's height comes from the big-button height dimension, and its width fills the
        // list.
        int paddingH = getResources().getDimensionPixelSize(R.dimen.common_bigbutton_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, paddingH);
        setLayoutParams(params);
        ViewUtils.setBackground(this, R.drawable.bg_white_bottomdivider);
    }

    public String getKeyWord() {
        return keyword;
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
        updateText();
    }

    @AfterViews
    public void afterViews() {
        updateText();
    }

    private void updateText() {
        // An empty or null keyword leaves any text already shown unchanged.
        if (!TextUtils.isEmpty(keyword) && keywordView != null) {
            keywordView.setText(keyword);
        }
    }

    @Click
    public void onDeleteClick() {
        // Posts the keyword as it is now, null if setKeyWord was never called.
        SApplication.getInstance().postEvent(new DeleteKeywordEvent(keyword));
    }
}
