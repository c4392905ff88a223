/*
 * Shows one car's violation summary as a list row: brand logo, plate, pending count and, once the
 * record is complete, points and fine. Data arrives through setViolation, while views are bound by
 * the underscore subclass, which then calls afterViews. Both paths call refresh, which does
 * nothing until both exist, so their order does not matter. The @Click methods confirmDelete and
 * openEdit ask before deleting and open the edit page with the record and car ids.
 */
package com.taltelio.yunxiu.violation.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.TwoButtonDialog;
import com.taltelio.yunxiu.violation.ViolationNeedInfoEditFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_violation_car)
public class ViolationCarListItemView extends RelativeLayout {
    /**
     * Both constructors only run initialize, which is empty; field binding happens later in
     * ViolationCarListItemView_.
     */
    public ViolationCarListItemView(Context context) {
        super(context);
        initialize();
    }

    public ViolationCarListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize(){}

    public void setViolation(Violation v){
        this.violation = v;
        refresh();
    }

    @ViewById
    CustomDraweeView logo;

    @ViewById
    TextView pendingCount;

    @ViewById
    TextView plateNumber;

    @ViewById
    TextView pointText;

    @ViewById
    TextView moneyText;

    @ViewById
    TextView needInfoText;

    @ViewById
    TextView hintText;

    @ViewById
    RelativeLayout countLayout;

    @ViewById
    RelativeLayout violationLayout;

    @AfterViews
    public void afterViews() {
        refresh();
        // The row's own click handler is attached once views are bound, separately from the delete
        // and edit areas.
        this.setOnClickListener(new ViolationCarListItemClickListener(this));
    }

    private void refresh(){
        // logo serves as the sign that views are bound, since every field is assigned in the same
        // onViewChanged pass.
        if(violation != null && logo !=null) {
            logo.setImageUrl(violation.getLogo());
            pendingCount.setText(String.valueOf(violation.getPending()));
            plateNumber.setText(violation.getLicense());

            // Complete records show score and fine and hide the need-info text. Incomplete ones
            // show only the need-info text and hide both the violation and count layouts.
            if(violation.isCompleted()){
                pointText.setText("扣分:"+ violation.getScore());
                moneyText.setText("罚款:" + violation.getMoney());
                needInfoText.setVisibility(GONE);

                violationLayout.setVisibility(VISIBLE);
                countLayout.setVisibility(VISIBLE);

                // Any pending item, e.g. getPending() of 2, turns the badge orange with white
                // text; zero uses the grey transparent circle with title and subtitle colors. Both
                // branches set every color, so reusing the row for another record never keeps the
                // earlier style.
                if (violation.getPending() > 0) {
                    ViewUtils.setBackground(countLayout, R.drawable.circle_orange);
                    pendingCount.setTextColor(getResources().getColor(R.color.white));
                    hintText.setTextColor(getResources().getColor(R.color.white));
                }
                else {
                    ViewUtils.setBackground(countLayout, R.drawable.circle_grey_transparent);
                    pendingCount.setTextColor(getResources().getColor(R.color.title));
                    hintText.setTextColor(getResources().getColor(R.color.subtitle));
                }
            }
            else {
                // The count and score texts are hidden but not cleared; pendingCount was already
                // filled above.
                needInfoText.setVisibility(VISIBLE);
                violationLayout.setVisibility(GONE);
                countLayout.setVisibility(GONE);
            }
        }
    }

    @Click
    public void confirmDelete(){
        TwoButtonDialog dialog = new TwoButtonDialog(this.getContext());
        // violation is read without a null check, so setViolation must have run before this tap.
        dialog.setMessageText("是否删除车辆" + violation.getLicense() + "?");

        // Deletion happens only in DeleteCarClickListener, after the user picks the positive
        // button.
        dialog.setPositiveButton("确定", new DeleteCarClickListener(this));
        dialog.setNegativeButton("取消",null);
        dialog.show();
    }

    @Click
    public void openEdit(){
        Bundle bundle = new Bundle();
        // Ids are passed as strings, e.g. id 42 becomes "42", under the keys violationId and
        // carId.
        bundle.putString("violationId", String.valueOf(violation.getId()));
        bundle.putString("carId",String.valueOf(violation.getCarId()));

        PageManager.getInstance().openPageWithArgs(ViolationNeedInfoEditFragment_.class, bundle);
    }

    /**
     * Current record: null until setViolation is called, and refresh skips all work while it is
     * null.
     */
    Violation violation;
}
