/*
 * Holds one pending share and sends it. Each shareLink and shareImage call builds a fresh
 * ShareContent and stores it on the single ShareAction, replacing whatever was set before. share2
 * then sends that content to the chosen platform. A listener given to setShareListener is attached
 * only when share2 runs. SMS bypasses the share library and opens the system messaging screen with
 * the text and link joined.
 */
package com.taltelio.yunxiu.share;

import com.renrevan.plib.core.ToastUtil;
import android.content.Context;
import android.content.Intent;

import com.taltelio.yunxiu.MainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * ShareManager
 * 分享功能管理器
 *
 */
public class ShareManager {

    Context context;

    ShareAction shareAction;

    UMShareListener listener;

    public ShareManager(Context context) {
        this.context = context;
        // The action is built on the activity returned by MainActivity.getInstance(), not on the
        // constructor's context.
        shareAction = new ShareAction(MainActivity.getInstance());
    }

    /**
     * 分享网址链接
     * @param image 缩略图
     * @param targetUrl 要分享的网址
     * @param text 内容
     * @param title 标题
     */
    public void shareLink(String image, String targetUrl, String text, String title) {
        // shareLink sets media, target URL, text and title. The image overloads set only mMedia,
        // so text and URL from an earlier link do not carry over.
        UMImage umImage = new UMImage(context, image);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = umImage;
        shareContent.mTargetUrl = targetUrl;
        shareContent.mText = text;
        shareContent.mTitle = title;
        shareAction.setShareContent(shareContent);
    }

    /**
     * 分享图片
     * @param data 二进制图片数据
     */
    public void shareImage(byte[] data) {
        UMImage umImage = new UMImage(context, data);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia=umImage;
        shareAction.setShareContent(shareContent);
    }

    /**
     * 分享图片
     * @param file 图片文件
     */
    public void shareImage(File file) {
        UMImage umImage = new UMImage(context, file);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia=umImage;
        shareAction.setShareContent(shareContent);
    }

    /**
     * 分享图片
     * @param url 图片地址
     */
    public void shareImage(String url) {
        UMImage umImage = new UMImage(context, url);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = umImage;
        shareAction.setShareContent(shareContent);
    }


    public void setShareListener(UMShareListener listener) {
        this.listener=listener;
    }

    /**
     * Call a shareLink or shareImage method first, so that the content read below is the one to
     * send.
     */
    public void share2(SHARE_MEDIA meida) {
        // A null listener leaves any callback already set on shareAction in place.
        if (listener != null) {
            shareAction.setCallback(listener);
        }
        ShareContent shareContent = shareAction.getShareContent();
        if (meida == SHARE_MEDIA.SMS) {
            //短信分享，使用系统功能
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Missing text or URL becomes an empty string. Text "Look" and URL "abc" give the
                // body "Lookabc", with no separator added.
                String smsText = shareContent.mText == null ? "" : shareContent.mText;
                String smsUrl = shareContent.mTargetUrl == null ? "" : shareContent.mTargetUrl;
                intent.putExtra("sms_body", smsText + smsUrl);
                intent.setType("vnd.android-dir/mms-sms");
                // Any exception from starting the activity shows a toast instead of propagating.
                MainActivity.getInstance().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("无法通过短信分享，您可能没有插入SIM卡");
            }
        } else {
            // Every other platform goes through the share library with the stored content.
            shareAction.setPlatform(meida).share();
        }

    }

}
