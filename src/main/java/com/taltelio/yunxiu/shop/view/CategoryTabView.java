/*
 * Draws a row of equal-width radio tabs pinned to the bottom, plus an indicator that shows the
 * selected tab's image and label and slides to whichever tab is checked. setTabs builds one button
 * per tab, and onCheckedChanged turns the checked id back into a list index to fill the indicator
 * and move it. The indicator's target left margin is the horizontal padding plus index times
 * itemWidth. An outside listener is told of each change before the indicator updates.
 */
package com.taltelio.yunxiu.shop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.view.CustomDraweeView;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;

import java.util.List;

public class CategoryTabView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
    RadioGroup tabGroup;
    CustomDraweeView selectedImage;
    TextView selectedLabel;
    int itemWidth;//tab按钮宽度
    int horizontalPadding;//tab左右内边距
    /**
     * Tabs from the last non-empty setTabs call; a list index equals the button id minus 10000.
     */
    List<? extends IButtonData> tabs;
    RadioGroup.OnCheckedChangeListener checkedListener;
    /**
     * The sliding indicator; its width and left margin place it over the selected tab.
     */
    RelativeLayout selectedBackground;
    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getLayoutParams();
        initViews();
    }

    private void initViews() {
        tabGroup=new RadioGroup(getContext());
        tabGroup.setId(R.id.tab_radiogruop);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The tab row has a fixed height from resources and sits at the bottom of this view.
        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.sd_tab_height_normal));
        lp.addRule(ALIGN_PARENT_BOTTOM,TRUE);
        tabGroup.setBackgroundResource(R.drawable.bg_shop_category_tab);
        horizontalPadding=getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        tabGroup.setPadding(horizontalPadding,0,horizontalPadding,0);
        tabGroup.setOnCheckedChangeListener(this);
        addView(tabGroup,lp);
        // Added after the tab row, so it is drawn on top of the buttons.
        selectedBackground=new RelativeLayout(getContext());
        LayoutParams selectedBackgroundLp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        selectedBackground.setBackgroundResource(R.drawable.bg_categorytab_selected);
        addView(selectedBackground,selectedBackgroundLp);
        RelativeLayout selectedContainer=new RelativeLayout(getContext());
        LayoutParams containerLp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        containerLp.addRule(CENTER_IN_PARENT,TRUE);
        selectedBackground.addView(selectedContainer,containerLp);
        selectedImage=new CustomDraweeView(getContext());
        selectedImage.setId(R.id.tab_selected_imageview);
        selectedImage.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        LayoutParams selectedImageLp=new LayoutParams(LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.sd_tab_selected_imageview_height));
        selectedImageLp.addRule(CENTER_HORIZONTAL,TRUE);
        selectedContainer.addView(selectedImage,selectedImageLp);
        selectedLabel=new TextView(getContext());
        LayoutParams selectedLabelLp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        selectedLabelLp.addRule(CENTER_HORIZONTAL,TRUE);
        // The label sits under the image, which is why the image gets an id above.
        selectedLabelLp.addRule(BELOW,R.id.tab_selected_imageview);
        selectedLabelLp.topMargin=10;
        selectedLabel.setGravity(Gravity.CENTER);
        selectedLabel.setTextColor(getResources().getColor(R.color.blue_main));
        selectedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.common_weaker_textsize));
        selectedContainer.addView(selectedLabel,selectedLabelLp);
    }

    /**
     * 设置标签数据
     * @param tabs
     */
    public void setTabs(List<? extends IButtonData> tabs){
        // A null or empty list leaves the current tabs untouched, which also keeps the width
        // division below from dividing by zero.
        if(tabs==null || tabs.size()==0) return;
        this.tabs=tabs;
        tabGroup.removeAllViews();
        //屏幕宽度
        int screenWidth= ScreenUtils.getScreenSize()[0];
        //按钮总宽度
        int buttonWidth= (screenWidth-2*horizontalPadding);
        // Example: screen width 1080 and padding 30 with 4 tabs gives (1080 - 60) / 4 = 255 pixels
        // each; any remainder of the integer division stays unused.
        itemWidth=buttonWidth/tabs.size();
        // i counts the index for the ids; onCheckedChanged and selectTab both undo the 10000
        // offset.
        int i=0;
        for(IButtonData tab:tabs){
            RadioButton button=new RadioButton(getContext());
            button.setId(10000+i);//ID = 10000 + 索引
            i++;
            RadioGroup.LayoutParams lp=new RadioGroup.LayoutParams(itemWidth,RadioGroup.LayoutParams.MATCH_PARENT);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize));
            button.setPadding(0,0,0,0);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColor(R.color.subtitle));
            // A transparent drawable hides the radio circle, so only the text shows.
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            button.setText(tab.getButtonText());
            tabGroup.addView(button,lp);
        }
        // The indicator is resized to one tab and placed over the first tab directly, without
        // animation.
        LayoutParams smlp= (LayoutParams) selectedBackground.getLayoutParams();
        smlp.width=itemWidth;
       smlp.leftMargin=horizontalPadding;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedListener!=null){
            checkedListener.onCheckedChanged(group,checkedId);
        }
        IButtonData selectedItem=tabs.get(checkedId-10000);
        selectedLabel.setText(selectedItem.getButtonText());
        String imageUrl=selectedItem.getImageUrl();
        // An empty image URL keeps whatever image the indicator showed before.
        if(!TextUtils.isEmpty(imageUrl))
            selectedImage.setImageUrl(imageUrl);
        // Example: id 10002 is index 2; with padding 30 and itemWidth 255 the target margin is 30
        // + 510 = 540.
        animateIndicator(horizontalPadding+itemWidth*(checkedId-10000));
    }
    /**
     * Starts a 200 ms eased animation whose updates go to CategoryTabAnimationListener along with
     * the distance, the start margin and the indicator's layout params.
     */
    private void animateIndicator(int targetMargin) {
        LayoutParams lp= (LayoutParams) selectedBackground.getLayoutParams();
        int leftMargin = lp.leftMargin;
        int range=targetMargin-leftMargin;
        // The animated value counts only the distance, from 1 to |range|; the direction is kept in
        // the sign of range. Moving from 540 back to 30 gives range -510 and values 1 to 510.
        ValueAnimator valueAnimator= ValueAnimator.ofInt(1, Math.abs(range));
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new CategoryTabAnimationListener(this,range,leftMargin,lp));
        valueAnimator.start();
    }
    /**
     * i must be an index from the last setTabs list, since the button is looked up by id 10000 +
     * i; checking it fires onCheckedChanged, which moves the indicator.
     */
    public void selectTab(int i){
        RadioButton button= (RadioButton) tabGroup.findViewById(10000+i);
        if(!button.isChecked()){
            button.setChecked(true);
        }
    }
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener l){
        this.checkedListener=l;
    }
}
