/*
 * Holds one image upload: the local file path, a status that starts at STATUS_DEFAULT and later
 * becomes STATUS_SUCCESS or STATUS_FAIL, a source value, and a remote save path fixed when the
 * task is built.
 */
package com.taltelio.yunxiu.order.helper;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.MainActivity;

import java.io.File;
import java.util.Calendar;

/**
 * 一个上传任务
 */
public class UpyunUploadTask {
    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    String savePath;//又拍云服务器上的保存路径
    private String filePath;//本地文件路径
    int status = STATUS_DEFAULT;
    /**
     * Defaults to 0, which matches neither SOURCE_ALBUM nor SOURCE_CAMERA until setSource is
     * called.
     */
    int source;

    public UpyunUploadTask(String filePath) {
        this.filePath = filePath;
        // Calendar.MONTH is zero-based, hence the +1, and month and day are not zero-padded, so
        // month index 2 on day 5 gives the directories 3 and 5, followed by
        // <deviceId>_<millis>.jpg.
        Calendar c = Calendar.getInstance();
        //这样做是按日期分目录
        //目录规则：年/月/日/安卓id_时间戳.jpg
        savePath = File.separator + c.get(Calendar.YEAR) + File.separator + (c.get(Calendar.MONTH) + 1) + File.separator + c.get(Calendar.DAY_OF_MONTH) + File.separator + ScreenUtils.getDeviceId(MainActivity.getInstance()) + "_" + System.currentTimeMillis() + ".jpg";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Built from the current savePath, so a later setSavePath also changes the URL.
     */
    public String getUrl() {
        return "http://sample-img-bucket.b0.upaiyun.example" + savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
