/*
 * Forwards a click on the QQ row of a ShareBoardInflater to its shareQq method, which shares and
 * posts a close event.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class QqClickListener
        implements View.OnClickListener
{
    final ShareBoardInflater board;

    QqClickListener(ShareBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareQq();
    }
}
