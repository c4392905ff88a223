/*
 * A board that sends content through its own ShareManager to one of five platforms when a row is
 * clicked. Unlike ShareBoardView, its click methods post no DialogCloseEvent, and shareLink is its
 * only public way to set content.
 */
package com.taltelio.yunxiu.share.board;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_share_pic_board)
public class ShareImageBoardView extends RelativeLayout {


    /**
     * Created by the constructor and shared by all five click methods.
     */
    ShareManager shareManager;



    public ShareImageBoardView(Context context) {
        super(context);
        initShareManager();
    }


    private void initShareManager() {
        shareManager = new ShareManager(getContext());
    }

    /**
     * Swaps title and text into the order ShareManager.shareLink expects.
     */
    public void shareLink(String image, String targetUrl, String title, String text) {
        shareManager.shareLink(image, targetUrl, text, title);
    }

    @Click
    public void shareWechat() {
        shareManager.share2(SHARE_MEDIA.WEIXIN);
    }

    @Click
    public void shareWechatCircle() {
        shareManager.share2(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Click
    public void shareQq() {
        shareManager.share2(SHARE_MEDIA.QQ);
    }

    @Click
    public void shareQzone() {
        shareManager.share2(SHARE_MEDIA.QZONE);
    }

    @Click
    public void shareSms() {
        shareManager.share2(SHARE_MEDIA.SMS);
    }


}
