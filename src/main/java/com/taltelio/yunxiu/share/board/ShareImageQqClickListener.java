/*
 * Forwards a click on the QQ row of a ShareImageBoardInflater to its shareQq method, without
 * closing any dialog.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class ShareImageQqClickListener
        implements View.OnClickListener
{
    final ShareImageBoardInflater board;

    ShareImageQqClickListener(ShareImageBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareQq();
    }
}
