/*
 * Shows one tab of the discovery tab bar with its text from an IButtonData. The checked state
 * controls whether the indicator shows and whether the label uses the title or subtitle colour.
 * bindViews applies that state and does nothing until both the views and the data exist, so
 * setData and afterViews can come in either order. Clicking an unchecked tab tells the enclosing
 * DiscoverTabView, then marks this tab checked.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 发现Tab ItemView
 */
@EViewGroup(R.layout.item_discover_tab)
public class DiscoverTabItemView extends RelativeLayout implements View.OnClickListener {

    IButtonData buttonData;

    @ViewById
    TextView textViewTabName;

    @ViewById
    View indicator;

    boolean isChecked;

    public DiscoverTabItemView(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        bindViews();
        setOnClickListener(this);
    }

    public void setData(IButtonData data) {
        buttonData = data;
        bindViews();
    }

    private void bindViews() {
        // Skips binding when views or data are missing. afterViews and setData each call
        // bindViews, so whichever comes second does the binding.
        if (textViewTabName == null || buttonData == null)
            return;
        textViewTabName.setText(buttonData.getButtonText());
        indicator.setVisibility(isChecked ? VISIBLE : GONE);
        textViewTabName.setTextColor(isChecked ? getResources().getColor(R.color.title) : getResources().getColor(R.color.subtitle));
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        // Rebinds only when the state actually changes, avoiding redundant colour and visibility
        // updates.
        if (this.isChecked != isChecked) {
            this.isChecked = isChecked;
            bindViews();
        }
    }

    public IButtonData getData() {
        return buttonData;
    }

    @Override
    public void onClick(View v) {
        // A click on an already checked tab does nothing, so clicking never unchecks a tab.
        if (!isChecked) {
            // Looks two levels up because the tab sits inside an intermediate container of the
            // DiscoverTabView. With any other grandparent, the tab still checks itself but
            // notifies no one.
            ViewParent viewParent = getParent().getParent();
            if(viewParent instanceof DiscoverTabView){
                DiscoverTabView tabView = (DiscoverTabView)viewParent;
                tabView.onItemCheckedChange(this);
            }
            // Updates the state and views directly instead of through setChecked, after the tab
            // view has been told of the change.
            isChecked = true;
            indicator.setVisibility(VISIBLE);
            textViewTabName.setTextColor(getResources().getColor(R.color.title));
        }
    }
}
