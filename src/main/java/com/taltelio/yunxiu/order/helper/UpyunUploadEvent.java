/*
 * Upload status event. The constructor takes only the status code, and the failing photo is
 * attached afterwards with setPhotoInfo, so getPhotoInfo returns null unless that was called.
 */
package com.taltelio.yunxiu.order.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 图片上传状态：2 加入上传，3 全部传完，4 上传失败（带上失败的图片）
 */
public class UpyunUploadEvent extends PEvent {
    int status;
    PhotoInfo photoInfo;

    public UpyunUploadEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
}
