/*
 * Offers the same five share channels as buttons, each sharing to its channel through this view's
 * own ShareManager. Unlike ShareBoardView, it keeps every button as laid out and posts no event
 * after a tap.
 */
package com.taltelio.yunxiu.share.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

/**
 * 带照片
 */
@EViewGroup(R.layout.view_share_pic_board)
public class SharePicBoardView extends RelativeLayout
{
    ShareManager shareManager;

    public SharePicBoardView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        // Created in the constructor, so setShareContent can be called right after construction.
        shareManager=new ShareManager(getContext());
    }

    public void setShareContent(String imgUrl,String url,String title,String content)
    {
        // Content goes ahead of title here, the reverse of this method's own parameter order.
        shareManager.setShareContent(imgUrl,url,content,title);
    }

    @Click
    public void layoutWechat()
    {
        shareManager.shareTo(SHARE_MEDIA.WEIXIN);
    }

    @Click
    public void layoutWechatCircle()
    {
        shareManager.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Click
    public void layoutQQ()
    {
        shareManager.shareTo(SHARE_MEDIA.QQ);
    }

    @Click
    public void layoutQZone()
    {
        shareManager.shareTo(SHARE_MEDIA.QZONE);
    }

    @Click
    public void layoutSMS()
    {
        shareManager.shareTo(SHARE_MEDIA.SMS);
    }
}
