/*
 * A text button that holds its own checked state, swaps its background and text colour to match,
 * and reports each real change to one listener. CommentTagGridLayout uses this callback to keep a
 * single button checked.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;

public class RadioGridButton extends TextView implements Checkable {
    boolean checked;
    int checkedColor,uncheckedColor;
    IButtonData buttonText;

    public RadioGridButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public RadioGridButton(Context context) {
        super(context);
        initAttributes();
    }
    private void initAttributes(){
        int padding=getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        setPadding(padding,0,padding,0);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        checkedColor=getResources().getColor(R.color.white);
        uncheckedColor=getResources().getColor(R.color.subtitle);
        setBackgroundResource(R.drawable.bg_shop_tag);
        setTextColor(uncheckedColor);
        setOnClickListener(new RadioGridButtonClickListener(this));
    }
    public void setOnCheckedChangeListener(OnButtonCheckedListener listener){
        this.checkedListener=listener;
    }
    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so no callback fires and there is no loop
        // when the group clears other buttons.
        if(this.checked!=checked){
            // The state is stored before the listener runs, so isChecked already returns the new
            // value inside the callback; background and colour change only after it returns.
            this.checked=checked;
            if(checkedListener!=null){
                checkedListener.onButtonCheckedChanged(this,this.checked);
            }
            setBackgroundResource(checked?R.drawable.bg_shop_tag_checked:R.drawable.bg_shop_tag);
            setTextColor(checked?checkedColor:uncheckedColor);
        }
    }

    public IButtonData getButtonText() {
        return buttonText;
    }

    public void setButtonText(IButtonData buttonText) {
        this.buttonText = buttonText;
        // buttonText must not be null; its text is shown and the object is kept for getButtonText.
        setText(buttonText.getButtonText());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    OnButtonCheckedListener checkedListener;
    public interface OnButtonCheckedListener{
        public void onButtonCheckedChanged(RadioGridButton button,boolean checked);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, getButtonText returns null and no further changes are reported.
        checkedListener=null;
        buttonText=null;
    }
}
