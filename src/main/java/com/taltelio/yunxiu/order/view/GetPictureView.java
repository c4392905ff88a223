package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.a.v;

@v(a = R.layout.view_getpicture)
public class GetPictureView extends LinearLayout {
    /**
     * Orientation and background are set here, before GetPictureViewImpl inflates the layout into
     * this view.
     */
    public GetPictureView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @org.androidannotations.a.k
    public void onCancelClick() {
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }

    /**
     * Not static, so every instance is tied to the view that made it and can only be built from
     * one.
     */
    public class CloseDialogEvent extends com.renrevan.plib.core.i {
    }

    @org.androidannotations.a.k
    public void onTakePhotoClick() {
        SApplication.getInstance().postEvent(new TakePhotoEvent());
    }

    /**
     * Static, unlike CloseDialogEvent, so it can be built without a view.
     */
    public static class TakePhotoEvent extends com.renrevan.plib.core.i {
    }

    public static class SelectFromAlbumEvent extends com.renrevan.plib.core.i {
    }

    @org.androidannotations.a.k
    public void onAlbumClick() {
        SApplication.getInstance().postEvent(new SelectFromAlbumEvent());
    }
}
