package com.taltelio.yunxiu.order.helper;

import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.capture.CaptureUtils;
import com.taltelio.yunxiu.core.SApplication;

/**
 * 上传图片回调
 */
class PhotoUploadCallback implements UpyunUploadManager.UploadCallback {
    final PhotoUploader uploader;
    final PhotoInfo photo;

    PhotoUploadCallback(PhotoUploader uploader,PhotoInfo photo) {
        this.uploader=uploader;
        this.photo = photo;
    }

    /**
     * Success path: records the result on the photo, then sends event 3 only when
     * uploader.uploader.isAllDone() is true.
     */
    @Override
    public void onSuccess(UpyunUploadTask request, String result) {
        SApplication.getInstance().postEvent(new CaptureUtils.UploadCompleteEvent(photo.remotePath,photo.jsArgument));
        photo.setUploadResult(PhotoInfo.UPLOAD_SUCCESS);
        // Asks the shared manager, not this photo, so event 3 follows the last of the uploads.
        if(uploader.uploader.isAllDone()) {
            Logger.debug(this, "\u5168\u90e8\u4f20\u5b8c");
            SApplication.getInstance().postEvent(new UpyunUploadEvent(3));
        }
    }

    @Override
    public void onFailure(UpyunUploadTask request, String response) {
        // The result is set before the event, so a listener reading the photo already sees
        // UPLOAD_FAILED.
        photo.setUploadResult(PhotoInfo.UPLOAD_FAILED);
        Logger.debug(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25:"+photo.getLocalPath());
        UpyunUploadEvent event=new UpyunUploadEvent(4);
        // The event carries the photo so a listener can tell which file failed.
        event.setPhotoInfo(photo);
        SApplication.getInstance().postEvent(event);
        // A failed last upload also ends the uploads, so a submit waiting for them goes ahead.
        if (uploader.uploader.isAllDone()) {
            SApplication.getInstance().postEvent(new UpyunUploadEvent(3));
        }
    }
}
