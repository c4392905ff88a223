/*
 * Supplies the body of the "city not available" dialog. Both the close button and the confirm text
 * post a DialogCloseEvent through the application so that the open dialog can be dismissed.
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
public class CityNotAvaliableDialogView extends RelativeLayout{
    @ViewById
    ImageView btnClose;
    public CityNotAvaliableDialogView(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews(){

    }

    /**
     * Bound by name to the btnClose view. It behaves the same as textViewConfirm, so the two exits
     * can't diverge.
     */
    @Click
    public void btnClose(){
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void textViewConfirm(){
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }
}
