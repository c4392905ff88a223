/*
 * Finishes MainActivity when the exit prompt's positive button is clicked; the clicked view is
 * ignored.
 */
package com.taltelio.yunxiu;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
