/*
 * Turns a tap in the chooser dialog into a CaptureUtils action: item 0 opens the camera, item 1
 * opens the album, and item 2 or any other index just dismisses the dialog.
 */
package com.taltelio.yunxiu.capture;

import android.content.DialogInterface;

class ImageChooserListener implements DialogInterface.OnClickListener {
    final CaptureUtils captureUtils;

    ImageChooserListener(CaptureUtils captureUtils) {
        this.captureUtils = captureUtils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                captureUtils.openCamera();
                break;
            case 1:
                captureUtils.openAlbum();
                break;
            case 2:
            default:
                dialog.dismiss();
                break;
        }
    }
}
