/*
 * Segmented tab strip that builds one equal-width radio button per IButtonData item and slides an
 * indicator under the checked one. setItems rebuilds the buttons, checks the first and sizes the
 * indicator to one tab's width. Each check change maps the button id back to an item index,
 * informs the listener and animates the indicator's left margin to that tab.
 */
package com.taltelio.yunxiu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tab)
public class TabView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
    @ViewById RadioGroup radioGroup;
    @ViewById View indicator;

    List<? extends IButtonData> items;
    /**
     * Button ids are position plus this base; for example, the third tab gets id 10002, which maps
     * back to index 2.
     */
    public static final int CHECKED_ID_BASE = 10000;
    OnItemCheckedChangedListener itemCheckedListener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews public void afterViews() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setItems(List<? extends IButtonData> items) {
        this.items = items;
        // The listener is detached while clearing, because clearCheck reports checkedId -1, which
        // would map to index -10001. It is attached again before the buttons are added, so the
        // default check below does reach it.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.removeAllViews();
        // The weight sum equals the item count, and each button has weight 1 with width 0, so the
        // tabs share the width evenly.
        radioGroup.setWeightSum(items.size());
        for (int i = 0; i < items.size(); i++) {
            IButtonData tabItem = items.get(i);
            RadioButton rb = new RadioButton(getContext());
            rb.setId(i + CHECKED_ID_BASE);
            RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            rp.weight = 1;
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
            rb.setPadding(0, 0, 0, 0);
            rb.setGravity(Gravity.CENTER);
            rb.setTextColor(getResources().getColorStateList(R.color.tabbutton));
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setText(tabItem.getButtonText());
            radioGroup.addView(rb, rp);
        }
        //设置默认

        if (items.size() > 0)
            radioGroup.check(CHECKED_ID_BASE);

        int width = getWidth();
        // Before the first layout pass getWidth() is 0, so the screen width is used.
        if (width == 0) {
            width = ScreenUtils.getScreenSize()[0];
        }
        //设置tab下的indicator宽度
        RelativeLayout.LayoutParams rp2 = (LayoutParams) indicator.getLayoutParams();
        // Integer width per tab: 1080 px over 4 items gives 270. An empty list leaves the
        // indicator width unchanged.
        if (items.size() > 0)
            rp2.width = width / items.size();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = checkedId - CHECKED_ID_BASE;
        if (itemCheckedListener != null) {
            itemCheckedListener.onItemCheckedChanged(index, items.get(index));
        }
        // The target margin is tab width times index, for example 270 times 2 gives 540 for the
        // third tab.
        animateIndicator(((RelativeLayout.LayoutParams) indicator.getLayoutParams()).width * index);
    }


    private void animateIndicator(int toMargin) {
        RelativeLayout.LayoutParams rp = (LayoutParams) indicator.getLayoutParams();
        // Animates from the current left margin over 200 ms, handing each value to
        // MarginAnimationListener together with the indicator's params.
        ValueAnimator vm = ValueAnimator.ofInt(rp.leftMargin, toMargin);
        vm.setDuration(200);
        vm.setInterpolator(new AccelerateDecelerateInterpolator());
        vm.addUpdateListener(new MarginAnimationListener(this, rp));
        vm.start();
    }

    public void checkItem(int position) {
        radioGroup.check(position + CHECKED_ID_BASE);
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener listener) {
        this.itemCheckedListener = listener;
    }
}
