/*
 * Forwards a click on the SMS row of a ShareBoardInflater to its shareSms method, which shares and
 * posts a close event.
 */
package com.taltelio.yunxiu.share.board;

import android.view.View;

class SmsClickListener
        implements View.OnClickListener
{
    final ShareBoardInflater board;

    SmsClickListener(ShareBoardInflater board)
    {
        this.board = board;
    }

    @Override
    public void onClick(View view)
    {
        this.board.shareSms();
    }
}
