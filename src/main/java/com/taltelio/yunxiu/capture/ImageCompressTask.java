/*
 * Shrinks a picked or captured image before upload. onPreExecute builds a PhotoInfo that carries
 * the path and the caller's jsArgument, then shows a loading dialog. doInBackground decodes the
 * file within 500 by 500 and writes a JPEG copy at quality 80, and onPostExecute hands the photo
 * to the CaptureUtils uploader and closes the dialog. If decoding fails or the write does not
 * succeed, the original file is uploaded unchanged.
 */
package com.taltelio.yunxiu.capture;

import com.renrevan.plib.core.BaseAsyncTask;
import com.renrevan.plib.core.Logger;
import android.graphics.Bitmap;

import com.renrevan.plib.util.ImageUtil;
import com.taltelio.yunxiu.order.helper.PhotoInfo;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressTask extends BaseAsyncTask<Void, Void, Void> {

    final String imagePath;
    final CaptureUtils captureUtils;
    PhotoInfo photo;

    ImageCompressTask(CaptureUtils captureUtils, String path) {
        this.captureUtils = captureUtils;
        this.imagePath = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The PhotoInfo is created here on the UI thread, before doInBackground reads its local
        // path.
        photo = new PhotoInfo(imagePath);
        // The caller's jsArgument travels with the photo.
        photo.jsArgument = captureUtils.jsArgument;
        photo.setUploadProgress(1);
        LoadingDialog.showLoading(captureUtils.fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bitmap bitmap = ImageUtil.decodeFromFile(photo.getLocalPath(), 500, 500);
        // An undecodable file ends the work early; onPostExecute still runs and uploads the
        // original path.
        if (bitmap == null) {
            return null;
        }
        // The copy's path is the original plus ".tmp", e.g. /cache/1.jpg.tmp. The request is
        // repointed only after writing succeeds, so a failed write keeps the original.
        String compressedPath = photo.getLocalPath() + ".tmp";
        try {
            FileOutputStream fos = new FileOutputStream(compressedPath);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
            if (written) {
                // upload the compressed copy instead of the original
                photo.setLocalPath(compressedPath);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Relies on CaptureUtils.onImageObtained having created uploadHelper before it started
        // this task.
        captureUtils.uploadHelper.upload(photo);
        LoadingDialog.dismissLoading();
        // Logs the original path, not the .tmp copy.
        Logger.debug(this, "图片地址" + imagePath);
    }
}
