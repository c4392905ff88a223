/*
 * Forwards a click on the WeChat row of a ShareBoardInflater to its shareWechat method, which
 * shares and posts a close event.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class WechatClickListener
        implements View.OnClickListener
{
    final ShareBoardInflater board;

    WechatClickListener(ShareBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareWechat();
    }
}
