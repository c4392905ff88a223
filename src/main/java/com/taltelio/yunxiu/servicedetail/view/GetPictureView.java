/*
 * Panel with cancel, camera and album buttons; each click only posts an event through the
 * application, so whoever owns the dialog must subscribe to these events and act on them.
 */
package com.taltelio.yunxiu.servicedetail.view;

import com.renrevan.plib.core.PEvent;
import android.content.Context;
import android.widget.LinearLayout;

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

    @Click
    public void btnCancel(){
        SApplication.getInstance().postEvent(new CloseDialogEvent());
    }

    @Click
    public void btnCamera(){
        SApplication.getInstance().postEvent(new TakePhotoEvent());
    }

    @Click
    public void btnAlbum(){
        SApplication.getInstance().postEvent(new SelectFromAlbumEvent());
    }

    /**
     * These are inner, non-static classes, so each event holds a reference to the GetPictureView
     * that created it; subscribers tell the three apart by type.
     */
    public class TakePhotoEvent extends PEvent {

    }

    public class SelectFromAlbumEvent extends PEvent {

    }

    public class CloseDialogEvent extends PEvent{

    }
}
