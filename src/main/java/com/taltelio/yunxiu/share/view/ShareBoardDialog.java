/*
 * A dialog that slides up from the bottom of the screen and hosts a ShareBoardView, forwarding
 * share content and channel choices to it. It takes the view's ShareManager rather than making its
 * own, so content set here is what the view's channel buttons share.
 */
package com.taltelio.yunxiu.share.view;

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

/**
 * 分享面板
 */
public class ShareBoardDialog extends BaseDialog
{
    ShareBoardView contentView;
    ShareManager shareManager;
    public ShareBoardDialog(Context context)
    {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        getWindow().getAttributes().gravity= Gravity.BOTTOM;
        contentView= ShareBoardView_.build(context);
        // Read after build, by which point the view's constructor has already created the manager.
        shareManager=contentView.getShareManager();
        // Width is the first element of ScreenUtils.getScreenSize(), and height wraps the board.
        addContentView(contentView, new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    public void setShareContent(String imgUrl,String url,String title,String content)
    {
        // Title and content change places in this call relative to this method's own parameters.
        shareManager.setShareContent(imgUrl,url,content,title);
    }

    public void shareImage(byte[] imgbytes)
    {
        shareManager.shareImage(imgbytes);
    }

    public void shareImage(File file)
    {
        shareManager.shareImage(file);
    }

    public void shareImage(String imgUrl)
    {
        shareManager.shareImage(imgUrl);
    }

    /**
     * 设置可用的渠道
     */
    public void setShareMedias(SHARE_MEDIA[] medias)
    {
        contentView.setAvaliableMedia(medias);
    }

}
