/*
 * Row showing a model name under a parent label, with the caller switching the parent label and
 * its divider on or off. Data may be set before or after view injection, since bindView runs from
 * both the setter and afterViews.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_detailmodel)
public class DetailModelItemView extends RelativeLayout {
    @ViewById
    TextView textViewParent;
    @ViewById
    TextView textViewModel;
    @ViewById
    View divider2;
    String parent;
    String model;
    public DetailModelItemView(Context context) {
        super(context);
    }

    /**
     * Stores the values first and then binds, so values set before injection are applied later by
     * afterViews.
     */
    public void setParentAndModel(String parent,String model){
        this.parent=parent;
        this.model=model;
        bindView();
    }
    @AfterViews
    public void afterViews(){
        bindView();
    }

    private void bindView(){
        // Nothing is bound if views are missing; if parent is empty, a reused row then keeps its
        // old parent text.
        if(textViewParent==null){
            return;
        }
        if(!TextUtils.isEmpty(parent)){
            textViewParent.setText(parent);
        }
        // Set unconditionally, unlike the parent text above.
        textViewModel.setText(model);
    }

    /**
     * Needs the injected views; divider2 follows the parent label's visibility.
     */
    public void setParentVisbility(boolean visible){
        textViewParent.setVisibility(visible?VISIBLE:GONE);
        divider2.setVisibility(visible?VISIBLE:GONE);
    }
}
