/*
 * Forwards a click on the WeChat row of a ShareImageBoardInflater to its shareWechat method,
 * without closing any dialog.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class ShareImageWechatClickListener
        implements View.OnClickListener
{
    final ShareImageBoardInflater board;

    ShareImageWechatClickListener(ShareImageBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareWechat();
    }
}
