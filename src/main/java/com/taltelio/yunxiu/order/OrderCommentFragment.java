/*
 * Collects star ratings, text and up to four photos for a service comment, then sends them in one
 * request. Photos come from the camera or the album through a picker dialog, whose choices arrive
 * as events while the view exists. Each picked photo starts an upload, and upload events either
 * remove a failed photo's preview or mark uploads as done. Submitting checks the text, and if an
 * upload is still running it sets submitPending so the done event sends the comment instead. The
 * fail and delete handlers keep uploadedPics and the previews in picContainer in step.
 */
package com.taltelio.yunxiu.order;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.core.Logger;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.ShopImage;
import com.taltelio.yunxiu.order.api.CommentSubmitRequest;
import com.taltelio.yunxiu.order.helper.PhotoInfo;
import com.taltelio.yunxiu.order.helper.PhotoUploader;
import com.taltelio.yunxiu.order.helper.UpyunUploadEvent;
import com.taltelio.yunxiu.order.view.GetPictureView;
import com.taltelio.yunxiu.order.view.PictureDialog;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.picviewer.PicViewerFragment_;
import com.taltelio.yunxiu.picviewer.helper.PicDeleteEvent;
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
public class OrderCommentFragment extends SFragment {
    /**
     * Argument key read by initArguments. serviceId stays null when no arguments were given.
     */
    public static final String SERVICE_ID_ARG = "serviceID";
    String serviceId;
    @ViewById
    EditText commentEdit;
    @ViewById
    LinearLayout picContainer;
    @ViewById
    TextView submitButton;
    @ViewById
    RatingBar serviceRating;
    @ViewById
    RatingBar speedRating;
    @ViewById
    RatingBar attitudeRating;
    PictureDialog pickDialog;
    String photoPath;
    PhotoUploader uploadHelper;
    /**
     * Photos shown as previews, in the same order as picContainer's children. PicClickListener
     * relies on that order.
     */
    List<PhotoInfo> uploadedPics;
    int picSize;
    int picPadding;
    /**
     * Copied from the rating bars at submit time and truncated when sent, so 3.5 becomes 3.
     */
    float attitudeScore, speedScore, serviceScore;
    String commentContent;
    CommentSubmitRequest commentRequest;
    PicClickListener picClickListener;
    /**
     * Request codes that tell onActivityResult whether a result came from the camera or from the
     * album.
     */
    public final int TAKE_PHOTO_REQUEST = 1, PICK_ALBUM_REQUEST = 2;
    /**
     * True while no upload is running, so a comment without photos is sent at once.
     * onActivityResult clears it, and an upload event with status 3 sets it again.
     */
    boolean uploadsDone = true;
    /**
     * Set when submit is pressed during an upload. The status 3 event consumes it and sends the
     * comment.
     */
    boolean submitPending = false;
    /**
     * Comma-joined remote URLs, left null when there are no photos.
     */
    String picIds = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capacity matches the four-photo limit that showPickDialog enforces.
        uploadedPics = new ArrayList<>(4);
        // These pixel sizes are reused by addPicAddButton so the add button matches the previews.
        picSize = getResources().getDimensionPixelSize(R.dimen.sd_complete_pic_size);
        picPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
    }

    /**
     * 初始化参数
     */
    @AfterViews
    public void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            serviceId = arguments.getString(SERVICE_ID_ARG);
        }
    }

    @Click
    public void showPickDialog() {
        // Four photos is the cap. The dialog is stored so the event handlers below can dismiss it.
        if (uploadedPics.size() >= 4) {
            ToastUtil.show(R.string.comment_upload_4pic);
        } else {
            pickDialog = (PictureDialog) PageManager.getInstance().launchDialog(PictureDialog.class);
        }
    }

    /**
     * Dialog events arrive only between register in onViewCreated and unregister in onDestroyView.
     * Each handler assumes showPickDialog has set pickDialog.
     */
    public void onEvent(GetPictureView.CloseDialogEvent event) {
        pickDialog.dismiss();
    }

    public void onEvent(GetPictureView.SelectFromAlbumEvent event) {
        pickDialog.dismiss();
        // photoPath is prepared here as well, though an album result takes its path from the media
        // cursor instead.
        createPhotoFile();
        Intent intentFromGallery = new Intent();
        intentFromGallery.setAction(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*");
        startActivityForResult(intentFromGallery, PICK_ALBUM_REQUEST);
    }

    public void onEvent(GetPictureView.TakePhotoEvent event) {
        pickDialog.dismiss();
        createPhotoFile();
        File file = new File(photoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        //设置拍照输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    }

    private void createPhotoFile() {
        try{
        // Builds a timestamp-named JPEG path under the external cache. getExternalCacheDir returns
        // null without external storage, and the caught exception switches to the internal cache.
        photoPath = getActivity().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }catch (NullPointerException e){//没有外置存储卡
            Logger.info(this,"没有外置存储卡");
            photoPath = getActivity().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(photoPath);
        // Removes any file with the same name so the camera writes into an empty target.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 图片上传结果
     */
    public void onEvent(UpyunUploadEvent event) {
        int status = event.getStatus();
        if (status == 4) {//上传失败
            PhotoInfo info = event.getPhotoInfo();
            int oldSize = uploadedPics.size();
            // Previews are tagged with the photo's local path, which is how the failed photo's
            // view is found.
            View child = picContainer.findViewWithTag(info.getLocalPath());
            if (child != null) {
                picContainer.removeView(child);
            }
            uploadedPics.remove(info);
            // Only a drop from exactly four photos to three appends the add button again. Going
            // from three to two appends nothing.
            if (oldSize == 4 && uploadedPics.size() == (oldSize - 1)) {
                addPicAddButton();
            }
            ToastUtil.show(R.string.comment_upload_fail);
            //如果上传失败的是照片列表中唯一一个
            if (uploadedPics.size() == 0) {
                // This also removes any add button, leaving the container empty.
                picContainer.removeAllViews();
            }
        } else if (status == 3) {
            // Status 3 marks uploads as done. A waiting submit has its flag cleared first and is
            // then sent, so it goes out only once.
            uploadsDone = true;
            if (submitPending) {
                submitPending = false;
                submitComment();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(this,"onActivityResult "+resultCode);
        if(uploadHelper==null){
            uploadHelper=new PhotoUploader(getActivity());
        }
        // A cancelled pick changes nothing. A successful one marks an upload as running before it
        // starts.
        if (resultCode == Activity.RESULT_OK) {
            uploadsDone = false;
            String imgPath = null;
            if (requestCode == TAKE_PHOTO_REQUEST) {
                imgPath = photoPath;
            } else if (requestCode == PICK_ALBUM_REQUEST) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The album returns a content URI. The file path is read from the DATA column
                    // of the first row.
                    Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    cursor.moveToFirst();
                    imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
            }

            // Starts the upload of the resolved file for this fragment.
            new ImageUploadTask(this,imgPath).start(new Void[0]);
        }
    }

    /**
     * 提交
     */
    @Click
    public void onSubmitClick() {
        serviceScore = serviceRating.getRating();
        speedScore = speedRating.getRating();
        attitudeScore = attitudeRating.getRating();
        commentContent = commentEdit.getText().toString();
        // The trimmed text must be non-empty and free of emoji before anything is sent.
        commentContent = commentContent.trim();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.show(R.string.service_comment_empty);
        } else if (StringUtils.containsEmoji(commentContent)) {
            ToastUtil.show("评价不能包含表情");
        } else {
            // While an upload runs, the submit waits behind a loading dialog until the status 3
            // event calls submitComment.
            if (!uploadsDone) {
                submitPending = true;
                LoadingDialog.showLoading(getActivity());
            } else {
                submitComment();
            }
        }
    }

    private void submitComment() {
        // Disabled before sending so a second tap cannot send the comment twice.
        submitButton.setEnabled(false);
        if (uploadedPics.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Joins remote URLs in list order, so a, b and c become "a,b,c" with no trailing
            // comma.
            for (int i = 0; i < uploadedPics.size(); i++) {
                sb.append(uploadedPics.get(i).getRemoteUrl());
                if (i < uploadedPics.size() - 1) {
                    sb.append(",");
                }
            }
            picIds = sb.toString();
        }
        // Ratings are sent as whole numbers by truncation, and the callback is given this
        // fragment.
        commentRequest = new CommentSubmitRequest(new CommentSubmitCallback(this));
        commentRequest.submitComment(serviceId, (int) serviceScore, (int) speedScore, (int) attitudeScore, picIds, commentContent);
        commentRequest.send();
    }

    public void onEvent(PicDeleteEvent event) {
        String deletePic = event.getPicPath();
        int oldSize = uploadedPics.size();
        // Removes only the first photo whose local path matches the deleted one.
        Iterator<PhotoInfo> it = uploadedPics.iterator();
        while (it.hasNext()) {
            if (it.next().getLocalPath().equals(deletePic)) {
                it.remove();
                break;
            }
        }
        int childCount = picContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = picContainer.getChildAt(i);
            // Previews are tagged with local paths, so the matching view is the one removed.
            if (child.getTag().toString().equals(deletePic)) {
                picContainer.removeView(child);
                break;
            }
        }
        int newSize = uploadedPics.size();
        // With no photos left, every child is cleared, the add button included.
        if (newSize == 0) {
            picContainer.removeAllViews();
        }
        // Going from 4 photos to 3 puts an add-picture button back at the end.
        if (oldSize == 4 && newSize == (oldSize - 1)) {
            addPicAddButton();
        }
    }

    /**
     * Adds an add-picture button at the end of the previews, sized and spaced like them.
     */
    private void addPicAddButton() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(picSize, picSize);
        lp.rightMargin = picPadding;
        ImageView picAdd = new ImageView(getActivity());
        picAdd.setImageResource(R.mipmap.ic_comment_pic_add);
        picAdd.setScaleType(ImageView.ScaleType.FIT_XY);
        picAdd.setOnClickListener(new CommentFragmentClickListener(this));
        picContainer.addView(picAdd, lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets the onEvent handlers receive dialog, upload and delete events.
        // onDestroyView undoes it.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    /**
     * 图片点击监听器
     */
    class PicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finds the clicked preview's position among the children. It defaults to 0 when no
            // child matches.
            int childCount = picContainer.getChildCount();
            int index = 0;
            for (int i = 0; i < childCount; i++) {
                View child = picContainer.getChildAt(i);
                if (child == view) {
                    index = i;
                }
            }
            ArrayList<ShopImage> list = new ArrayList<>();
            // Images are listed in uploadedPics order, so the child index above must follow that
            // same order.
            for (PhotoInfo info : uploadedPics) {
                list.add(new ShopImage(info.getLocalPath()));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imgList", list);
            bundle.putInt("default_index", index);
            // Opens the viewer at that index with deletion enabled.
            bundle.putBoolean("showDelete", true);
            PageManager.getInstance().openPageWithArgs(PicViewerFragment_.class, bundle);
        }
    }
}
