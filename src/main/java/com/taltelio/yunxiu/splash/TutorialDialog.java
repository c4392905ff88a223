/*
 * Full-screen dialog hosting a TutorialDialogView that closes itself when a CloseDialogEvent
 * arrives. It registers with the SApplication event bus in show and unregisters in dismiss, so
 * onEvent receives events only while the dialog is shown.
 */
package com.taltelio.yunxiu.splash;

import android.content.Context;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.splash.view.TutorialDialogView;
import com.taltelio.yunxiu.splash.view.TutorialDialogView_;

public class TutorialDialog extends BaseDialog {
    TutorialDialogView contentView;

    public TutorialDialog(Context context) {
        super(context, R.style.FullscreenDialog);
        contentView = TutorialDialogView_.build(context);
        int[] screenWidthHeight = ScreenUtils.getScreenSize();
        // Takes the full screen width and the screen height minus the status bar, e.g. a 1080x1920
        // screen with a 75-pixel bar gives 1080x1845.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidthHeight[0], screenWidthHeight[1] - ScreenUtils.getStatusBarHeight(MainActivity.getInstance()));
        addContentView(contentView, layoutParams);//设置内容
    }

    @Override
    public void show() {
        super.show();
        SApplication.getInstance().register(this);
    }

    public void onEvent(TutorialDialogView.CloseDialogEvent event) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SApplication.getInstance().unregister(this);
    }

    
}
