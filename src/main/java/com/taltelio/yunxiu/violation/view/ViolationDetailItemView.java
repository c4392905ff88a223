/*
 * Row view that shows one Violation.ViolationItem: its time, its address and reason with label
 * prefixes, and its penalty text. A share click posts a ViolationShareEvent with that item through
 * SApplication.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.violation.helper.ViolationShareEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_violation_detail)
public class ViolationDetailItemView extends RelativeLayout {
    @ViewById
    TextView timeView;
    @ViewById
    TextView addressView;
    @ViewById
    TextView reasonView;
    @ViewById
    TextView punishView;

    Violation.ViolationItem violationItem;

    public ViolationDetailItemView(Context context) {
        super(context);
    }

    public ViolationDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViolationItem(Violation.ViolationItem violationItem) {
        this.violationItem = violationItem;
        bindViews();
    }

    @AfterViews
    public void refresh() {
        bindViews();
    }

    /**
     * Does nothing until both the child views are bound and an item is set, so setViolationItem
     * and the after-views refresh may come in either order and the later one fills the text.
     */
    private void bindViews() {
        if (timeView == null || violationItem == null) {
            return;
        }
        timeView.setText(violationItem.getTime());
        addressView.setText("地点:" + violationItem.getAddress());
        reasonView.setText("原因:" + violationItem.getBehavior());
        punishView.setText(violationItem.getPunish());
    }

    @Click
    public void shareViolation() {
        // Posts whatever item is current, which is null if setViolationItem has not been called.
        SApplication.getInstance().postEvent(new ViolationShareEvent(violationItem));
    }
}
