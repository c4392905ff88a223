/*
 * Forwards a click on the WeChat Moments row of a ShareImageBoardInflater to its shareWechatCircle
 * method, without closing any dialog.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class ShareImageWechatCircleClickListener
        implements View.OnClickListener
{
    final ShareImageBoardInflater board;

    ShareImageWechatCircleClickListener(ShareImageBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareWechatCircle();
    }
}
