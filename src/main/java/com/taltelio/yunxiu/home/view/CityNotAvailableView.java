/*
 * Dialog content view whose close and confirm actions both post a DialogCloseEvent through
 * SApplication. Dismissing the dialog is left to whoever handles that event. The layout and click
 * wiring come from the CityNotAvailableView_ subclass.
 */
package com.taltelio.yunxiu.home.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.DialogCloseEvent;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_city_not_avaliable)
public class CityNotAvailableView extends RelativeLayout {
    public CityNotAvailableView(Context context) {
        super(context);
    }

    @ViewById
    ImageView closeButton;


    /**
     * Runs once the views are bound, but has nothing to set up.
     */
    @AfterViews
    public void setupViews() {
    }

    @Click
    public void onCloseClicked() {
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    /**
     * Confirm acts the same as close: both only post the close event.
     */
    @Click
    public void onConfirmClicked() {
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }
}
