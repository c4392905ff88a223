/*
 * A vertical white panel with cancel, camera and album buttons; each tap posts its own event
 * through SApplication, while the generated GetPictureViewImpl inflates the layout and binds the
 * clicks.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_getpicture)
public class GetPictureView extends LinearLayout {
    public GetPictureView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Click(R.id.btnCancel)
    public void onCancelClick() {
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }

    /**
     * Unlike the other two events this one is an inner class, so it can only be created through a
     * GetPictureView instance and keeps a reference to it.
     */
    public class CloseDialogEvent extends PEvent {
    }

    @Click(R.id.btnCamera)
    public void onTakePhotoClick() {
        SApplication.getInstance().postEvent(new TakePhotoEvent());
    }

    public static class TakePhotoEvent extends PEvent {
    }

    public static class SelectFromAlbumEvent extends PEvent {
    }

    @Click(R.id.btnAlbum)
    public void onAlbumClick() {
        SApplication.getInstance().postEvent(new SelectFromAlbumEvent());
    }
}
