/*
 * Checkable tab item with an icon glyph, a label and a new-content badge, configured from XML
 * attributes read in the constructor. updateView repaints all three from the checked and hasNew
 * state, switching icon text and colours between the checked and unchecked pair. When an item
 * becomes checked it notifies the enclosing TabBar, which unchecks its siblings, leaving one item
 * checked at a time.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_tabbar)
public class TabBarItemView extends RelativeLayout implements Checkable {
    @ViewById IconView iconView;
    @ViewById TextView titleView;
    @ViewById ImageView newBadge;

    /**
     * Colour resource ids, resolved through getResources on every update.
     */
    final int checkedColor = R.color.blue_main;
    final int uncheckedColor = R.color.subtitle;

    boolean checked = false;
    boolean hasNew = false;
    String iconNormal;
    String iconChecked;
    String label;

    public TabBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabBarItemView);
        iconNormal = array.getString(0);
        iconChecked = array.getString(1);
        label = array.getString(2);
        checked = array.getBoolean(3, false);
        array.recycle();

        setOnClickListener(new TabBarItemClickListener(this));
    }

    @AfterViews public void afterViews() {
        updateView();
    }

    private void updateView() {
        // Without a normal icon attribute, the item is left untouched, including its colours and
        // badge.
        if (TextUtils.isEmpty(iconNormal)) {
            return;
        }
        iconView.setText(checked ? iconChecked : iconNormal);
        iconView.setTextColor(getResources().getColor(checked ? checkedColor : uncheckedColor));
        titleView.setText(label);
        titleView.setTextColor(getResources().getColor(checked ? checkedColor : uncheckedColor));
        newBadge.setVisibility(hasNew ? VISIBLE : GONE);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            updateView();
            // 当checked为true时，向上通知TabBar
            ViewParent tabParent = getParent().getParent();
            // The grandparent is the TabBar when items sit directly in its LinearLayout; with any
            // other nesting, no notification is sent. Unchecking, including toggle on a checked
            // item, never notifies.
            if (checked && tabParent instanceof TabBar) {
                ((TabBar) tabParent).selectTab(this);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        // Only a real change touches the badge view.
        if (this.hasNew != hasNew) {
            this.hasNew = hasNew;
            newBadge.setVisibility(hasNew ? VISIBLE : GONE);
        }
    }
}
