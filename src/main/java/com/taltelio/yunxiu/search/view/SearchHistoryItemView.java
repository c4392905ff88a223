/*
 * Shows one history keyword per row and, when its delete icon is tapped, posts a
 * DeleteKeywordEvent carrying that keyword through the application's event posting. The keyword
 * may arrive before or after the layout's views are bound, so setKeyWord and afterViews both run
 * the same binding step.
 */
package com.taltelio.yunxiu.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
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
public class SearchHistoryItemView extends RelativeLayout
{
    @ViewById
    TextView textViewKeyword;

    String keyWord;
    public SearchHistoryItemView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        int itemHeight=getResources().getDimensionPixelSize(R.dimen.common_bigbutton_height);
        // List-view layout params give each row full width and the fixed common_bigbutton_height
        // height, set in the constructor so they hold before the row is attached.
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
        setLayoutParams(layoutParams);
        ViewUtils.setBackground(this,R.drawable.bg_white_bottomdivider);
    }

    public String getKeyWord()
    {
        return keyWord;
    }

    public void setKeyWord(String keyWord)
    {
        this.keyWord=keyWord;
        bindViews();
    }

    @AfterViews
    public void afterViews()
    {
        bindViews();
    }

    private void bindViews()
    {
        // Skipped while textViewKeyword is still unbound; a null or empty keyword leaves the text
        // already shown in place.
        if(!TextUtils.isEmpty(keyWord)&&textViewKeyword!=null)
        {
            textViewKeyword.setText(keyWord);
        }
    }

    /**
     * Bound by method name to the view with id iconViewDelete; the posted keyword is null if
     * setKeyWord was never called.
     */
    @Click
    public void iconViewDelete()
    {
        SApplication.getInstance().postEvent(new DeleteKeywordEvent(keyWord));
    }

}
