/*
 * Forwards a click on the QZone row of a ShareBoardInflater to its shareQzone method, which shares
 * and posts a close event.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class QzoneClickListener
        implements View.OnClickListener
{
    final ShareBoardInflater board;

    QzoneClickListener(ShareBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareQzone();
    }
}
