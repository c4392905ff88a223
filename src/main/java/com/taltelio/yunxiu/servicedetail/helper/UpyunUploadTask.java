/*
 * Describes one image upload: the local file to send, a remote save path fixed when the task is
 * created, where the image came from, and a status the upload manager sets to success or failure
 * when the upload finishes.
 */
package com.taltelio.yunxiu.servicedetail.helper;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.MainActivity;

import java.io.File;
import java.util.Calendar;

public class UpyunUploadTask {
    public static final int STATUS_DEFAULT=0;
    public static final int STATUS_SUCCESS=1;
    public static final int STATUS_FAIL=2;
    public static final int SOURCE_ALBUM=1;
    public static final int SOURCE_CAMERA=2;
    int status=STATUS_DEFAULT;
    int source;
    private String filePath;
    String savePath;

    public UpyunUploadTask(String filePath) {
        this.filePath = filePath;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1: month index 2 yields a segment of 3,
        // giving a path of the form /year/3/day/deviceId_millis.jpg. The millisecond timestamp
        // keeps tasks that one device creates at different moments on distinct paths.
        savePath = File.separator + calendar.get(Calendar.YEAR) + File.separator + (calendar.get(Calendar.MONTH) + 1) + File.separator +
                calendar.get(Calendar.DAY_OF_MONTH) + File.separator + ScreenUtils.getDeviceId(MainActivity.getInstance()) + "_" + System.currentTimeMillis() + ".jpg";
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
     * Public address of the upload: a fixed host prefix followed by the same savePath the upload
     * policy was signed for.
     */
    public String getUrl() {
        return "http://img.example" + savePath;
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
