/*
 * Lays out a grid of tag buttons that act as one single-choice group: checking one unchecks the
 * rest and reports the new index and tag to a listener. setTags rebuilds the buttons and checks
 * the first, and each button's check change calls back into onButtonCheckedChanged, which keeps
 * checkedIndex in step.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;

import java.util.List;

public class CommentTagGridLayout extends GridLayout implements RadioGridButton.OnButtonCheckedListener {
    List<?extends IButtonData> tags;//tab按钮文字
    OnItemCheckedChangedListener itemCheckedListener;
    /**
     * Child position of the checked button, -1 until one is checked; setTags does not reset it.
     */
    int checkedIndex=-1;//选中索引
    public CommentTagGridLayout(Context context) {
        super(context);
        initColumns();
    }

    public CommentTagGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColumns();
    }

    private void initColumns() {
        setColumnCount(getResources().getInteger(R.integer.shop_comment_tag_column));
    }
    public void setTags(List<? extends IButtonData> tags){
        removeAllViews();
        this.tags=tags;
        int buttonHeight=getResources().getDimensionPixelSize(R.dimen.shop_tag_button_height);
        int padding=getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        int i=0;
        for(IButtonData tag:tags){
            RadioGridButton button=new RadioGridButton(getContext());
            button.setButtonText(tag);
            button.setOnCheckedChangeListener(this);
            ViewGroup.MarginLayoutParams mlp=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,buttonHeight);
            mlp.rightMargin=padding;
            mlp.bottomMargin=padding;
            GridLayout.LayoutParams lp=new GridLayout.LayoutParams(mlp);
            // The button is added before it is checked, so the check callback finds it among the
            // children and records index 0.
            addView(button,lp);
            // If checkedIndex was already 0 from an earlier tag list, checking the new first
            // button does not notify the listener.
            button.setChecked(i==0);
            i++;
        }
    }
    @Override
    public void onButtonCheckedChanged(RadioGridButton button, boolean checked) {
        // Unchecks are ignored here; they also arrive when other buttons are cleared below.
        if(checked){
            int count=getChildCount();
            for(int i=0;i<count;i++){
                View child=getChildAt(i);
                if(child instanceof RadioGridButton){
                    RadioGridButton radioButton= (RadioGridButton) child;
                    if(radioButton!=button && radioButton.isChecked()){
                        radioButton.setChecked(false);
                    }else if(radioButton==button){
                        // Child position serves as the tag index, which holds because setTags adds
                        // only tag buttons, in list order. Example: tapping the third of tags A,
                        // B, C sets checkedIndex 2 and reports (2, C).
                        if(checkedIndex!=i){
                            checkedIndex=i;
                            if(itemCheckedListener!=null && checkedIndex<tags.size()){
                                itemCheckedListener.onItemCheckedChanged(checkedIndex,tags.get(checkedIndex));
                            }
                        }
                    }
                }
            }
        }
    }
    public int getCheckedIndex(){
        return checkedIndex;
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener listener){
        this.itemCheckedListener=listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach and is not restored if the view is attached again.
        itemCheckedListener=null;
    }
}
