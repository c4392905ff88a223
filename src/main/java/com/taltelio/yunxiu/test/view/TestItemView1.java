/*
 * Inflates the item_test_1 layout into a RelativeLayout through the AndroidAnnotations @EViewGroup
 * annotation, binds its ListView listViewItem, and holds a list of NameListHolder items.
 */
package com.taltelio.yunxiu.test.view;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.test.helper.NameListHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_test_1)
public class TestItemView1 extends RelativeLayout {

    public TestItemView1(Context context) {
        super(context);
    }
    /**
     * Bound by field name to the view with the matching id in item_test_1. It is null until the
     * views are bound, and afterViews runs after that.
     */
    @ViewById
        ListView listViewItem;
    @AfterViews
    public void afterViews()
    {
    }


    List<NameListHolder> item1List=new ArrayList<NameListHolder>();
}
