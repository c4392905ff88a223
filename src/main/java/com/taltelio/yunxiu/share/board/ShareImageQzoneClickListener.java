/*
 * Forwards a click on the QZone row of a ShareImageBoardInflater to its shareQzone method, without
 * closing any dialog.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class ShareImageQzoneClickListener
        implements View.OnClickListener
{
    final ShareImageBoardInflater board;

    ShareImageQzoneClickListener(ShareImageBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareQzone();
    }
}
