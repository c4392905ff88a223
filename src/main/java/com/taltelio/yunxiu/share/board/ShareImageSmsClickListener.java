/*
 * Forwards a click on the SMS row of a ShareImageBoardInflater to its shareSms method, without
 * closing any dialog.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class ShareImageSmsClickListener
        implements View.OnClickListener
{
    final ShareImageBoardInflater board;

    ShareImageSmsClickListener(ShareImageBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareSms();
    }
}
