/*
 * Starts DownLoadService with the activity's updateInfo under the "abaseUpdate" extra, then
 * finishes the activity. The extra is set before finish, so the service still gets it after the
 * dialog closes.
 */
package com.taltelio.legend.libraries.abase;

import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogActivity activity;

    StartDownloadClickListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DownLoadService.class);
        intent.putExtra("abaseUpdate", activity.updateInfo);
        activity.startService(intent);
        activity.finish();
    }
}
