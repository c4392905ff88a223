/*
 * A board of five share-platform rows that hides the rows not in an allowed set. On a click, it
 * shares the pending content to that platform and posts a DialogCloseEvent. It owns a ShareManager
 * created in the constructor. Callers set content through getShareManager before a row is clicked.
 * The row fields are filled by the ShareBoardInflater subclass.
 */
package com.taltelio.yunxiu.share.board;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.DialogCloseEvent;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * ShareBoard
 * 分享板块
 *
 */
@EViewGroup(R.layout.view_shareboard)
public class ShareBoardView extends RelativeLayout {

    /**
     * The row fields are assigned in ShareBoardInflater.onViewChanged and stay null until the
     * layout is inflated and bound.
     */
    @ViewById
    LinearLayout layoutWechat;
    @ViewById
    LinearLayout layoutWechatCircle;
    @ViewById
    LinearLayout layoutQq;
    @ViewById
    LinearLayout layoutQzone;
    @ViewById
    LinearLayout layoutSms;

    ShareManager shareManager;

    public ShareBoardView(Context context) {
        super(context);
        initShareManager();
    }

    /**
     * Shows all five platforms. onViewChanged calls this after binding, so every row field is set.
     */
    @AfterViews
    public void setDefaultMedia() {
        setAvaliableMedia(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS});
    }

    private void initShareManager() {
        shareManager = new ShareManager(getContext());
    }

    public void setAvaliableMedia(SHARE_MEDIA[] medias) {
        // Sorts the caller's array in place, because binarySearch needs sorted input. For example,
        // {SMS, QQ} keeps the QQ and SMS rows visible and hides the other three. An empty array
        // hides all rows.
        Arrays.sort(medias);
        layoutWechat.setVisibility(Arrays.binarySearch(medias, SHARE_MEDIA.WEIXIN) >= 0 ? VISIBLE : GONE);
        layoutWechatCircle.setVisibility(Arrays.binarySearch(medias, SHARE_MEDIA.WEIXIN_CIRCLE) >= 0 ? VISIBLE : GONE);
        layoutQq.setVisibility(Arrays.binarySearch(medias, SHARE_MEDIA.QQ) >= 0 ? VISIBLE : GONE);
        layoutQzone.setVisibility(Arrays.binarySearch(medias, SHARE_MEDIA.QZONE) >= 0 ? VISIBLE : GONE);
        layoutSms.setVisibility(Arrays.binarySearch(medias, SHARE_MEDIA.SMS) >= 0 ? VISIBLE : GONE);

    }

    @Click
    public void shareWechat() {
        // The close event is posted right after share2 returns; share2 reports no success or
        // failure to this method.
        shareManager.share2(SHARE_MEDIA.WEIXIN);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void shareWechatCircle() {
        shareManager.share2(SHARE_MEDIA.WEIXIN_CIRCLE);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void shareQq() {
        shareManager.share2(SHARE_MEDIA.QQ);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void shareQzone() {
        shareManager.share2(SHARE_MEDIA.QZONE);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void shareSms() {
        shareManager.share2(SHARE_MEDIA.SMS);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    /**
     * Returns the same ShareManager the click handlers use, so content set through it is what a
     * row click sends.
     */
    public ShareManager getShareManager() {
        return shareManager;
    }
}
