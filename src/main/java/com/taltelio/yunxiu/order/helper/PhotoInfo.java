/*
 * Holds one photo's local file path, the storage path it uploads to, a string passed back with the
 * completion event, and its upload progress and result. PhotoUploader uses remotePath as the
 * task's save path, and PhotoUploadCallback records UPLOAD_SUCCESS or UPLOAD_FAILED here.
 */
package com.taltelio.yunxiu.order.helper;

import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.config2.Constants;

import java.io.File;
import java.util.Calendar;

/**
 * 图片上传信息
 * 图片按 "年/月/日"存放
 */
public class PhotoInfo {
    public static final int UPLOAD_IDLE = 0;
    public static final int UPLOAD_COMPLETE = 1;
    public static final int UPLOAD_ERROR = 2;
    /**
     * These share the values 1 and 2 with UPLOAD_COMPLETE and UPLOAD_ERROR, so getUploadResult
     * cannot tell the two name pairs apart.
     */
    public static final int UPLOAD_SUCCESS=1;
    public static final int UPLOAD_FAILED=2;

    private String localPath;
    String remotePath;
    public String jsArgument;
    int uploadProgress;//当前已传进度
    /**
     * Starts at 0, the value of UPLOAD_IDLE.
     */
    int uploadResult=0;

    public PhotoInfo(String localPath) {
        this.localPath = localPath;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the plus one; month and day are not zero-padded. The
        // device id and the current milliseconds form the file name, so the path is fixed when the
        // object is built.
        remotePath = File.separator + calendar.get(Calendar.YEAR) + File.separator
                + (calendar.get(Calendar.MONTH) + 1)
                + File.separator
                + calendar.get(Calendar.DAY_OF_MONTH)
                + File.separator + com.renrevan.plib.util.ScreenUtils.getDeviceId(MainActivity.getInstance())
                + "_" + System.currentTimeMillis() + ".jpg";
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getRemoteUrl() {
        // Rebuilt on every call from the current remotePath, so it follows setRemotePath. The
        // page's jsArgument field is separate and is not updated by this.
        return Constants.getUploadBaseURL() + remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setUploadResult(int uploadResult) {
        this.uploadResult=uploadResult;
    }

    public int getUploadResult() {
        return uploadResult;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
