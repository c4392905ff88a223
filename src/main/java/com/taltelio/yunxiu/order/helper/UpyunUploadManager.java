/*
 * Uploads local images to UpYun in the background. addTask creates one shared pool on first use,
 * counts the task as unfinished and runs a fresh UpyunUploader on that pool. The uploader
 * re-encodes the image into a temporary file, signs a policy and sends the file, then sets the
 * task's status before calling back. isAllDone reports whether the count has fallen back to zero.
 */
package com.taltelio.yunxiu.order.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gunner.automobile.libraries.upyun.UpYunUtils;
import com.gunner.automobile.libraries.upyun.Uploader;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.ImageUtil;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.config2.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传管理。Each task's end is told to its callback on the main thread.
 */
public class UpyunUploadManager {
    /**
     * Built on the first addTask and reused after that. Because its LinkedBlockingQueue is
     * unbounded, the pool never grows past its one core thread, so uploads run one after another
     * in the order they were added.
     */
    ThreadPoolExecutor threadPoolExecutor;
    //上传队列
    LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>();
    //已加入还没有结果的任务数
    int unfinished;

    public UpyunUploadManager() {
    }

    public void addTask(UpyunUploadTask upyunUploadTask, UploadCallback callback) {
        if (threadPoolExecutor == null) {
            threadPoolExecutor = new ThreadPoolExecutor(1, 3, 10, TimeUnit.SECONDS, blockingQueue);
        }
        // Counted before the work starts, so adding three tasks leaves the count at 3 until three
        // onPostExecute calls have each taken one off.
        unfinished++;
        UpyunUploader upyunUploader = new UpyunUploader(callback);
        // executeOnExecutor runs doInBackground on this pool instead of AsyncTask's default
        // executor. Each uploader is used only once, because an AsyncTask can be executed a single
        // time.
        upyunUploader.executeOnExecutor(threadPoolExecutor, upyunUploadTask);

    }

    /**
     * True when every added task has its result, the running one included.
     */
    public boolean isAllDone() {
        return unfinished == 0;
    }

    /**
     * 上传结果
     */
    public interface UploadCallback {
        void onSuccess(UpyunUploadTask task, String savePath);

        /**
         * response is null when the upload itself failed.
         */
        void onFailure(UpyunUploadTask task, String response);
    }


    //上传任务
    class UpyunUploader extends AsyncTask<UpyunUploadTask, Void, String> {
        final UploadCallback callback;
        UpyunUploadTask task;
        String tmpPath;

        UpyunUploader(UploadCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(UpyunUploadTask... params) {
            try {
                task = params[0];
                Bitmap tmpbmp = ImageUtil.decodeFromFile(task.getFilePath(), 1200, 3000);
                //先缩小尺寸,再压缩质量
                tmpPath = task.getFilePath() + ".tmp";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(tmpPath);
                    // Writes the JPEG at quality 80, and FileOutputStream truncates any older .tmp
                    // file at the same path first.
                    tmpbmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    fos.close();
                    tmpbmp.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                String savePath = task.getSavePath();
                // The upload host follows the app's server setting: a file goes to
                // <server>/upyun/<bucket>.
                UpYunUtils.API_HOST = ApiUrls.getInstance().getUpyunUrl();
                String bucket = "sample-img-bucket";
                // The policy combines the save path, the expiration constant and the bucket, and
                // the signature is computed over that policy text, so changing any of these
                // changes the signature.
                String policy = UpYunUtils.makePolicy(savePath, Constants.UPYUN_EXPIRATION, bucket);
                String signature = UpYunUtils.signature(policy + "&YOUR_UPYUN_FORM_API_SECRET");
                String response;
                try {
                    // An exception thrown here passes through the finally block to the outer
                    // catch, so doInBackground returns null.
                    response = Uploader.upload(policy, signature, bucket, tmpPath);
                } finally {
                    //然后删除临时文件
                    File f = new File(tmpPath);
                    // Removed once upload returns or throws, whatever the response.
                    if (f.exists())
                        f.delete();
                }
                if (task.getSource() == UpyunUploadTask.SOURCE_CAMERA) {
                }
                return response;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This runs on the main thread and the count drops before the callback, so isAllDone
            // already counts this task as done inside onSuccess or onFailure.
            unfinished--;
            // Success only when the response equals the task's save path. Null, empty or other
            // text is a failure.
            if (TextUtils.isEmpty(s) || !s.equals(task.getSavePath())) {
                task.setStatus(UpyunUploadTask.STATUS_FAIL);
                Logger.debug(this, "图片上传失败:" + task.getFilePath());
                callback.onFailure(task, s);//上传失败
            } else {
                task.setStatus(UpyunUploadTask.STATUS_SUCCESS);
                callback.onSuccess(task, s);
            }
        }
    }

}
