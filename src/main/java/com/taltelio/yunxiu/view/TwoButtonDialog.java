/*
 * Builds a dialog with a title, a message and two text buttons from the dialog_twobutton layout.
 * The constructor inflates the layout and looks up all five views, so every setter can be called
 * right after construction and before show. Each button setter wraps the caller's listener in a
 * click listener that also receives this dialog.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;

public class TwoButtonDialog extends BaseDialog {
    TextView titleView;
    TextView messageView;
    TextView negativeButton;
    TextView positiveButton;
    View divider;
    public TwoButtonDialog(Context context) {
        super(context,R.style.DefaultDialog);
        View view= View.inflate(context, R.layout.dialog_twobutton,null);
        addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // These casts rely on the ids being TextViews in the layout.
        titleView= (TextView) view.findViewById(R.id.textViewTitle);
        messageView= (TextView) view.findViewById(R.id.textViewMessage);
        negativeButton= (TextView) view.findViewById(R.id.textViewNegative);
        positiveButton= (TextView) view.findViewById(R.id.textViewPositive);
        divider= view.findViewById(R.id.divider2);
    }

    public void setTitleText(String title){
        titleView.setText(title);
        // Setting a title also makes the title view visible.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(String message){
        messageView.setText(message);
    }
    public void setMessageResource(@StringRes int resid){
        messageView.setText(resid);
    }

    public void setPositiveButton(String text,View.OnClickListener listener) {
        positiveButton.setText(text);
        PositiveClickListener positiveClickListener=new PositiveClickListener(this,listener);
        positiveButton.setOnClickListener(positiveClickListener);
        // Supplying a positive button reveals that button and the divider between the two buttons.
        divider.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)negativeButton.getLayoutParams();
        // The negative button's weight is changed to 1 directly on its existing params object.
        params.weight=1;
    }

    public void setNegativeButton(String text,View.OnClickListener listener){
        negativeButton.setText(text);
        NegativeClickListener negativeClickListener=new NegativeClickListener(this,listener);
        negativeButton.setOnClickListener(negativeClickListener);
    }

    @Override
    public void show() {
        super.show();
    }
}
