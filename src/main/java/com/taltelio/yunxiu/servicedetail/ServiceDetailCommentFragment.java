/*
 * Loads one service order by the id in the fragment arguments and shows its shop, status, amounts
 * and line items. If the order has status "s" and is not yet evaluated, the page switches to
 * comment mode, where the user rates, writes text, attaches up to four pictures and sends.
 * Pictures upload in the background while the user writes. uploadFinish and
 * submitBeforeUploadFinish let a send made during uploads wait until the upload-complete event
 * calls submit. The onEvent methods only receive events while this fragment is registered with
 * SApplication. When leaving, the referer argument decides where navigation goes.
 */
package com.taltelio.yunxiu.servicedetail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.ImageUtil;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.core.Topbar;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.Order;
import com.taltelio.yunxiu.map.MapFragment_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.servicedetail.business.ServiceDetailBusiness;
import com.taltelio.yunxiu.servicedetail.business.ServiceSubmitCommentBusiness;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadEvent;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadManager;
import com.taltelio.yunxiu.servicedetail.helper.UpyunUploadTask;
import com.taltelio.yunxiu.servicedetail.view.GetPictureDialog;
import com.taltelio.yunxiu.servicedetail.view.GetPictureView;
import com.taltelio.yunxiu.servicedetail.view.ServiceDetailServingItemView;
import com.taltelio.yunxiu.servicedetail.view.ServiceDetailServingItemView_;
import com.taltelio.yunxiu.servicehistory.ServiceHistoryFragment_;
import com.taltelio.yunxiu.shop.ShopInMapFragment_;
import com.taltelio.yunxiu.view.CallDialog;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TwoButtonMessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_servicedetail_comment)
public class ServiceDetailCommentFragment extends SBusinessFragment implements BusinessListener<Result<Order>> {
    /**
     * currentMode holds one of these. rebindData2Views sets it, and onBackPressed asks for
     * confirmation only in MODE_COMMENT.
     */
    public static final int MODE_DETAIL = 1;
    public static final int MODE_COMMENT = 2;
    /**
     * AndroidAnnotations binds these views by matching field names to view ids, so they are only
     * usable from afterViewsBeforeBusiness onward.
     */
    @ViewById
    TextView textViewShop;
    @ViewById
    TextView textViewAddress;
    @ViewById
    TextView textViewStatus;
    @ViewById
    TextView textViewStatusTime;
    @ViewById
    TextView textViewTimeDescribe;
    @ViewById
    TextView textAmount;
    @ViewById
    TextView textRealAmount;
    @ViewById
    ImageView imageViewMap;
    @ViewById
    RelativeLayout layoutCommentAll;
    @ViewById
    RelativeLayout layoutPay;
    @ViewById
    LinearLayout layoutServiceItem;
    @ViewById
    LinearLayout layoutParts;
    @ViewById
    LinearLayout layoutOtherParts;
    @ViewById
    LinearLayout layoutAddition;
    @ViewById
    RatingBar rateBar;
    @ViewById
    LinearLayout layoutPic;
    @ViewById
    EditText editTextComment;
    @ViewById
    ScrollView scrollView;
    @ViewById
    RelativeLayout layoutComment;
    @ViewById
    RelativeLayout layoutRealPay;

    /**
     * callBusiness reads the service id under this key, and afterViewsBeforeBusiness reads the
     * referer.
     */
    final public static String BUNDLE_KEY_SERVICEID = "serviceID";
    final public static String BUNDLE_KEY_REFERER = "referer";//来源
    /**
     * Referer values are compared when leaving. "splash" pops this page and opens the map.
     * "servicelist" opens the service history after a successful comment. Any other value,
     * including none, navigates back one page.
     */
    final public static String REFERER_SPLASH = "splash";
    final public static String REFERER_NOTIFICATIONLIST = "notificationlist";
    final public static String REFERER_SERVICELIST = "servicelist";

    ServiceDetailBusiness serviceDetailBusiness;
    /**
     * Stays null until the detail request succeeds. rebindData2Views, imageViewMap and
     * layoutCallBoss all check for null before using it.
     */
    Order serviceRecord;

    String serviceId;
    String referer;
    /**
     * Starts at 0, which matches neither mode, so before the detail loads a back press leaves
     * without asking.
     */
    int currentMode;
    float rating;
    String commentStr;
    GetPictureDialog getPictureDialog;
    /**
     * Both sizes are read from resources in afterViewsBeforeBusiness and used when
     * onActivityResult builds a picture thumbnail.
     */
    int horizontalSpacing;
    int thumbSize;
    UpyunUploadManager uploadManager;
    /**
     * Holds tasks in the order pictures were added; the initial capacity of 4 matches the limit
     * checked in btnCamera. Entries are removed on long-click or upload failure, and submit joins
     * the URLs of whatever remains.
     */
    List<UpyunUploadTask> uploadTaskList;
    ServiceSubmitCommentBusiness submitCommentBusiness;

    /**
     * onActivityResult uses these codes to tell a camera result from an album result.
     */
    public final int REQUESTCODE_TAKEPICTURE = 1;
    public final int REQUESTCODE_SELECTFROMALBUM = 2;
    @ViewById
    RelativeLayout layoutCallBoss;
    /**
     * Set just before the camera is launched and read back as the picture path when the camera
     * returns OK.
     */
    String tempPicPath;
    /**
     * Cleared each time a picture is added, and set again when an upload event reports completion.
     */
    boolean uploadFinish = true;//是否已完成所有的图片上传
    /**
     * Set when the user sends while uploads are pending; the completion event clears it and
     * submits.
     */
    boolean submitBeforeUploadFinish = false;
    /**
     * Stays null when no picture was added, and is reset to null if every picture is removed
     * later.
     */
    String imgUrls = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadTaskList = new ArrayList<>(4);
        serviceDetailBusiness = new ServiceDetailBusiness(this);
        // The loading dialog covers the detail request started in callBusiness, and is dismissed
        // by either business callback.
        LoadingDialog.showLoading(getActivity());
    }
    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().serviceDetailComment();
        MainActivity.getInstance().getTopBar().setTitle("服务详情");
    }

    @Override
    protected void afterViewsBeforeBusiness() {
        thumbSize = getResources().getDimensionPixelSize(R.dimen.sd_complete_pic_size);
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);

        // Delayed 500 ms so layout has positioned layoutComment before scrolling the ScrollView to
        // its coordinates.
        layoutComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo((int) layoutComment.getX(), (int) layoutComment.getY());
            }
        }, 500);

        Bundle bundle = getArguments();
        // Without arguments referer stays null, so the referer checks fall through to navigating
        // back one page.
        if (bundle != null) {
            referer = bundle.getString(BUNDLE_KEY_REFERER);
        }
        editTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The notice appears whenever an edit leaves the text at exactly 499 characters.
                if (s.length() == 499) {
                    ToastUtil.show("您只能评价499个字");
                }
            }
        });
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // Registration lets the onEvent methods below receive dialog, upload and top bar events;
        // unregisterListerOrReceiver undoes it.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Only in comment mode does leaving need confirmation. The dialog's confirm button then
        // runs the same referer-based navigation as the detail branch.
        if (currentMode == MODE_COMMENT) {
            final TwoButtonMessageDialog dialog = new TwoButtonMessageDialog(getActivity());
            dialog.setTitle("退出确认");
            dialog.setMessage("亲，评价还未完成，您确认要离开？");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // For the splash referer, this page is popped immediately and the map page is
                    // opened, instead of navigating back one page.
                    if (REFERER_SPLASH.equals(referer)) {
                        PageManager.getInstance().popBackImmediate();
                        PageManager.getInstance().openPage(MapFragment_.class);
                    } else {
                        PageManager.getInstance().navigateBack(1);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            if (REFERER_SPLASH.equals(referer)) {
                PageManager.getInstance().popBackImmediate();
                PageManager.getInstance().openPage(MapFragment_.class);
            } else {
                PageManager.getInstance().navigateBack(1);
            }

        }
        // Returns true in both branches, so this fragment always handles the back press itself.
        return true;
    }

    @Click
    public void btnCamera() {
        // The count includes pending and finished uploads, because tasks enter uploadTaskList as
        // soon as a picture is chosen.
        if (uploadTaskList.size() >= 4) {
            ToastUtil.show(R.string.comment_upload_4pic);
        } else {
            getPictureDialog = (GetPictureDialog) PageManager.getInstance().launchDialog(GetPictureDialog.class);
        }
    }

    /**
     * These events come from GetPictureView inside the dialog that btnCamera launched and stored
     * in getPictureDialog.
     */
    public void onEvent(GetPictureView.CloseDialogEvent event) {
        getPictureDialog.dismiss();
    }

    public void onEvent(GetPictureView.SelectFromAlbumEvent event) {
        getPictureDialog.dismiss();
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_PICK);
        // The picked image comes back to onActivityResult under REQUESTCODE_SELECTFROMALBUM.
        intent.setType("image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, REQUESTCODE_SELECTFROMALBUM);
    }

    public void onEvent(GetPictureView.TakePhotoEvent event) {
        getPictureDialog.dismiss();
        try {
            // The name is the current time in milliseconds plus ".jpg". If getExternalCacheDir
            // returns null, the resulting NullPointerException is caught and the internal cache
            // directory is used instead.
            tempPicPath = getActivity().getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } catch (NullPointerException npe) {
            Logger.error(this, "没有外置存储卡");
            tempPicPath = getActivity().getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        }

        File f = new File(tempPicPath);

        // Any existing file with the same name is removed so the camera writes a fresh image.
        if (f.exists()) {
            f.delete();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
        // EXTRA_OUTPUT makes the camera write the image to this file, which is why
        // onActivityResult takes the path from tempPicPath rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(intent, REQUESTCODE_TAKEPICTURE);
    }

    /**
     * 图片上传事件
     *
     * @param uploadEvent
     */
    public void onEvent(UpyunUploadEvent uploadEvent) {
        int currentState = uploadEvent.getCurrentState();
        // A failed task's thumbnail is found through its tag, which holds the file path. Removing
        // the task keeps it out of the four-picture count and out of the URLs joined by submit.
        if (currentState == 4) {//上传失败，移除失败的任务
            UpyunUploadTask failTask = uploadEvent.getFailTask();
            View v = layoutPic.findViewWithTag(failTask.getFilePath());
            if (v != null)
                layoutPic.removeView(v);
            uploadTaskList.remove(failTask);
            ToastUtil.show(R.string.comment_upload_fail);
        } else if (currentState == 3) {//上传完成
            // If the user pressed send while uploads were pending, the deferred submit runs here.
            uploadFinish = true;
            if (submitBeforeUploadFinish) {
                submitBeforeUploadFinish = false;
                submit();
            }
        }
    }

    public void onEvent(Topbar.LeftIconClickedEvent leftIconClickedEvent) {
        // The top bar's left icon behaves exactly like the back key.
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(this, "onActivityResult " + resultCode);
        // The upload manager is created lazily when the first result comes back.
        if (uploadManager == null) {
            uploadManager = new UpyunUploadManager();
        }
        String filePath = null;
        UpyunUploadTask uploadTask = null;
        // Cancelled or failed picker results add nothing and leave uploadFinish unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_TAKEPICTURE) {
                filePath = tempPicPath;
                uploadTask = new UpyunUploadTask(filePath);
                uploadTask.setSource(2);
            } else if (requestCode == REQUESTCODE_SELECTFROMALBUM) {
                // The album returns a content Uri. Its MediaStore DATA column gives the file path
                // that the thumbnail and upload task use.
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor c = getActivity().getContentResolver().query(uri, null, null, null, null);
                    c.moveToFirst();//将游标移至首位
                    filePath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                    c.close();
                }
                uploadTask = new UpyunUploadTask(filePath);
                uploadTask.setSource(1);
            }
            // Each thumbnail is a thumbSize square with horizontalSpacing to its right. Its tag
            // holds the file path, which links the view to its upload task.
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
            Bitmap bmp = ImageUtil.decodeFromFile(filePath, thumbSize, thumbSize);
            imageView.setImageBitmap(bmp);
            params.rightMargin = horizontalSpacing;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(filePath);
            layoutPic.addView(imageView, params);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-clicking a thumbnail removes the view and the first task with the same
                    // file path, so that picture is neither counted nor submitted.
                    String deletedFilePath = v.getTag().toString();
                    layoutPic.removeView(v);

                    Iterator<UpyunUploadTask> it = uploadTaskList.iterator();
                    while (it.hasNext()) {
                        UpyunUploadTask task = it.next();
                        if (task.getFilePath().equals(deletedFilePath)) {
                            it.remove();
                            break;
                        }
                    }
                    return true;
                }
            });
            // Cleared before the task is queued, so a send from now on waits for the completion
            // event.
            uploadFinish = false;

            Logger.debug(this, "图片地址" + filePath);
            // The same task object goes into the list and the manager, so the URL that submit
            // later reads from the list is the one the upload produced.
            uploadTaskList.add(uploadTask);
            uploadManager.addTask(uploadTask);
        }
    }

    /**
     * 提交评论
     */
    @Click
    public void btnSend() {
        // The rating is read as a float and cast to int in submit, so 3.5 stars is sent as 3.
        rating = rateBar.getRating();
        commentStr = editTextComment.getText().toString();
        // Checks run in order: empty text, then emoji, and only then the upload state.
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtil.show(R.string.service_comment_empty);
        } else if (StringUtils.containsEmoji(commentStr)) {
            ToastUtil.show("评价不能包含表情");
        } else {
            if (!uploadFinish) {//检查图片是否上传完毕
                // The loading dialog stays up until the upload-complete event calls submit.
                submitBeforeUploadFinish = true;
                LoadingDialog.showLoading(getActivity());
            } else {
                submit();
            }
        }

    }

    private void submit() {
        // imgUrls is rebuilt on every submit. For example, three remaining tasks with URLs a, b
        // and c give "a,b,c" with no trailing comma. With no tasks it stays null.
        imgUrls = null;
        if (uploadTaskList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < uploadTaskList.size(); i++) {
                UpyunUploadTask task = uploadTaskList.get(i);
                stringBuilder.append(task.getUrl());
                if (i < uploadTaskList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            imgUrls = stringBuilder.toString();
        }
        // A new business object is made on each submit. On success, navigation depends on the
        // referer. On error, the user stays on the page and can send again.
        submitCommentBusiness = new ServiceSubmitCommentBusiness(new BusinessListener<Result<String>>() {
            @Override
            public void onBusinessSuccess(BaseBusiness business, Result<String> obj, boolean isFromCache) {
                ToastUtil.show("评价成功");
                LoadingDialog.dismissLoading();
                if (REFERER_SERVICELIST.equals(referer)) {
                    Bundle args = new Bundle();
                    // The service-list referer opens the service history page with this service's
                    // id under "comment_service".
                    args.putString("comment_service", serviceId);
                    PageManager.getInstance().openPageWithArgs(ServiceHistoryFragment_.class, args);
                } else if (REFERER_SPLASH.equals(referer)) {
                    PageManager.getInstance().popBackImmediate();
                    PageManager.getInstance().openPage(MapFragment_.class);
                } else {
                    PageManager.getInstance().navigateBack(1);
                }
            }

            @Override
            public void onBusinessError(BaseBusiness business, String errorCode) {
                ToastUtil.show("评价失败");
                LoadingDialog.dismissLoading();
            }
        });
        // Arguments are passed as service id, whole-star rating, the comma-joined picture URLs or
        // null, and the comment text.
        submitCommentBusiness.setArgs(serviceId, (int) rating, imgUrls, commentStr);
        submitCommentBusiness.call();
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<Order> obj, boolean isFromCache) {
        LoadingDialog.dismissLoading();
        // Stores the loaded order, then fills the views from it.
        serviceRecord = obj.getData();
        rebindData2Views();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(R.string.servicedetail_data_error);
    }

    @Override
    protected void callBusiness() {
        Bundle bundle = getArguments();
        // The detail request only starts when arguments are present. The service id read here is
        // also what submit later sends.
        if (bundle != null) {
            serviceId = bundle.getString(BUNDLE_KEY_SERVICEID);
            serviceDetailBusiness.setArgs(serviceId);
            serviceDetailBusiness.call();
        }
    }

    @Override
    protected void rebindData2Views() {
        if (serviceRecord != null) {
            textViewShop.setText(serviceRecord.getShopName());
            textViewAddress.setText(serviceRecord.getShopAddress());
            textViewStatus.setText(serviceRecord.getStatusDescribe());
            // Both amounts are shown with a ￥ prefix.
            textAmount.setText("￥" + serviceRecord.getAmount());
            textRealAmount.setText("￥" + serviceRecord.getRealAmount());
            String timeDescribe = "";
            int statusColor = R.color.subtitle;
            // Each known status code picks a time label and a status colour. Any other code keeps
            // the empty label and the subtitle colour.
            switch (serviceRecord.getStatus()) {
                case "f"://已完成
                    timeDescribe = "完成工单时间：";
                    statusColor = R.color.green_complete;
                    break;
                case "c":
                    timeDescribe = "创建工单时间：";
                    statusColor = R.color.orange;
                    break;
                case "s":
                    timeDescribe = "结算工单时间：";
                    statusColor = R.color.blue_main;
                    break;
                case "v":
                    timeDescribe = "取消工单时间：";
                    statusColor = R.color.subtitle;
                    break;
            }
            textViewStatus.setTextColor(getResources().getColor(statusColor));
            textViewTimeDescribe.setText(timeDescribe);
            // The time shown is always the order's ctime, whatever the status, formatted like
            // "03.07 14:05".
            textViewStatusTime.setText(DateUtils.date2Str("MM.dd HH:mm", new Date(serviceRecord.getCtime())));

            List<Order.Item> itemList = serviceRecord.getIlist();
            // Each of the four sections below is hidden when its list is null or empty. Otherwise
            // it gets one row view per entry.
            if (itemList == null || itemList.size() == 0) {
                layoutServiceItem.setVisibility(View.GONE);
            } else {
                for (Order.Item serviceItem : itemList) {
                    ServiceDetailServingItemView itemView = ServiceDetailServingItemView_.build(getActivity());
                    itemView.setItemName(serviceItem.getSname());
                    // Service items use their hours as the amount, goods use their count, and
                    // additions show no amount.
                    itemView.setAmount(serviceItem.getHours());
                    itemView.setPrice(serviceItem.getPrice());
                    layoutServiceItem.addView(itemView);
                }
            }

            List<Order.Goods> glist = serviceRecord.getGlist();
            if (glist == null || glist.size() == 0) {
                layoutParts.setVisibility(View.GONE);
            } else {
                for (Order.Goods serviceGoods : glist) {
                    ServiceDetailServingItemView itemView = ServiceDetailServingItemView_.build(getActivity());
                    itemView.setItemName(serviceGoods.getGname());
                    itemView.setAmount(String.valueOf(serviceGoods.getCount()));
                    itemView.setPrice(serviceGoods.getPrice());
                    layoutParts.addView(itemView);
                }
            }

            List<Order.Goods> ogList = serviceRecord.getOgList();
            if (ogList == null || ogList.size() == 0) {
                layoutOtherParts.setVisibility(View.GONE);
            } else {
                for (Order.Goods serviceGoods : ogList) {
                    ServiceDetailServingItemView itemView = ServiceDetailServingItemView_.build(getActivity());
                    itemView.setItemName(serviceGoods.getGname());
                    itemView.setAmount(String.valueOf(serviceGoods.getCount()));
                    itemView.setPrice(serviceGoods.getPrice());
                    layoutOtherParts.addView(itemView);
                }
            }

            List<Order.Addition> additionList = serviceRecord.getAddList();
            if (additionList == null || additionList.size() == 0) {
                layoutAddition.setVisibility(View.GONE);
            } else {
                for (Order.Addition addition : additionList) {
                    ServiceDetailServingItemView itemView = ServiceDetailServingItemView_.build(getActivity());
                    itemView.setItemName(addition.getName());
                    itemView.setPrice(addition.getPrice());
                    layoutAddition.addView(itemView);
                }
            }
            //是否可以去评论
            if (serviceRecord.getStatus().equals("s") && !serviceRecord.isEvaluated()) {
                currentMode = MODE_COMMENT;
                layoutCommentAll.setVisibility(View.VISIBLE);
                layoutCallBoss.setVisibility(View.GONE);
            } else {
                //详情模式，显示联系商家
                currentMode = MODE_DETAIL;
                layoutCommentAll.setVisibility(View.GONE);
                layoutCallBoss.setVisibility(View.VISIBLE);
            }

            //是否是已结单，只有"结单"状态的显示实付金额
            if (serviceRecord.getStatus().equals("s")) {
                layoutPay.setVisibility(View.VISIBLE);
                layoutRealPay.setVisibility(View.VISIBLE);
            } else {
                layoutPay.setVisibility(View.VISIBLE);
                layoutRealPay.setVisibility(View.GONE);
            }

        }

    }


    @Click
    public void imageViewMap() {
        // Needs both coordinates as non-empty strings. They are parsed to doubles and passed,
        // together with the shop name and address, to the shop map page.
        if (serviceRecord != null && !TextUtils.isEmpty(serviceRecord.getLatitude()) && !TextUtils.isEmpty(serviceRecord.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", Double.parseDouble(serviceRecord.getLatitude()));
            bundle.putDouble("longitude", Double.parseDouble(serviceRecord.getLongitude()));
            bundle.putString("shopname", serviceRecord.getShopName());
            bundle.putString("shopaddress", serviceRecord.getShopAddress());
            PageManager.getInstance().openPageWithArgs(ShopInMapFragment_.class, bundle);
        }
    }


    @Click
    public void layoutCallBoss() {
        // Does nothing until the detail is loaded, because serviceRecord is null until then.
        if (serviceRecord == null) {
            return;
        }
        // The shop's phone number from the loaded order is handed to CallDialog.
        CallDialog.show(serviceRecord.getShopPhone());
    }


}
