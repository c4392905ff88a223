/*
 * AndroidAnnotations view group for item_test_1 whose TestItemViewImpl subclass inflates the
 * layout, binds listView and calls initViews, currently empty. items begins as an empty
 * NameListHolder list.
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
public class TestItemView extends RelativeLayout{

    @ViewById
    ListView listView;
    List<NameListHolder> items=new ArrayList<>();

    public TestItemView(Context context) {
        super(context);
    }

    @AfterViews
    public void initViews(){

    }
}
