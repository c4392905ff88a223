/*
 * A single tab in the discover tab strip, showing the title of its IButtonData and marking the
 * checked state with an indicator and a title colour. Data and the checked flag can be set before
 * the views are bound; refreshView does nothing until both the title view and the data exist.
 * afterViews then catches up on any such state. A click on an unchecked tab asks an enclosing
 * DiscoverTabView to select it and then marks the tab checked.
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

@EViewGroup(R.layout.item_discover_tab)
public class DiscoverTabItem extends RelativeLayout implements View.OnClickListener {

    @ViewById
    TextView titleView;

    @ViewById
    View indicator;

    IButtonData tabData;

    boolean checked;

    public DiscoverTabItem(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        refreshView();
        setOnClickListener(this);
    }

    public void setData(IButtonData tabItem) {
        tabData = tabItem;
        refreshView();
    }

    /**
     * The checked state is shown as the indicator being visible and the title coloured with the
     * title colour. Unchecked means the indicator is gone and the title uses the subtitle colour.
     */
    private void refreshView() {
        if (titleView == null || tabData == null) {
            return;
        }
        titleView.setText(tabData.getButtonText());
        indicator.setVisibility(checked ? VISIBLE : GONE);
        titleView.setTextColor(
                checked ? getResources().getColor(R.color.title) : getResources().getColor(R.color.subtitle));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Redraws only on a real change, so setting the same value twice does not touch the views.
        if (this.checked != checked) {
            this.checked = checked;
            refreshView();
        }
    }

    public IButtonData getData() {
        return tabData;
    }

    @Override
    public void onClick(View v) {
        // Clicking a tab that is already checked does nothing. The owning DiscoverTabView is
        // looked for two levels up, at the parent of this view's parent, and it is told about the
        // selection before this tab updates its own look. The indicator and colour are set here
        // directly rather than through refreshView, so the title text is not set again.
        if (!checked) {
            ViewParent viewParent = getParent().getParent();
            if (viewParent instanceof DiscoverTabView) {
                DiscoverTabView parent = (DiscoverTabView) viewParent;
                parent.selectItem(this);
            }
            checked = true;
            indicator.setVisibility(VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.title));
        }
    }
}
