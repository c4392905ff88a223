/*
 * Uploads local images to Upyun one task at a time and reports progress as events posted through
 * the application. addTask lazily creates the executor, posts STATE_ADD, raises pendingCount and
 * starts an AsyncTask. In the background the image is decoded, re-encoded as JPEG quality 80 into
 * a temporary file, signed with a policy bound to the task's save path, uploaded, and the
 * temporary file removed. Back on the main thread, onPostExecute lowers pendingCount and marks the
 * task successful or failed. On success it posts STATE_END once nothing is pending; on failure it
 * posts STATE_FAIL carrying the task.
 */
package com.taltelio.yunxiu.servicedetail.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gunner.automobile.libraries.upyun.UpYunUtils;
import com.gunner.automobile.libraries.upyun.Uploader;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.ImageUtil;
import com.taltelio.yunxiu.config2.Constants;
import com.taltelio.yunxiu.core.SApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpyunUploadManager {
    ThreadPoolExecutor threadPoolExecutor;
    LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * Uploads added but not yet finished: raised in addTask and lowered in onPostExecute, which
     * AsyncTask runs on the main thread, whether the upload succeeded or failed.
     */
    int pendingCount;

    class UpyunUploader extends AsyncTask<UpyunUploadTask, Void, String> {
        UpyunUploadTask task;
        String tmpPath;

        @Override
        protected String doInBackground(UpyunUploadTask... params) {
            try {
                task = params[0];
                Bitmap bitmap = ImageUtil.decodeFromFile(task.getFilePath(), 1200, 3000);
                // The re-encoded JPEG goes to a sibling file with a .tmp suffix, so the source
                // file itself is never rewritten.
                tmpPath = task.getFilePath() + ".tmp";
                try {
                    FileOutputStream fos = new FileOutputStream(tmpPath);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(tmpPath).delete();
                    return null;
                }

                String bucket = "example-img-bucket";
                // The form policy is tied to the task's save path, and the signature covers that
                // policy joined to the form key with an ampersand.
                String policy = UpYunUtils.makePolicy(task.getSavePath(), Constants.UPYUN_EXPIRATION, bucket);
                String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_KEY");
                String result;
                try {
                    result = Uploader.upload(policy, signature, bucket, tmpPath);
                } finally {
                    // The temp file is removed once the upload call returns or throws, whatever its result.
                    File file = new File(tmpPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (task.getSource() == UpyunUploadTask.SOURCE_CAMERA) {

                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pendingCount--;
            // Success needs a non-empty result equal to the task's save path; a null from any
            // failure in doInBackground falls to the else branch.
            if (!TextUtils.isEmpty(s) && s.equals(task.getSavePath())) {
                task.setStatus(UpyunUploadTask.STATUS_SUCCESS);
                // STATE_END is posted only if no other uploads are waiting or running at this moment.
                if (pendingCount == 0) {
                    Logger.debug(this, "全部传完");
                    SApplication.getInstance().postEvent(new UpyunUploadEvent(UpyunUploadEvent.STATE_END));
                }
            } else {
                task.setStatus(UpyunUploadTask.STATUS_FAIL);
                Logger.debug(this, "图片上传失败:" + task.getFilePath());
                UpyunUploadEvent uploadEvent=new UpyunUploadEvent(UpyunUploadEvent.STATE_FAIL);
                uploadEvent.setFailTask(task);
                SApplication.getInstance().postEvent(uploadEvent);
            }
        }
    }

    public void addTask(UpyunUploadTask task) {
        if (threadPoolExecutor == null) {
            // The queue is unbounded, so the pool never grows past its core size of one thread and
            // uploads run one after another in the order they were added.
            threadPoolExecutor = new ThreadPoolExecutor(1, 3, 10, TimeUnit.SECONDS, blockingQueue);
        }
        SApplication.getInstance().postEvent(new UpyunUploadEvent(UpyunUploadEvent.STATE_ADD));
        // Raised before the task is submitted, so the count already includes this upload by the
        // time its own onPostExecute lowers it.
        pendingCount++;
        new UpyunUploader().executeOnExecutor(threadPoolExecutor, task);
    }
}
