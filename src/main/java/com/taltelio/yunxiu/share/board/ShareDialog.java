/*
 * A dialog that slides the share board in at the bottom of the screen and forwards content and
 * platform choices to it. It builds the board with ShareBoardInflater.create and keeps the board's
 * own ShareManager. Content set through the dialog's share methods is therefore what a row click
 * sends.
 */
package com.taltelio.yunxiu.share.board;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ShareDialog extends BaseDialog {
    ShareManager shareManager;
    ShareBoardView shareBoard;
    public ShareDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareBoard = ShareBoardInflater.create(context);
        shareManager = shareBoard.getShareManager();

        // Width comes from the first entry of ScreenUtils.getScreenSize(), and height wraps the
        // board's content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(shareBoard, lp);
    }

    /**
     * Parameters arrive as title then text, but ShareManager.shareLink takes text then title, so
     * they are swapped on the way through.
     */
    public void shareLink(String image, String targetUrl, String title, String text) {
        shareManager.shareLink(image, targetUrl, text, title);
    }

    public void shareImage(byte[] data) {
        shareManager.shareImage(data);
    }

    public void shareImage(File file) {
        shareManager.shareImage(file);
    }

    public void shareImage(String url) {
        shareManager.shareImage(url);
    }

    /**
     * 设置可用的分享平台，默认微信，微信朋友圈，短信，QQ，QQ 空间
     */
    public void setAvailableMedia(SHARE_MEDIA[] medias) {
        shareBoard.setAvaliableMedia(medias);
    }
}
