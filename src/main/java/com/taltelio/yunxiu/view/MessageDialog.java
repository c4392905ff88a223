/*
 * Two-button confirmation dialog built from the dialog_twobutton layout; callers set the title,
 * message and button texts, then call show(). Each button runs the caller's listener first and
 * then dismisses the dialog, so a listener never has to close it itself. Setting a positive button
 * also reveals that button and its divider.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

/**
 * 两个按钮的Dialog
 */
public class MessageDialog extends BaseDialog {
    TextView textViewTitle;
    TextView textViewMessage;
    TextView textViewNegative, textViewPositive;
    View divider2;

    public MessageDialog(Context context) {
        super(context, R.style.DefaultDialog);
        View inflate = View.inflate(context, R.layout.dialog_twobutton, null);
        // The inflated view is added at wrap-content size; the view fields below are looked up on
        // it once and reused by every setter.
        addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textViewTitle = (TextView) inflate.findViewById(R.id.textViewTitle);
        textViewMessage = (TextView) inflate.findViewById(R.id.textViewMessage);
        textViewNegative = (TextView) inflate.findViewById(R.id.textViewNegative);
        textViewPositive = (TextView) inflate.findViewById(R.id.textViewPositive);
        divider2= inflate.findViewById(R.id.divider2);
    }

    /**
     * Besides setting the text, forces the title view visible.
     */
    public void setTitle(String title){
        textViewTitle.setText(title);
        textViewTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        textViewMessage.setText(message);
    }

    public void setMessage(int resId) {
        textViewMessage.setText(resId);
    }

    public void setPositiveButton(String buttonText, final View.OnClickListener listener) {
        textViewPositive.setText(buttonText);
        textViewPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the click then only dismisses the dialog.
                if (listener != null)
                    listener.onClick(v);
                dismiss();
            }
        });
        divider2.setVisibility(View.VISIBLE);
        textViewPositive.setVisibility(View.VISIBLE);
        // Requires the negative button's parent to be a LinearLayout, or this cast fails; its
        // weight is set to 1 on the existing params object in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textViewNegative.getLayoutParams();
        params.weight = 1;
    }

    public void setNegativeButton(String buttonText,final View.OnClickListener listener){
        textViewNegative.setText(buttonText);
        textViewNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }


}
