/*
 * Forwards a click on the WeChat Moments row of a ShareBoardInflater to shareWechatCircle, which
 * shares and posts a close event.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class WechatCircleClickListener
        implements View.OnClickListener
{
    final ShareBoardInflater board;

    WechatCircleClickListener(ShareBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareWechatCircle();
    }
}
