/*
 * Horizontal radio group that holds one indicator button per page; setPageSize clears it and
 * rebuilds the buttons.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltelio.yunxiu.R;

public class ViewPagerIndicator extends RadioGroup{
    public ViewPagerIndicator(Context context,AttributeSet set)
    {
        super(context,set);
        setOrientation(HORIZONTAL);
    }
    public void setPageSize(int size)
    {
        removeAllViews();
        for(int i=0;i<size;i++)
        {
            RadioButton v=new RadioButton(getContext());
            v.setBackgroundResource(R.drawable.ic_viewpager_indicator);
            v.setButtonDrawable(android.R.color.transparent);
            // Button ids equal page indexes 0 to size minus 1, so a checked id maps straight to a
            // page.
            v.setId(i);
            // Size and margin are raw pixels, not dp: each button is 15 by 15 with 15 pixels to
            // its left.
            LayoutParams lp=new LayoutParams(15, 15);
            lp.setMargins(15, 0, 0, 0);
            addView(v, lp);
        }
    }
}
