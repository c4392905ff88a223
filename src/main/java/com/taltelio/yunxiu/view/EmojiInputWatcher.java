/*
 * Blocks emoji typed or pasted into a NoEmojiEditText. It snapshots the text before each change
 * and restores that snapshot when the inserted run contains emoji. The edit text's isRestoringText
 * flag is shared state that stops the restoring setText from being checked or snapshotted again.
 */
package com.taltelio.yunxiu.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.renrevan.plib.core.ToastUtil;

class EmojiInputWatcher implements TextWatcher {
    final NoEmojiEditText editText;

    EmojiInputWatcher(NoEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editText.isRestoringText) {
            // Records the caret and the full text only for user edits, so the restore below gets
            // the text as it was before the insertion.
            editText.cursorPosition = editText.getSelectionEnd();
            editText.textBeforeChange = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.isRestoringText) {
            // Only insertions of at least two chars are examined, so a single inserted char is
            // never checked.
            if (count >= 2) {
                CharSequence input = s.subSequence(start, start + count);
                if (NoEmojiEditText.containsEmoji(input.toString())) {
                    // Set before setText because setText calls back into this watcher
                    // synchronously; that nested onTextChanged takes the else branch and clears
                    // the flag again.
                    editText.isRestoringText = true;
                    ToastUtil.show("不支持输入Emoji表情符号");
                    editText.setText(editText.textBeforeChange);
                    CharSequence text = editText.getText();
                    if (text != null) {
                        // Puts the caret at the end of the restored text.
                        Selection.setSelection((Spannable) text, text.length());
                    }
                }
            }
        } else {
            editText.isRestoringText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
