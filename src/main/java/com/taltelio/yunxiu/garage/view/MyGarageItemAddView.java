/*
 * Add-car row for the garage list, given a fixed height and centred horizontal content; its
 * children come from the annotated layout.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_mygarage_addcar)
public class MyGarageItemAddView extends LinearLayout {

    public MyGarageItemAddView(Context context) {
        super(context);
        init();
    }

    /**
     * Height comes from the add-car button dimension rather than from the content, and the
     * children sit centred in a single horizontal row.
     */
    private void init(){
        int height= getContext().getResources().getDimensionPixelSize(R.dimen.mygarage_button_addcar_height);
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_mygarage_item);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
