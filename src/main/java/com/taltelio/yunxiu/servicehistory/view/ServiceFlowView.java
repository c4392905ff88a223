/*
 * Draws a four-stage horizontal progress strip: four icons joined by three line segments, each
 * icon with a label and a time below it, all built in code inside an inner RelativeLayout. init
 * measures label and time widths at the label text size, then derives margins so the icons spread
 * evenly across the screen width and each label is centered under its icon. The step methods
 * choose how many stages are highlighted, and each one resets every icon, divider and text color,
 * so they can be called in any order. Time texts stay empty until the set*Time methods fill them.
 */
package com.taltelio.yunxiu.servicehistory.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;

/**
 * Only the attribute constructor exists, so the view is built with an AttributeSet; init runs
 * inside it, so every child exists before any step method or setter is called.
 */
public class ServiceFlowView extends RelativeLayout {
    public ServiceFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    ImageView imageViewCreate, imageViewComplete, imageViewSettle, imageViewCommented;
    View divider1, divider2, divider3;
    TextView textViewCreate, textViewSuccess, textViewSettle, textViewComplete,
            textViewCreateTime, textViewSuccessTime, textViewSettleTime, textViewCompleteTime;
    RelativeLayout layout;

    /**
     * Ids for the children so the RelativeLayout rules RIGHT_OF and BELOW can point at them; they
     * need to be distinct within the inner layout.
     */
    public final int ID_IMAGEVIEW_CREATE = 90001, ID_IMAGEVIEW_COMPLETE = 90002, ID_IMAGEVIEW_SETTLE = 90003,
            ID_IMAGEVIEW_SUCCESS = 90004, ID_DIVIDER_1 = 90005, ID_DIVIDER_2 = 90006, ID_DIVIDER_3 = 90007,
            ID_TEXTVIEW_CREATE = 90008, ID_TEXTVIEW_CREATETIME = 90009, ID_TEXTVIEW_COMPLETE = 90010,
            ID_TEXTVIEW_COMPLETETIME = 90011, ID_TEXTVIEW_SETTLE = 90012, ID_TEXTVIEW_SETTLETIME = 90013,
            ID_TEXTVIEW_SUCCESS = 90014, ID_TEXTVIEW_SUCCESSTIME = 90015;

    /**
     * Read from a dimension in init, used as this view's own left and right padding and subtracted
     * twice from the screen width when spacing the icons.
     */
    int paddingHorizontal = 0;//外层RelativeLayout水平方向padding

    private void init() {
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.sd_flow_padding_horizontal);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // The Paint only measures text, set to the same pixel size the labels use, so the measured
        // widths match what the TextViews draw.
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        float text_width_create, text_width_success, text_width_time;
        text_width_create = paint.measureText("工单已结算");
        text_width_success = paint.measureText("交易成功");
        text_width_time = paint.measureText("08-02 15:29");
        int icon_size = getResources().getDimensionPixelSize(R.dimen.sd_flow_icon_size);
        int marginLeft = 0, marginRight = 0;
        // When a text is wider than the icon, half the overflow is kept as an outer margin so the
        // centered text does not run past the edge; the left side uses the label width and the
        // right side the time text width. Example: a 100 px label over a 60 px icon gives
        // marginLeft 20.
        if (text_width_create > icon_size)
            marginLeft = (int) ((text_width_create - icon_size) / 2);
        if (text_width_time > icon_size)
            marginRight = (int) ((text_width_time - icon_size) / 2);
        //中间四个icon两边各留padding的长度-四个文字长度所占区域-四个icon区域,等分三段,取其中一段得到间隔
        int screen_width = ScreenUtils.getScreenSize()[0] - paddingHorizontal * 2 - marginLeft - marginRight;
        int divider_margin = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // Example: screen 1080, padding 30, marginLeft 20 and marginRight 25 leave 975; minus four
        // 60 px icons is 735, a third is 245, and taking a 15 px divider margin off each side
        // gives a 215 px divider.
        int divider_width = (screen_width - icon_size * 4) / 3 - divider_margin * 2;

        // Inner layout centered vertically in this view; all icons, dividers and texts are its
        // children and are positioned from its left edge.
        layout = new RelativeLayout(getContext());
        LayoutParams layoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutLp.addRule(CENTER_IN_PARENT);
        addView(layout, layoutLp);

        imageViewCreate = new ImageView(getContext());
        LayoutParams lp1 = new LayoutParams(icon_size, icon_size);
        // The first icon starts at marginLeft; later icons use absolute left margins rather than
        // RIGHT_OF, so the column spacing comes from arithmetic, not from the dividers.
        lp1.leftMargin = marginLeft;
        imageViewCreate.setImageResource(R.mipmap.ic_service_detail_create_uncheck);
        imageViewCreate.setId(ID_IMAGEVIEW_CREATE);
        layout.addView(imageViewCreate, lp1);

        divider1 = new View(getContext());
        divider1.setId(ID_DIVIDER_1);
        LayoutParams divider1_lp = new LayoutParams(divider_width, 3);
        divider1.setBackgroundColor(getResources().getColor(R.color.grey4));
        // A 3 px line with a top margin of half the icon minus 1 sits on the icon's middle: for a
        // 60 px icon it covers 29 to 31 around 30.
        divider1_lp.topMargin = icon_size / 2 - 1;
        divider1_lp.addRule(RIGHT_OF, ID_IMAGEVIEW_CREATE);
        divider1_lp.leftMargin = divider_margin;
        layout.addView(divider1, divider1_lp);

        imageViewComplete = new ImageView(getContext());
        LayoutParams lp2 = new LayoutParams(icon_size, icon_size);
        // One column step is icon plus divider plus a margin on each side, 60 + 215 + 30 = 305 in
        // the example, so this icon sits at 325. The divider before it starts at 20 + 60 + 15 = 95
        // and ends at 310, leaving the same 15 px gap before this icon.
        lp2.leftMargin = marginLeft + icon_size + divider_margin * 2 + divider_width;
        imageViewComplete.setImageResource(R.mipmap.ic_service_detail_complete_uncheck);
        imageViewComplete.setId(ID_IMAGEVIEW_COMPLETE);
        layout.addView(imageViewComplete, lp2);

        divider2 = new View(getContext());
        divider2.setId(ID_DIVIDER_2);
        LayoutParams divider2_lp = new LayoutParams(divider_width, 3);
        divider2.setBackgroundColor(getResources().getColor(R.color.grey4));
        divider2_lp.topMargin = icon_size / 2 - 1;
        divider2_lp.addRule(RIGHT_OF, ID_IMAGEVIEW_COMPLETE);
        divider2_lp.leftMargin = divider_margin;
        layout.addView(divider2, divider2_lp);

        imageViewSettle = new ImageView(getContext());
        LayoutParams lp3 = new LayoutParams(icon_size, icon_size);
        // Two column steps from marginLeft, 630 in the example; the fourth icon uses three steps,
        // 935.
        lp3.leftMargin = (divider_margin * 2 + icon_size + divider_width) * 2 + marginLeft;
        imageViewSettle.setImageResource(R.mipmap.ic_service_detail_settle_uncheck);
        imageViewSettle.setId(ID_IMAGEVIEW_SETTLE);
        layout.addView(imageViewSettle, lp3);

        divider3 = new View(getContext());
        divider3.setId(ID_DIVIDER_3);
        LayoutParams divider3_lp = new LayoutParams(divider_width, 3);
        divider3.setBackgroundColor(getResources().getColor(R.color.grey4));
        divider3_lp.topMargin = icon_size / 2 - 1;
        divider3_lp.addRule(RIGHT_OF, ID_IMAGEVIEW_SETTLE);
        divider3_lp.leftMargin = divider_margin;
        layout.addView(divider3, divider3_lp);

        imageViewCommented = new ImageView(getContext());
        LayoutParams lp4 = new LayoutParams(icon_size, icon_size);
        lp4.leftMargin = (divider_margin * 2 + icon_size + divider_width) * 3 + marginLeft;
        // Sets marginRight on the last icon, the same space screen_width already left out on the
        // right side.
        lp4.rightMargin = marginRight;
        imageViewCommented.setImageResource(R.mipmap.ic_service_detail_success_uncheck);
        imageViewCommented.setId(ID_IMAGEVIEW_SUCCESS);
        layout.addView(imageViewCommented, lp4);

        textViewCreate = new TextView(getContext());
        textViewCreate.setId(ID_TEXTVIEW_CREATE);
        LayoutParams layoutLp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In the first column the text needs a margin only when narrower than the icon; when
        // wider, marginLeft already moved the icon so text at 0 is centered. Example: 40 px text
        // under a 60 px icon gets 10 px.
        if (text_width_create < icon_size)
            layoutLp1.leftMargin = (int) ((icon_size - text_width_create) / 2);
        textViewCreate.setTextColor(getResources().getColor(R.color.subtitle));
        textViewCreate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp1.addRule(BELOW, ID_IMAGEVIEW_CREATE);
        // Labels sit 20 px below their icon and times 10 px below their label; these are raw
        // pixels, not dimension resources.
        layoutLp1.topMargin = 20;
        textViewCreate.setText("工单已创建");
        layout.addView(textViewCreate, layoutLp1);

        textViewCreateTime = new TextView(getContext());
        textViewCreateTime.setId(ID_TEXTVIEW_CREATETIME);
        LayoutParams layoutLp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (text_width_time < icon_size)
            layoutLp2.leftMargin = (int) ((icon_size - text_width_time) / 2);
        textViewCreateTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewCreateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp2.addRule(BELOW, ID_TEXTVIEW_CREATE);
        layoutLp2.topMargin = 10;
        layout.addView(textViewCreateTime, layoutLp2);

        textViewComplete = new TextView(getContext());
        textViewComplete.setId(ID_TEXTVIEW_COMPLETE);
        LayoutParams layoutLp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the text under the icon by moving it left by half its extra width: 100 px text
        // under a 60 px icon at 325 starts at 305, both centered at 355. A text narrower than the
        // icon gives a negative shift and moves right instead.
        layoutLp3.leftMargin = lp2.leftMargin - (int) ((text_width_success - icon_size) / 2);
        textViewComplete.setTextColor(getResources().getColor(R.color.subtitle));
        textViewComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp3.addRule(BELOW, ID_IMAGEVIEW_COMPLETE);
        layoutLp3.topMargin = 20;
        textViewComplete.setText("服务完成");
        layout.addView(textViewComplete, layoutLp3);

        textViewCompleteTime = new TextView(getContext());
        textViewCompleteTime.setId(ID_TEXTVIEW_COMPLETETIME);
        LayoutParams layoutLp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLp4.leftMargin = lp2.leftMargin - (int) ((text_width_time - icon_size) / 2);
        textViewCompleteTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewCompleteTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp4.addRule(BELOW, ID_TEXTVIEW_COMPLETE);
        layoutLp4.topMargin = 10;
        layout.addView(textViewCompleteTime, layoutLp4);

        textViewSettle = new TextView(getContext());
        textViewSettle.setId(ID_TEXTVIEW_SETTLE);
        LayoutParams layoutLp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLp5.leftMargin = lp3.leftMargin - (int) ((text_width_create - icon_size) / 2);
        textViewSettle.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSettle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp5.addRule(BELOW, ID_IMAGEVIEW_SETTLE);
        layoutLp5.topMargin = 20;
        textViewSettle.setText("结算待评价");
        layout.addView(textViewSettle, layoutLp5);

        textViewSettleTime = new TextView(getContext());
        textViewSettleTime.setId(ID_TEXTVIEW_SETTLETIME);
        LayoutParams layoutLp6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLp6.leftMargin = lp3.leftMargin - (int) ((text_width_time - icon_size) / 2);
        textViewSettleTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSettleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp6.addRule(BELOW, ID_TEXTVIEW_SETTLE);
        layoutLp6.topMargin = 10;
        layout.addView(textViewSettleTime, layoutLp6);

        textViewSuccess = new TextView(getContext());
        textViewSuccess.setId(ID_TEXTVIEW_SUCCESS);
        LayoutParams layoutLp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLp7.leftMargin = lp4.leftMargin - (int) ((text_width_success - icon_size) / 2);
        textViewSuccess.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccess.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp7.addRule(BELOW, ID_IMAGEVIEW_SUCCESS);
        layoutLp7.topMargin = 20;
        textViewSuccess.setText("交易成功");
        layout.addView(textViewSuccess, layoutLp7);

        textViewSuccessTime = new TextView(getContext());
        textViewSuccessTime.setId(ID_TEXTVIEW_SUCCESSTIME);
        LayoutParams layoutLp8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Time texts in the later columns use the same centering with the time width, so they line
        // up under the labels above.
        layoutLp8.leftMargin = lp4.leftMargin - (int) ((text_width_time - icon_size) / 2);
        textViewSuccessTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccessTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        layoutLp8.addRule(BELOW, ID_TEXTVIEW_SUCCESS);
        layoutLp8.topMargin = 10;
        layout.addView(textViewSuccessTime, layoutLp8);
    }

    /**
     * First stage only: the first icon is checked and the first divider blue; the other icons,
     * dividers and texts are reset to unchecked images, grey and the subtitle color. The images
     * set here and in the other step methods replace the ones chosen in init.
     */
    public void stepCreate() {
        imageViewCreate.setImageResource(R.mipmap.ic_submit_checked);
        imageViewComplete.setImageResource(R.mipmap.ic_confirm_uncheck);
        imageViewSettle.setImageResource(R.mipmap.ic_arrive_uncheck);
        imageViewCommented.setImageResource(R.mipmap.ic_arrive_uncheck);

        divider1.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider2.setBackgroundColor(getResources().getColor(R.color.grey4));
        divider3.setBackgroundColor(getResources().getColor(R.color.grey4));

        textViewCreate.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCreateTime.setTextColor(getResources().getColor(R.color.blue_main));

        textViewComplete.setTextColor(getResources().getColor(R.color.subtitle));
        textViewCompleteTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSettle.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSettleTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccess.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccessTime.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /**
     * Two stages: the first two icons checked, the first two dividers blue, labels and times of
     * the first two columns blue, the rest reset.
     */
    public void stepComplete() {
        imageViewCreate.setImageResource(R.mipmap.ic_submit_checked);
        imageViewComplete.setImageResource(R.mipmap.ic_confirm_checked);
        imageViewSettle.setImageResource(R.mipmap.ic_arrive_uncheck);
        imageViewCommented.setImageResource(R.mipmap.ic_arrive_uncheck);

        divider1.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider2.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider3.setBackgroundColor(getResources().getColor(R.color.grey4));

        textViewCreate.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCreateTime.setTextColor(getResources().getColor(R.color.blue_main));
        textViewComplete.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCompleteTime.setTextColor(getResources().getColor(R.color.blue_main));

        textViewSettle.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSettleTime.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccess.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccessTime.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /**
     * Three stages: all three dividers blue, while only the last icon and its label and time stay
     * in the default look.
     */
    public void stepSettle() {
        imageViewCreate.setImageResource(R.mipmap.ic_submit_checked);
        imageViewComplete.setImageResource(R.mipmap.ic_confirm_checked);
        imageViewSettle.setImageResource(R.mipmap.ic_arrive_checked);
        imageViewCommented.setImageResource(R.mipmap.ic_arrive_uncheck);

        divider1.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider2.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider3.setBackgroundColor(getResources().getColor(R.color.blue_main));

        textViewCreate.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCreateTime.setTextColor(getResources().getColor(R.color.blue_main));
        textViewComplete.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCompleteTime.setTextColor(getResources().getColor(R.color.blue_main));

        textViewSettle.setTextColor(getResources().getColor(R.color.blue_main));
        textViewSettleTime.setTextColor(getResources().getColor(R.color.blue_main));
        textViewSuccess.setTextColor(getResources().getColor(R.color.subtitle));
        textViewSuccessTime.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /**
     * All four stages highlighted; the last icon uses the same checked image as the third.
     */
    public void stepCommented() {
        imageViewCreate.setImageResource(R.mipmap.ic_submit_checked);
        imageViewComplete.setImageResource(R.mipmap.ic_confirm_checked);
        imageViewSettle.setImageResource(R.mipmap.ic_arrive_checked);
        imageViewCommented.setImageResource(R.mipmap.ic_arrive_checked);

        divider1.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider2.setBackgroundColor(getResources().getColor(R.color.blue_main));
        divider3.setBackgroundColor(getResources().getColor(R.color.blue_main));

        textViewCreate.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCreateTime.setTextColor(getResources().getColor(R.color.blue_main));
        textViewComplete.setTextColor(getResources().getColor(R.color.blue_main));
        textViewCompleteTime.setTextColor(getResources().getColor(R.color.blue_main));

        textViewSettle.setTextColor(getResources().getColor(R.color.blue_main));
        textViewSettleTime.setTextColor(getResources().getColor(R.color.blue_main));
        textViewSuccess.setTextColor(getResources().getColor(R.color.blue_main));
        textViewSuccessTime.setTextColor(getResources().getColor(R.color.blue_main));
    }

    /**
     * Time texts are empty after init; callers pass already formatted strings, and these setters
     * change only text, never color, so they can be called before or after a step method.
     */
    public void setCreateTime(String text) {
        textViewCreateTime.setText(text);
    }

    public void setCompleteTime(String text) {
        textViewCompleteTime.setText(text);
    }

    public void setSettleTime(String text) {
        textViewSettleTime.setText(text);
    }

    public void setSuccessTime(String text) {
        textViewSuccessTime.setText(text);
    }
}
