package com.taltelio.yunxiu.order.helper;

import android.content.Context;

import com.taltelio.yunxiu.core.SApplication;

/**
 * 上传文件到又拍云
 */
public class PhotoUploader {
    /**
     * One UpyunUploadManager per PhotoUploader. Every upload started here reports back through the
     * callbacks it creates.
     */
    UpyunUploadManager uploader;

    public PhotoUploader(Context context) {
        uploader = new UpyunUploadManager();
    }

    public void upload(PhotoInfo photoInfo) {
        // Event 2 goes out before the upload starts, so it always comes before any 3 or 4 from the
        // callback.
        SApplication.getInstance().postEvent(new UpyunUploadEvent(2));
        // Each upload gets its own callback bound to its PhotoInfo, so results land on the right
        // photo.
        UpyunUploadTask task = new UpyunUploadTask(photoInfo.getLocalPath());
        task.setSavePath(photoInfo.remotePath);
        uploader.addTask(task, new PhotoUploadCallback(this, photoInfo));
    }
}
