/*
 * Header for one car's violation detail, showing plate, city names, pending count, score, fine,
 * last refresh time and a refresh icon. It registers with SApplication while attached to a window
 * and unregisters on detach. Tapping the refresh control posts ViolationRefreshEvent, and onEvent
 * then hides the hint, starts an endless spin and disables the icon. The spin lasts until the
 * owner calls stopRefresh. setViolation and afterViews both lead to refresh, which fills the texts
 * only after views are bound and a record is set.
 */
package com.taltelio.yunxiu.violation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.Violation;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.violation.ViolationNeedInfoEditFragment_;
import com.taltelio.yunxiu.violation.helper.ViolationRefreshEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_violation_detail)
public class ViolationDetailHeaderView extends RelativeLayout {
    public ViolationDetailHeaderView(Context context) {
        super(context);
    }

    public ViolationDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewById
    TextView licenseText;

    @ViewById
    TextView cityNamesText;

    @ViewById
    TextView pendingText;

    @ViewById
    TextView scoreText;

    @ViewById
    TextView moneyText;

    @ViewById
    TextView refreshTimeText;

    @ViewById
    RelativeLayout countLayout;

    @ViewById
    RelativeLayout hintLayout;

    @ViewById
    ImageView refreshIcon;

    /**
     * Built lazily on the first refresh event and discarded by stopRefresh; null means no spin is
     * running or prepared.
     */
    RotateAnimation refreshAnimation;

    Violation violation;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the header is registered only while
        // attached.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SApplication.getInstance().unregister(this);
    }


    @Click
    public void openEdit(){
        // Without a record there are no ids to pass, so the tap does nothing.
        if (violation != null){
            Bundle bundle = new Bundle();
            bundle.putString("violationId", String.valueOf(violation.getId()));
            bundle.putString("carId", String.valueOf(violation.getCarId()));
            PageManager.getInstance().openPageWithArgs(ViolationNeedInfoEditFragment_.class, bundle);
        }
    }

    @Click
    public void requestRefresh(){
        // The spin does not start here but in onEvent, so any ViolationRefreshEvent delivered
        // there, not only this tap, starts it.
        SApplication.getInstance().postEvent(new ViolationRefreshEvent());
    }

    public void onEvent(ViolationRefreshEvent event){
        if (refreshAnimation == null) {
            // Rotates around the icon's centre (0.5, 0.5 relative to itself), one turn every 800
            // ms at constant speed, repeating without end.
            refreshAnimation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            refreshAnimation.setRepeatMode(RotateAnimation.RESTART);
            refreshAnimation.setRepeatCount(RotateAnimation.INFINITE);
            refreshAnimation.setDuration(800);
            LinearInterpolator lin = new LinearInterpolator();
            refreshAnimation.setInterpolator(lin);
        }

        // hasStarted stops a second event from restarting the spin mid-turn. Because stopRefresh
        // sets the field to null, the next event builds a fresh animation that has not started.
        if (!refreshAnimation.hasStarted()) {
            hideHint();
            refreshIcon.startAnimation(refreshAnimation);
            // The icon stays disabled, so it cannot be tapped again, until stopRefresh re-enables
            // it.
            refreshIcon.setEnabled(false);
        }
    }

    public void stopRefresh(){
        // Dropping the animation, not only clearing it, lets the next onEvent start a new spin,
        // since a used animation still reports hasStarted.
        refreshIcon.clearAnimation();
        refreshAnimation = null;
        refreshIcon.setEnabled(true);
    }

    public void setLastRefreshTime(String time){
        // The time is inserted as given, e.g. "12:00" yields 已于12:00刷新.
        refreshTimeText.setText("已于"+time+"刷新");
    }

    @AfterViews
    public void afterViews() {
        refresh();
    }

    public void setViolation(Violation violation) {
        this.violation = violation;
        refresh();
    }

    private void refresh(){
        // refreshIcon stands for all bound views; a null record leaves every text as it was.
        if (refreshIcon !=null && violation != null) {
            licenseText.setText(violation.getLicense());
            countLayout.setVisibility(VISIBLE);
            // The hint is only shown here, never hidden, so once pending is above zero it stays
            // until hideHint runs on the next refresh event.
            if (violation.getPending() > 0) {
                hintLayout.setVisibility(VISIBLE);
            }
            pendingText.setText(String.valueOf(violation.getPending()));
            scoreText.setText(violation.getScore());
            moneyText.setText(violation.getMoney());
            cityNamesText.setText(violation.getCityNames());
        }
    }


    private void hideHint(){
        // Called only from onEvent, so the hint disappears when a refresh spin starts.
        hintLayout.setVisibility(GONE);
    }
}
