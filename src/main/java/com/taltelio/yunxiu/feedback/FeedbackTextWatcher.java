/*
 * Text listener for the feedback box that acts only after each change: the other two callbacks are
 * empty. afterTextChanged shows a toast when the text length equals MAX_LENGTH.
 */
package com.taltelio.yunxiu.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.renrevan.plib.core.ToastUtil;

/**
 * 反馈字数到达上限时提示
 */
class FeedbackTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 499;
    final FeedbackFragment fragment;

    FeedbackTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The test is exact equality, so the toast shows on every edit that leaves exactly 499
        // characters, such as typing the 499th one or deleting back to 499, and at no other
        // length.
        if (s.length() == MAX_LENGTH) {
            ToastUtil.show("您只能输入" + MAX_LENGTH + "个字");
        }
    }
}
