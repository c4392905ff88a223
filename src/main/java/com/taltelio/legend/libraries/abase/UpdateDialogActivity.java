package com.taltelio.legend.libraries.abase;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.taltelio.legend.libraries.abase.model.UpdateInfo;

/**
 * Offers the update of the "abaseUpdate" extra in a dialog: 立即更新 starts DownLoadService,
 * 以后再说 or back closes it. The activity itself shows nothing else (a translucent theme).
 */
public class UpdateDialogActivity extends Activity {

    UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("abaseUpdate");
        new AlertDialog.Builder(this)
                .setTitle(updateInfo.title)
                .setMessage(updateInfo.description)
                .setPositiveButton("立即更新", new StartDownloadClickListener(this))
                .setNegativeButton("以后再说", new DismissClickListener(this))
                .setOnCancelListener(new DismissCancelListener(this))
                .show();
    }
}
