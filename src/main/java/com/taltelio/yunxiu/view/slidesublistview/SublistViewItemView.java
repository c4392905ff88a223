/*
 * A list row that shows an item's button text and a check icon. The data and the checked flag can
 * be set before the child views are bound. Both are stored in fields, and refreshView applies them
 * once the views exist.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import org.androidannotations.annotations.AfterViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_sublistview)
public class SublistViewItemView extends RelativeLayout {
    @ViewById
    TextView titleView;
    @ViewById
    IconView checkedIcon;
    com.renrevan.plib.view.IButtonData itemData;

    boolean checked = false;

    public SublistViewItemView(Context context) {
        super(context);
    }

    public SublistViewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is kept even when no icon is bound yet, so bindData can apply it later.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checkedIcon != null) {
            checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    public void setItemData(com.renrevan.plib.view.IButtonData itemData) {
        this.itemData = itemData;
        bindData();
    }

    @AfterViews
    public void refreshView() {
        bindData();
    }

    /**
     * Does nothing until both the title view and the data are present; it then also syncs the
     * check icon with the stored flag.
     */
    private void bindData() {
        if (titleView != null && itemData != null) {
            titleView.setText(itemData.getButtonText());
            if (checkedIcon != null) {
                checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        }
    }
}
