/*
 * Prepares one picked photo for upload and shows it in the comment fragment's picture row.
 * onPreExecute creates a PhotoInfo for the path, adds it to the fragment's uploadedPics and shows
 * the loading dialog. doInBackground writes a downscaled JPEG copy and points the item at it when
 * the write succeeds. onPostExecute passes the item to the fragment's uploadHelper, draws it into
 * picContainer and appends an add tile while fewer than four photos are held. The item field
 * carries state between these phases, so they rely on running in that order.
 */
package com.taltelio.yunxiu.order;

import com.renrevan.plib.core.BaseAsyncTask;
import com.renrevan.plib.core.Logger;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.renrevan.plib.util.ImageUtil;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.order.helper.PhotoInfo;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUploadTask extends BaseAsyncTask<Void, Void, Void> {
    final OrderCommentFragment fragment;
    PhotoInfo item;
    final String imagePath;

    ImageUploadTask(OrderCommentFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.item = new PhotoInfo(this.imagePath);
        this.item.setUploadProgress(1);
        // Added up front, so the size checks in onPostExecute already count this photo.
        this.fragment.uploadedPics.add(this.item);
        LoadingDialog.showLoading(this.fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Write a downscaled JPEG copy next to the original and use it from now on
        Bitmap thumbBm = ImageUtil.decodeFromFile(this.item.getLocalPath(), 500, 500);
        // If decoding fails, the item keeps its original path, and onPostExecute still uploads and
        // draws it.
        if (thumbBm == null) {
            return null;
        }
        // For example, photo.jpg gives photo.jpg.tmp; CommentSubmitCallback deletes paths with
        // this suffix after a successful submit.
        String localPath = this.item.getLocalPath() + ".tmp";
        // The item is switched to the ".tmp" path only after a successful write. Failures are
        // only printed.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(localPath);
            // Written as JPEG at quality 80. The stream is closed and the bitmap recycled in
            // every case.
            boolean written = thumbBm.compress(CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            fos = null;
            if (written) {
                this.item.setLocalPath(localPath);
            }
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
            thumbBm.recycle();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Uploads from the item's current path, which is the .tmp copy when the write succeeded.
        this.fragment.uploadHelper.upload(this.item);
        Logger.info(this, "图片地址" + this.imagePath);
        LayoutParams params = new LayoutParams(this.fragment.picSize, this.fragment.picSize);
        params.rightMargin = this.fragment.picPadding;
        ImageView imageView;
        // A size of 1 means this is the first photo, so the row is cleared and a fresh picture
        // view is added.
        if (this.fragment.uploadedPics.size() == 1) {
            this.fragment.picContainer.removeAllViews();
            imageView = new ImageView(this.fragment.getActivity());
            // Decoded again at tile size, since doInBackground recycled its own bitmap.
            imageView.setImageBitmap(ImageUtil.decodeFromFile(this.item.getLocalPath(), this.fragment.picSize, this.fragment.picSize));
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setTag(this.item.getLocalPath());
            if (this.fragment.picClickListener == null) {
                this.fragment.picClickListener = this.fragment.new PicClickListener();
            }
            imageView.setOnClickListener(this.fragment.picClickListener);
            this.fragment.picContainer.addView(imageView, params);
        } else {
            // The last child is the add button; turn it into the new picture
            imageView = (ImageView) this.fragment.picContainer.getChildAt(this.fragment.picContainer.getChildCount() - 1);
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(ImageUtil.decodeFromFile(this.item.getLocalPath(), this.fragment.picSize, this.fragment.picSize));
            imageView.setTag(this.item.getLocalPath());
            if (this.fragment.picClickListener == null) {
                this.fragment.picClickListener = this.fragment.new PicClickListener();
            }
            imageView.setOnClickListener(this.fragment.picClickListener);
        }
        // For example, the third photo gives size 3, so an add tile follows; the fourth gives size
        // 4, and none does.
        if (this.fragment.uploadedPics.size() < 4) {
            imageView = new ImageView(this.fragment.getActivity());
            imageView.setImageResource(R.mipmap.ic_comment_pic_add);
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setOnClickListener(new AddImageClickListener(this));
            this.fragment.picContainer.addView(imageView, params);
        }
        LoadingDialog.dismissLoading();
    }
}
