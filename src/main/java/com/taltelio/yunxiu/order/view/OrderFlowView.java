/*
 * Draws a four-stage order progress bar in code: four icons in a row joined by three thin lines,
 * each icon with a label and a time text under it. The constructor measures text widths and the
 * screen width once and places every child by left margin inside one inner RelativeLayout. The
 * show methods then recolour icons, lines and texts for how far the order has got, and the
 * set*Time methods fill in the time texts, which start empty.
 */
package com.taltelio.yunxiu.order.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

/**
 * 订单流程
 */
public class OrderFlowView extends RelativeLayout {
    /**
     * Inner layout holding every child; it is centred in this view, and all margins below are
     * measured from its left edge.
     */
    RelativeLayout container;
    ImageView createIcon, completeIcon, settleIcon, successIcon;
    View createLine, completeLine, settleLine;
    /**
     * Each stage has a label and a time text; the labels get fixed text in the constructor, the
     * time texts only through the setters.
     */
    TextView createLabel, createTimeText, completeLabel, completeTimeText, settleLabel, settleTimeText, successLabel, successTimeText;
    /**
     * Left and right padding read once from resources; it is subtracted twice from the screen
     * width when spacing the stages.
     */
    int horizontalPadding = 0;

    /**
     * Fixed ids that the RIGHT_OF and BELOW rules refer to; they must stay distinct from each
     * other and from any other id in the container.
     */
    public final int createIconId = 90001;
    public final int completeIconId = 90002;
    public final int settleIconId = 90003;
    public final int successIconId = 90004;
    public final int createLineId = 90005;
    public final int completeLineId = 90006;
    public final int settleLineId = 90007;
    public final int createLabelId = 90008;
    public final int createTimeId = 90009;
    public final int completeLabelId = 90010;
    public final int completeTimeId = 90011;
    public final int settleLabelId = 90012;
    public final int settleTimeId = 90013;
    public final int successLabelId = 90014;
    public final int successTimeId = 90015;

    /**
     * Builds the whole view tree at once, so the show and set methods work right after
     * construction.
     */
    public OrderFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds all children once. The worked numbers below assume an icon size of 40, padding 20,
     * line padding 10, screen width 720, and measured widths of 60 for settleWidth, 50 for
     * successWidth and 70 for timeTextWidth.
     */
    private void initViews() {
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.sd_flow_padding_horizontal);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The paint uses the same pixel size every TextView here is later given, so the measured
        // widths serve as the rendered text widths.
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        // settleWidth sets both the left inset of the row and the centring of the first and third
        // labels.
        float settleWidth = paint.measureText("\u5de5\u5355\u5df2\u7ed3\u7b97");
        // The same string that successLabel shows; also used to centre completeLabel.
        float successWidth = paint.measureText("\u4ea4\u6613\u6210\u529f");
        // A sample time text, whose width is used for every time text when centring them.
        float timeTextWidth = paint.measureText("08-02 15:29");
        // size is the side of every square icon, in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.sd_flow_icon_size);
        int settleStart = 0, successStart = 0;
        // When this text is wider than the icon, the first icon moves right by half the overhang,
        // so that text centred under it starts at the container's left edge: (60 - 40) / 2 = 10.
        if (settleWidth > size) {
            settleStart = (int) ((settleWidth - size) / 2);
        }
        // Likewise the last icon keeps half the time text's overhang free on its right: (70 - 40)
        // / 2 = 15.
        if (timeTextWidth > size) {
            successStart = (int) ((timeTextWidth - size) / 2);
        }

        //计算每个节点间的距离
        int screenWidth = com.renrevan.plib.util.ScreenUtils.getScreenSize()[0]-horizontalPadding*2-settleStart-successStart;
        int linePadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        // screenWidth is what is left for four icons and three gaps: 720 - 2*20 - 10 - 15 = 655.
        // Each gap holds a line plus linePadding on both sides, so lineWidth = (655 - 4*40) / 3 -
        // 2*10 = 145.
        int lineWidth = (screenWidth - 4 * size) / 3 - 2 * linePadding;

        container = new RelativeLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Positions assume the container is as wide as the screen minus both paddings, 680 in the
        // example; nothing recomputes them if the size changes.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, containerParams);

        createIcon = new ImageView(getContext());
        LayoutParams step1Params = new LayoutParams(size, size);
        // Icons are placed purely by left margin, each one pitch further than the last; the pitch
        // is size + 2*linePadding + lineWidth = 40 + 20 + 145 = 205, giving 10, 215, 420 and 625.
        step1Params.leftMargin = settleStart;
        createIcon.setImageResource(R.mipmap.ic_service_detail_create_uncheck);
        createIcon.setId(createIconId);
        container.addView(createIcon, step1Params);

        createLine = new View(getContext());
        createLine.setId(createLineId);
        // Lines are 3 px tall and sit linePadding to the right of their icon through RIGHT_OF, so
        // the first spans 60 to 205 and leaves 10 px before the next icon at 215.
        LayoutParams lineParams = new LayoutParams(lineWidth, 3);
        createLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        // size / 2 - 1 lays the 3 px line across the icon's middle: 19 to 22 for a 40 px icon.
        lineParams.topMargin = size / 2 - 1;
        lineParams.addRule(RelativeLayout.RIGHT_OF, createIconId);
        lineParams.leftMargin = linePadding;
        container.addView(createLine, lineParams);

        completeIcon = new ImageView(getContext());
        LayoutParams step2Params = new LayoutParams(size, size);
        step2Params.leftMargin = settleStart + size + 2 * linePadding + lineWidth;
        completeIcon.setImageResource(R.mipmap.ic_service_detail_complete_uncheck);
        completeIcon.setId(completeIconId);
        container.addView(completeIcon, step2Params);

        completeLine = new View(getContext());
        completeLine.setId(completeLineId);
        LayoutParams lineParams2 = new LayoutParams(lineWidth, 3);
        completeLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        lineParams2.topMargin = size / 2 - 1;
        lineParams2.addRule(RelativeLayout.RIGHT_OF, completeIconId);
        lineParams2.leftMargin = linePadding;
        container.addView(completeLine, lineParams2);

        settleIcon = new ImageView(getContext());
        LayoutParams step3Params = new LayoutParams(size, size);
        step3Params.leftMargin = settleStart + 2 * (size + 2 * linePadding + lineWidth);
        settleIcon.setImageResource(R.mipmap.ic_service_detail_settle_uncheck);
        settleIcon.setId(settleIconId);
        container.addView(settleIcon, step3Params);

        settleLine = new View(getContext());
        settleLine.setId(settleLineId);
        LayoutParams lineParams3 = new LayoutParams(lineWidth, 3);
        settleLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        lineParams3.topMargin = size / 2 - 1;
        lineParams3.addRule(RelativeLayout.RIGHT_OF, settleIconId);
        lineParams3.leftMargin = linePadding;
        container.addView(settleLine, lineParams3);

        successIcon = new ImageView(getContext());
        LayoutParams step4Params = new LayoutParams(size, size);
        step4Params.leftMargin = settleStart + 3 * (size + 2 * linePadding + lineWidth);
        // The icon ends at 665 and this margin adds 15, matching the 680 px container of the
        // example.
        step4Params.rightMargin = successStart;
        successIcon.setImageResource(R.mipmap.ic_service_detail_success_uncheck);
        successIcon.setId(successIconId);
        container.addView(successIcon, step4Params);

        createLabel = new TextView(getContext());
        createLabel.setId(createLabelId);
        // When the text is not narrower than the icon no margin is set and the label starts at the
        // left edge; a settleWidth-wide text there is centred under the first icon, since 60 / 2 =
        // 30 = 10 + 40 / 2.
        LayoutParams createLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This offset is applied only when the text is narrower than the icon. In that case it is
        // positive: 30 against 40 gives 5.
        if (settleWidth < size) {
            createLabelParams.leftMargin = (int) ((size - settleWidth) / 2);
        }
        createLabel.setTextColor(getResources().getColor(R.color.subtitle));
        createLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        createLabelParams.addRule(RelativeLayout.BELOW, createIconId);
        // Vertical gaps are raw pixels: 20 below an icon and 10 below a label.
        createLabelParams.topMargin = 20;
        createLabel.setText("\u5de5\u5355\u5df2\u521b\u5efa");
        container.addView(createLabel, createLabelParams);
        createTimeText = new TextView(getContext());
        createTimeText.setId(createTimeId);
        LayoutParams createTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (timeTextWidth < size) {
            // Only a time text narrower than the icon is offset, by settleStart plus half the
            // spare width, which centres it on the icon; otherwise it starts at the container's
            // left edge.
            createTimeParams.leftMargin = settleStart + (int) ((size - timeTextWidth) / 2);
        }
        createTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        createTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        createTimeParams.addRule(RelativeLayout.BELOW, createLabelId);
        createTimeParams.topMargin = 10;
        container.addView(createTimeText, createTimeParams);

        completeLabel = new TextView(getContext());
        completeLabel.setId(completeLabelId);
        LayoutParams completeLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // From here on each text is centred on its icon by subtracting half the text's overhang
        // from the icon's margin; a narrower text gives a negative overhang and moves right.
        // Example: 215 - (50 - 40) / 2 = 210, whose centre 235 equals the icon's 215 + 20.
        completeLabelParams.leftMargin = step2Params.leftMargin - (int) ((successWidth - size) / 2);
        completeLabel.setTextColor(getResources().getColor(R.color.subtitle));
        completeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        completeLabelParams.addRule(RelativeLayout.BELOW, completeIconId);
        completeLabelParams.topMargin = 20;
        completeLabel.setText("\u670d\u52a1\u5b8c\u6210");
        container.addView(completeLabel, completeLabelParams);
        completeTimeText = new TextView(getContext());
        completeTimeText.setId(completeTimeId);
        LayoutParams completeTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 215 - (70 - 40) / 2 = 200, centre 200 + 35 = 235.
        completeTimeParams.leftMargin = step2Params.leftMargin - (int) ((timeTextWidth - size) / 2);
        completeTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        completeTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        completeTimeParams.addRule(RelativeLayout.BELOW, completeLabelId);
        completeTimeParams.topMargin = 10;
        container.addView(completeTimeText, completeTimeParams);

        settleLabel = new TextView(getContext());
        settleLabel.setId(settleLabelId);
        LayoutParams settleLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred for a text settleWidth wide: 420 - 10 = 410, centre 440.
        settleLabelParams.leftMargin = step3Params.leftMargin - (int) ((settleWidth - size) / 2);
        settleLabel.setTextColor(getResources().getColor(R.color.subtitle));
        settleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        settleLabelParams.addRule(RelativeLayout.BELOW, settleIconId);
        settleLabelParams.topMargin = 20;
        settleLabel.setText("\u7ed3\u7b97\u5f85\u8bc4\u4ef7");
        container.addView(settleLabel, settleLabelParams);
        settleTimeText = new TextView(getContext());
        settleTimeText.setId(settleTimeId);
        LayoutParams settleTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 420 - 15 = 405, centre 440.
        settleTimeParams.leftMargin = step3Params.leftMargin - (int) ((timeTextWidth - size) / 2);
        settleTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        settleTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        settleTimeParams.addRule(RelativeLayout.BELOW, settleLabelId);
        settleTimeParams.topMargin = 10;
        container.addView(settleTimeText, settleTimeParams);

        successLabel = new TextView(getContext());
        successLabel.setId(successLabelId);
        LayoutParams successLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 625 - 5 = 620, centre 645.
        successLabelParams.leftMargin = step4Params.leftMargin - (int) ((successWidth - size) / 2);
        successLabel.setTextColor(getResources().getColor(R.color.subtitle));
        successLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        successLabelParams.addRule(RelativeLayout.BELOW, successIconId);
        successLabelParams.topMargin = 20;
        successLabel.setText("\u4ea4\u6613\u6210\u529f");
        container.addView(successLabel, successLabelParams);
        successTimeText = new TextView(getContext());
        successTimeText.setId(successTimeId);
        LayoutParams successTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The extra 10 px moves the last time text left of centre: 625 - 15 - 10 = 600, so a 70 px
        // text spans 600 to 670 inside the 680 px container.
        successTimeParams.leftMargin = step4Params.leftMargin - (int) ((timeTextWidth - size) / 2) - 10;
        successTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        successTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        successTimeParams.addRule(RelativeLayout.BELOW, successLabelId);
        successTimeParams.topMargin = 10;
        container.addView(successTimeText, successTimeParams);
    }

    /*
    * 已创建
*/
    public void showCreated() {
        // Each show method sets all four icons, all three lines and all eight texts, so any one of
        // them fully replaces what an earlier call or the constructor set. Here only the first
        // stage and the line leaving it are highlighted.
        createIcon.setImageResource(R.mipmap.ic_submit_checked);
        completeIcon.setImageResource(R.mipmap.ic_confirm_uncheck);
        settleIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        successIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        createLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        completeLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        settleLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        createLabel.setTextColor(getResources().getColor(R.color.blue_main));
        createTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        completeLabel.setTextColor(getResources().getColor(R.color.subtitle));
        completeTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        settleLabel.setTextColor(getResources().getColor(R.color.subtitle));
        settleTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        successLabel.setTextColor(getResources().getColor(R.color.subtitle));
        successTimeText.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /*服务完成*/
    public void showConfirmed() {
        // Stages one and two and the two lines after them are highlighted.
        createIcon.setImageResource(R.mipmap.ic_submit_checked);
        completeIcon.setImageResource(R.mipmap.ic_confirm_checked);
        settleIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        successIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        createLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        completeLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        settleLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        createLabel.setTextColor(getResources().getColor(R.color.blue_main));
        createTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        completeLabel.setTextColor(getResources().getColor(R.color.blue_main));
        completeTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        settleLabel.setTextColor(getResources().getColor(R.color.subtitle));
        settleTimeText.setTextColor(getResources().getColor(R.color.subtitle));
        successLabel.setTextColor(getResources().getColor(R.color.subtitle));
        successTimeText.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /*结算待评价*/
    public void showArrived() {
        // Stages one to three and all three lines are highlighted; the last stage stays grey.
        createIcon.setImageResource(R.mipmap.ic_submit_checked);
        completeIcon.setImageResource(R.mipmap.ic_confirm_checked);
        settleIcon.setImageResource(R.mipmap.ic_arrive_checked);
        successIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        createLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        completeLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        settleLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        createLabel.setTextColor(getResources().getColor(R.color.blue_main));
        createTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        completeLabel.setTextColor(getResources().getColor(R.color.blue_main));
        completeTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        settleLabel.setTextColor(getResources().getColor(R.color.blue_main));
        settleTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        successLabel.setTextColor(getResources().getColor(R.color.subtitle));
        successTimeText.setTextColor(getResources().getColor(R.color.subtitle));
    }

    /*交易成功*/
    public void showSuccess() {
        // Every stage is highlighted; the last icon has no line after it, so the lines match
        // showArrived.
        createIcon.setImageResource(R.mipmap.ic_submit_checked);
        completeIcon.setImageResource(R.mipmap.ic_confirm_checked);
        settleIcon.setImageResource(R.mipmap.ic_arrive_checked);
        successIcon.setImageResource(R.mipmap.ic_arrive_checked);
        createLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        completeLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        settleLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        createLabel.setTextColor(getResources().getColor(R.color.blue_main));
        createTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        completeLabel.setTextColor(getResources().getColor(R.color.blue_main));
        completeTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        settleLabel.setTextColor(getResources().getColor(R.color.blue_main));
        settleTimeText.setTextColor(getResources().getColor(R.color.blue_main));
        successLabel.setTextColor(getResources().getColor(R.color.blue_main));
        successTimeText.setTextColor(getResources().getColor(R.color.blue_main));
    }

    public void setCreateTime(String createTime) {
        // The time setters change only text; colour comes from whichever show method ran last, and
        // the texts stay empty until set.
        createTimeText.setText(createTime);
    }

    public void setCompleteTime(String completeTime) {
        completeTimeText.setText(completeTime);
    }

    public void setSettleTime(String settleTime) {
        settleTimeText.setText(settleTime);
    }

    public void setSuccessTime(String successTime) {
        successTimeText.setText(successTime);
    }
}
