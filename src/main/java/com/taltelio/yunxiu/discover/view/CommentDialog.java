/*
 * Bottom-anchored dialog with one text field for commenting on a discover entry. The entry id
 * arrives through onRestoreState under KEY_DISCOVER_ID; the keyboard's send action calls
 * submitComment, which validates the text and posts it through a lazily created AddCommentRequest
 * whose callback closes the dialog. Showing the dialog schedules the soft keyboard to open shortly
 * afterwards.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renrevan.plib.core.ToastUtil;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.util.StringUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.discover.request.AddCommentRequest;

public class CommentDialog extends BaseDialog {
    public static final String KEY_DISCOVER_ID = "discover_id";
    View contentView;
    EditText commentInput;
    String discoverId;
    AddCommentRequest request;

    public CommentDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_discover_comment, null);
        // Width is the full screen width from ScreenUtils, height one common item height.
        addContentView(contentView, new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], context.getResources().getDimensionPixelSize(R.dimen.common_item_height)));
        commentInput = (EditText) contentView.findViewById(R.id.editTextComment);
        commentInput.setFocusable(true);
        commentInput.requestFocus();
        // The listener holds this dialog so it can call submitComment.
        commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
    }


    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // Must run before submitComment; until then discoverId is null when the request parameters
        // are built.
        discoverId = bundle.getString(KEY_DISCOVER_ID);
    }

    final void submitComment() {
        String content = commentInput.getText().toString();
        // Empty text and text containing emoji are each rejected with a toast, and no request is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("评论不能为空");
        } else if (StringUtils.containsEmoji(content)) {
            ToastUtil.show("评论不能包含表情");
        } else {
            // One request object is created on first submit and reused for every later one,
            // sharing a single callback.
            if (request == null) {
                request = new AddCommentRequest(new CommentCallback(this));
            }
            request.addComment(discoverId, content);
            request.send();
        }
    }


    /**
     * 要延迟打开键盘
     */
    @Override
    public void show() {
        super.show();
        // Posts ShowKeyboardRunnable on the input's message queue to run 200 ms after show
        // returns.
        commentInput.postDelayed(new ShowKeyboardRunnable(this), 200);
    }
}
