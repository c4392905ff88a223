/*
 * Sends the comment in DiscoverCommentFragment when the keyboard's send action fires; every other
 * action id is ignored.
 */
package com.taltelio.yunxiu.discover;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener
{
    final DiscoverCommentFragment fragment;

    CommentEditorActionListener(DiscoverCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.submitComment();
        }
        // Returns false, so the event is not consumed and the text view's default handling still
        // runs.
        return false;
    }
}
