/*
 * Opens the soft keyboard on the comment dialog's input; CommentDialog.show posts it with a 200 ms
 * delay.
 */
package com.taltelio.yunxiu.discover.view;

import com.renrevan.plib.util.ScreenUtils;

class ShowKeyboardRunnable implements Runnable {

    final CommentDialog dialog;

    ShowKeyboardRunnable(CommentDialog commentDialog) {
        super();
        this.dialog=commentDialog;
    }

    @Override
    public void run() {
        ScreenUtils.showSoftInput(dialog.commentInput);
    }
}
