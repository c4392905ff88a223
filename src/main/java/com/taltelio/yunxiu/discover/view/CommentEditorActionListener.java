/*
 * Turns the keyboard's send action in the comment field into a submit on its CommentDialog.
 */
package com.taltelio.yunxiu.discover.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {

    final CommentDialog dialog;

    CommentEditorActionListener(CommentDialog commentDialog) {
        super();
        this.dialog=commentDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            dialog.submitComment();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    }
}
