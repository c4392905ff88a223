/*
 * Comment entry screen for one service: three rating bars, a text body and up to four photos taken
 * with the camera or picked from the album. Each photo is written to a fresh cache file and passed
 * through ImageUtil.rotaingImage off the UI thread. It is then queued on an UpyunUploadManager and
 * shown as a thumbnail in layoutPic. uploadTaskList is the shared state: thumbnails, the upload
 * queue, the picture viewer and the final submission all read it, and each thumbnail is tied to
 * its task by a view tag holding the file path. Dialog and upload results arrive as events through
 * SApplication registration. A send pressed while uploads are pending is deferred until the
 * completion event, then submit joins the uploaded URLs and calls ServiceSubmitCommentBusiness.
 */
package com.taltelio.yunxiu.servicedetail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.renrevan.plib.core.BaseAsyncTask;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.FileUtils;
import com.renrevan.plib.util.ImageUtil;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.picviewer.PicViewerFragment_;
import com.taltelio.yunxiu.servicedetail.business.ServiceSubmitCommentBusiness;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadEvent;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadManager;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadTask;
import com.taltelio.yunxiu.servicedetail.view.GetPictureDialog;
import com.taltelio.yunxiu.servicedetail.view.GetPictureView;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_service_comment)
public class ServiceCommentFragment extends SFragment {
    /**
     * Key under which the caller's argument Bundle carries the service id read in afterViews.
     */
    public static final String BUNDLE_KEY_SERVICEID = "serviceID";

    @ViewById
    EditText editTextComment;
    /**
     * One listener is created lazily and shared by every thumbnail; it opens the picture viewer at
     * the clicked position.
     */
    ImageClickListener imageClickListener;
    @ViewById
    RatingBar rateBar1;//手法
    @ViewById
    RatingBar rateBar2;//服务
    @ViewById
    RatingBar rateBar3;//环境
    /**
     * Holds thumbnails in task order, each tagged with its file path, followed by at most one
     * untagged add button.
     */
    @ViewById
    LinearLayout layoutPic;

    /**
     * onActivityResult matches results against these; the launch calls in the onEvent handlers
     * pass the same values 1 and 2 as literals.
     */
    public final int REQUESTCODE_TAKEPICTURE = 1;
    public final int REQUESTCODE_SELECTFROMALBUM = 2;
    /**
     * Regenerated before each camera or album launch; the processed image is written here and this
     * path becomes the upload task's file path.
     */
    String tempPicPath;

    /**
     * Captured by btnSend and sent by submit, where the ratings are cast to int.
     */
    float techGrade;
    float serGrade;
    float envGrade;
    String commentStr;

    ServiceSubmitCommentBusiness submitCommentBusiness;
    String serviceId;
    GetPictureDialog getPictureDialog;

    UpyunUploadManager uploadManager;

    /**
     * Capacity 4 matches the limit that btnCamera enforces.
     */
    List<UpyunUploadTask> uploadTaskList;
    int thumbSize;
    int horizontalSpacing;

    /**
     * uploadFinish goes false on each accepted picture and true on the manager's completion event;
     * submitBeforeUploadFinish records a send pressed in between.
     */
    boolean uploadFinish=true;
    boolean submitBeforeUploadFinish=false;
    /**
     * Comma-joined upload URLs, or null when no picture was added.
     */
    String imgUrls=null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than afterViews, so chosen pictures survive when the view is
        // rebuilt and afterViews can redraw them.
        uploadTaskList = new ArrayList<>(4);
        thumbSize = (int) getResources().getDimensionPixelSize(R.dimen.sd_complete_pic_size);
        horizontalSpacing = (int) getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("评价");
    }

    @AfterViews
    public void afterViews() {
        // Without arguments serviceId stays null and is sent as is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceId = bundle.getString(BUNDLE_KEY_SERVICEID);
        }
        //处理在图片浏览页删除的照片
        Bundle resultBundle = getResultArgs();
        if (resultBundle != null) {
            ArrayList<ShopImage> deleteImages = resultBundle.getParcelableArrayList("url_deleted");
            if (deleteImages != null) {
                for (ShopImage shopImage : deleteImages) {
                    for (Iterator<UpyunUploadTask> iterator = uploadTaskList.iterator(); iterator.hasNext(); ) {
                        UpyunUploadTask task = iterator.next();
                        if (task.getFilePath().equals(shopImage.getImgUrl())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        // Rebuilds thumbnails from the surviving tasks: for example 2 tasks give 2 thumbnails plus
        // an add button, while 4 tasks give no add button.
        if (uploadTaskList.size() > 0) {//有预存数据
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
            layoutParams.rightMargin = horizontalSpacing;
            for (UpyunUploadTask uploadTask : uploadTaskList) {
                String picPath = uploadTask.getFilePath();
                ImageView imageView = new ImageView(getActivity());
                // Decoded within thumbSize bounds so a full camera image is not loaded for a small
                // view.
                Bitmap bitmap = ImageUtil.decodeFromFile(picPath, thumbSize, thumbSize);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The path tag lets upload failure find this view and lets onPostExecute tell a
                // thumbnail from the untagged add button.
                imageView.setTag(picPath);
                if (imageClickListener == null)
                    imageClickListener = new ImageClickListener();
                imageView.setOnClickListener(imageClickListener);
                layoutPic.addView(imageView, layoutParams);
            }
            if (uploadTaskList.size() < 4) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.mipmap.ic_comment_pic_add);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnCamera();
                    }
                });
                layoutPic.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * Refuses at 4 pictures; otherwise keeps the launched dialog so the event handlers below can
     * dismiss it.
     */
    @Click
    public void btnCamera() {
        if (uploadTaskList.size() >= 4) {
            ToastUtil.show(R.string.comment_upload_4pic);
            return;
        }
        getPictureDialog = (GetPictureDialog) PageManager.getInstance().launchDialog(GetPictureDialog.class);
    }

    /**
     * Invoked through SApplication registration; getPictureDialog must already be set by
     * btnCamera.
     */
    public void onEvent(GetPictureView.CloseDialogEvent closeDialogEvent) {
        getPictureDialog.dismiss();
    }

    public void onEvent(GetPictureView.SelectFromAlbumEvent selectFromAlbumEvent) {
        getPictureDialog.dismiss();
        // The path is generated before launching so onActivityResult and its async task write to
        // it.
        generateTempPicPath();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    public void onEvent(GetPictureView.TakePhotoEvent takePhotoEvent) {
        getPictureDialog.dismiss();
        generateTempPicPath();
        File picture = new File(tempPicPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The camera writes the full image to tempPicPath, so for this request the result Intent
        // is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
        startActivityForResult(intent, 1);
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and the
     * NullPointerException falls back to the internal cache dir. The name is the current time in
     * milliseconds; any existing file at that path is deleted so a fresh image is written.
     */
    private void generateTempPicPath() {
        try {
            tempPicPath = getActivity().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } catch (NullPointerException e) {
            Logger.error(this, "没有外置存储卡");
            tempPicPath = getActivity().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        File temp = new File(tempPicPath);
        if (temp.exists())
            temp.delete();
    }


    /**
     * Existing comments mark states 4 and 3. On failure the thumbnail is found by its path tag and
     * removed together with its task.
     */
    public void onEvent(UpyunUploadEvent uploadEvent) {
        int currentState = uploadEvent.getCurrentState();
        if (currentState == 4) {//上传失败
            UpyunUploadTask task = uploadEvent.getFailTask();
            View imageView = layoutPic.findViewWithTag(task.getFilePath());
            if (imageView != null) {
                layoutPic.removeView(imageView);
            }
            uploadTaskList.remove(task);
            ToastUtil.show(R.string.comment_upload_fail);
            // Once the last task is gone, the add button is removed as well, leaving the row
            // empty.
            if (uploadTaskList.size() == 0)
                layoutPic.removeAllViews();
        } else if (currentState == 3) {//上传完成
            // Completion replays a send that btnSend deferred, and that send reuses the loading
            // dialog btnSend already showed.
            uploadFinish=true;
            if (submitBeforeUploadFinish) {
                submitBeforeUploadFinish = false;
                submit();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(this, "onActivityResult " + resultCode);
        String filePath=null;
        // Created on the first result and reused for every later picture.
        if (uploadManager == null) {
            uploadManager = new UpyunUploadManager();
        }
        // Cancelled results change nothing. uploadFinish is cleared before the async work starts,
        // so a send pressed meanwhile is deferred.
        if (resultCode == Activity.RESULT_OK) {
            uploadFinish=false;
            if (requestCode == REQUESTCODE_TAKEPICTURE) {//拍照
                filePath=tempPicPath;
            } else if (requestCode == REQUESTCODE_SELECTFROMALBUM) {//选择照片
                // The album Uri is resolved to a file path through the MediaStore DATA column of
                // the first row.
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null); //根据Uri从数据库中找相册数据
                    cursor.moveToFirst();
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
            }
            final String filePathFinal=filePath;
            // Per picture: onPreExecute records the task on the UI thread, doInBackground passes
            // the source file through ImageUtil.rotaingImage into tempPicPath, and onPostExecute
            // queues the upload and updates the row. For a camera shot the source and target are
            // the same path.
            new BaseAsyncTask<Void, Void, Void>() {
                UpyunUploadTask uploadTask;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The task points at tempPicPath, not the album source, so both the upload and
                    // the thumbnail use the processed copy.
                    uploadTask = new UpyunUploadTask(tempPicPath);
                    uploadTask.setSource(1);//来源,发表评价
                    // Added before the background step, so the size checks in onPostExecute
                    // already count this picture.
                    uploadTaskList.add(uploadTask);
                    LoadingDialog.showLoading(getActivity());
                }

                @Override
                protected Void doInBackground(Void... params) {
                    ImageUtil.rotaingImage(filePathFinal,tempPicPath);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Queued only after doInBackground has written the file it uploads.
                    uploadManager.addTask(uploadTask);
                    Logger.debug(this,"图片地址"+tempPicPath);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    layoutParams.rightMargin = horizontalSpacing;

                    // With one task the row has no thumbnail or add button yet, so a new view is
                    // added.
                    if (uploadTaskList.size() == 1) {//第一张
                        ImageView imageView = new ImageView(getActivity());
                        Bitmap bitmap = ImageUtil.decodeFromFile(uploadTask.getFilePath(), thumbSize, thumbSize);
                        imageView.setImageBitmap(bitmap);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setTag(uploadTask.getFilePath());
                        if (imageClickListener == null)
                            imageClickListener = new ImageClickListener();
                        imageView.setOnClickListener(imageClickListener);
                        layoutPic.addView(imageView, layoutParams);
                    } else {
                        // Otherwise the last child is normally the add button, which is reused as
                        // the new thumbnail; a tagged last child is a thumbnail, so a new view is added.
                        ImageView imageView = (ImageView) layoutPic.getChildAt(layoutPic.getChildCount() - 1);
                        if (imageView.getTag() != null) {
                            imageView = new ImageView(getActivity());
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            layoutPic.addView(imageView, layoutParams);
                        }
                        Bitmap bitmap = ImageUtil.decodeFromFile(uploadTask.getFilePath(), thumbSize, thumbSize);
                        imageView.setImageBitmap(bitmap);
                        imageView.setTag(uploadTask.getFilePath());
                        if (imageClickListener == null)
                            imageClickListener = new ImageClickListener();
                        imageView.setOnClickListener(imageClickListener);
                    }

                    // Example: for the third picture the old add button became its thumbnail, so a
                    // new add button is appended, giving 3 thumbnails plus the button; the fourth
                    // picture gets none.
                    if (uploadTaskList.size() < 4) {//未到4张,加一张添加按钮
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(R.mipmap.ic_comment_pic_add);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btnCamera();
                            }
                        });
                        layoutPic.addView(imageView, layoutParams);
                    }
                    LoadingDialog.dismissLoading();
                }
            }.execute();

        }
    }

    @Click
    public void btnSend() {
        // Read at send time; submit truncates each one, so a 3.5 rating is sent as 3.
        techGrade = rateBar1.getRating();
        serGrade = rateBar2.getRating();
        envGrade = rateBar3.getRating();
        commentStr = editTextComment.getText().toString();
        // Empty text is rejected before the emoji and upload checks.
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtil.show(R.string.service_comment_empty);
            return;
        }
        if (StringUtils.containsEmoji(commentStr)) {
            ToastUtil.show("评价不能包含表情");
            return;
        }
        // The loading dialog stays up until submit's callback dismisses it after the deferred
        // send.
        if (!uploadFinish){
            submitBeforeUploadFinish=true;
            LoadingDialog.showLoading(getActivity());
            return;
        }
        submit();
    }

    /**
     * Joins each task's uploaded URL in list order, e.g. two tasks give "u1,u2"; with no tasks
     * imgUrls is null.
     */
    private void submit(){
        imgUrls = null;
        if (uploadTaskList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadTaskList.size(); i++) {
                UpyunUploadTask task = uploadTaskList.get(i);
                sb.append(task.getUrl());
                if (i < uploadTaskList.size() - 1)
                    sb.append(",");
            }
            imgUrls = sb.toString();
        }

        submitCommentBusiness = new ServiceSubmitCommentBusiness(new BusinessListener<Result<String>>() {
            @Override
            public void onBusinessSuccess(BaseBusiness business, Result<String> obj) {
                ToastUtil.show("评价成功");
                LoadingDialog.dismissLoading();
                for (UpyunUploadTask task : uploadTaskList) {//删除本地缓存图片
                    String path = task.getFilePath();
                    FileUtils.delete(path);
                }
                // On success local cache files are deleted before the page refreshes.
                PageManager.getInstance().refreshCurrentPage();
            }

            @Override
            public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
                ToastUtil.show("评价失败");
                LoadingDialog.dismissLoading();
            }
        });
        // Argument order: service id, the three ratings as ints, joined URLs and comment text.
        submitCommentBusiness.setArgs(serviceId, (int) techGrade, (int) serGrade, (int) envGrade, imgUrls, commentStr);
        submitCommentBusiness.call();
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Thumbnails come first in task order, so the clicked view's child index equals its task
     * index. The viewer gets file paths with deletion enabled and reports deletions back as
     * "url_deleted", which afterViews applies.
     */
    class ImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int index = 0;
            int childCount = layoutPic.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = layoutPic.getChildAt(i);
                if (view == v)
                    index = i;
            }
            ArrayList<ShopImage> imgs = new ArrayList<>();
            for (UpyunUploadTask task : uploadTaskList) {
                imgs.add(new ShopImage(task.getFilePath()));
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imgList", imgs);
            bundle.putInt("default_index", index);
            bundle.putBoolean("showDelete", true);
            PageManager.getInstance().openPageWithArgs(PicViewerFragment_.class, bundle);
        }
    }
}
