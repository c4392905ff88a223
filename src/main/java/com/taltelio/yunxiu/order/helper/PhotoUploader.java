package com.taltelio.yunxiu.order.helper;

import android.content.Context;

import com.b.a.a.b_2;
import com.taltelio.yunxiu.core.SApplication;

/**
 * 上传文件到又拍云
 */
public class PhotoUploader {
    /**
     * One b_2 per PhotoUploader. Every upload started here reports back through the callbacks it
     * creates.
     */
    b_2 uploader;

    public PhotoUploader(Context context) {
        uploader = b_2.a(context);
    }

    public void upload(PhotoInfo photoInfo) {
        // Event 2 goes out before the upload starts, so it always comes before any 3 or 4 from the
        // callback.
        SApplication.getInstance().postEvent(new UpyunUploadEvent(2));
        // Each upload gets its own callback bound to its PhotoInfo, so results land on the right
        // photo.
        uploader.a(photoInfo.remotePath, photoInfo.getLocalPath(), new PhotoUploadCallback(this, photoInfo));
    }
}
