/*
 * A board of five share-channel buttons backed by one ShareManager that the constructor creates.
 * Once the layout's views are bound, all five channels are shown, and setAvaliableMedia can then
 * hide any channel not listed. A tap shares to that channel through the manager and then posts a
 * DialogCloseEvent through the application's event posting.
 */
package com.taltelio.yunxiu.share.view;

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

@EViewGroup(R.layout.view_shareboard)
public class ShareBoardView extends RelativeLayout
{
    @ViewById
    LinearLayout layoutWechat;
    @ViewById
    LinearLayout layoutWechatCircle;
    @ViewById
    LinearLayout layoutQQ;
    @ViewById
    LinearLayout layoutQZone;
    @ViewById
    LinearLayout layoutSMS;

    ShareManager shareManager;
    public ShareBoardView(Context context)
    {
        super(context);
        init();
    }

    @AfterViews
    public void afterViews()
    {
        // Every channel starts visible until a caller narrows the set.
        setAvaliableMedia(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS});
    }

    private void init()
    {
        shareManager=new ShareManager(getContext());
    }

    /**
     * Needs the layout views bound, so it works only after build; a null array throws and an empty
     * array hides every channel.
     */
    public void setAvaliableMedia(SHARE_MEDIA[] medias)
    {
        // Sorts the caller's array in place because binarySearch needs sorted input, and enums
        // sort by declaration order; for {QQ, WEIXIN} both are found and the other three rows
        // become GONE.
        Arrays.sort(medias);
        layoutWechat.setVisibility(Arrays.binarySearch(medias,SHARE_MEDIA.WEIXIN)>=0?VISIBLE:GONE);
        layoutWechatCircle.setVisibility(Arrays.binarySearch(medias,SHARE_MEDIA.WEIXIN_CIRCLE)>=0?VISIBLE:GONE);
        layoutQQ.setVisibility(Arrays.binarySearch(medias,SHARE_MEDIA.QQ)>=0?VISIBLE:GONE);
        layoutQZone.setVisibility(Arrays.binarySearch(medias,SHARE_MEDIA.QZONE)>=0?VISIBLE:GONE);
        layoutSMS.setVisibility(Arrays.binarySearch(medias,SHARE_MEDIA.SMS)>=0?VISIBLE:GONE);
    }

    @Click
    public void layoutWechat()
    {
        shareManager.shareTo(SHARE_MEDIA.WEIXIN);
        // Posted after shareTo returns, so the share call has started before the close request
        // goes out.
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void layoutWechatCircle()
    {
        shareManager.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void layoutQQ()
    {
        shareManager.shareTo(SHARE_MEDIA.QQ);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void layoutQZone()
    {
        shareManager.shareTo(SHARE_MEDIA.QZONE);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    @Click
    public void layoutSMS()
    {
        shareManager.shareTo(SHARE_MEDIA.SMS);
        SApplication.getInstance().postEvent(new DialogCloseEvent());
    }

    public ShareManager getShareManager()
    {
        return shareManager;
    }
}
