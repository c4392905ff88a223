/*
 * A list row for the add-car entry of the garage list; its content comes from the
 * item_mygarage_addcar layout, and the constructor sets the row's own height, background and
 * centred horizontal arrangement.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_mygarage_addcar)
public class AddCarView extends LinearLayout {
    public AddCarView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        int height =  getContext().getResources().getDimensionPixelSize(R.dimen.mygarage_button_addcar_height);
        // AbsListView params because the row sits in a list; the height is a dimension resource
        // already converted to pixels.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        setBackgroundResource(R.drawable.bg_mygarage_item);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
