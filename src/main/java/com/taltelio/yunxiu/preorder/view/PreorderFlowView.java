/*
 * Draws a three-step progress track for a preorder, with submit, store confirmation and arrival
 * icons joined by two lines, a label under each icon, and an order button shown only at the last
 * step. initViews builds the whole view tree in code once from the constructor. After that,
 * showSubmitted, showConfirmed, showArrived and reset only swap icon images, line colors and the
 * button's visibility. showArrived also stores the service id that PreorderFlowOrderClickListener
 * reads when the button is clicked.
 */
package com.taltelio.yunxiu.preorder.view;

import com.renrevan.plib.core.ViewUtils;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

public class PreorderFlowView extends RelativeLayout {
    /**
     * Holds the icons, lines and labels; it carries orderButtonViewId, which the order button's
     * BELOW rule points at.
     */
    RelativeLayout iconRow;
    /**
     * Centered in this view and padded on both sides; it parents both iconRow and the order
     * button.
     */
    RelativeLayout container;
    int horizontalPadding = 0;
    ImageView submitIcon;
    ImageView confirmIcon;
    ImageView arriveIcon;
    View submitLine;
    View confirmLine;
    TextView enterOrderButton;
    /**
     * 0 until showArrived stores an id; read only by the order button's click listener.
     */
    int serviceId;

    /**
     * Fixed ids let RelativeLayout rules such as LEFT_OF, RIGHT_OF and BELOW refer to sibling
     * views created in code, so they must stay distinct among the views in iconRow.
     */
    public final int submitViewId = 90001;
    public final int confirmViewId = 90002;
    public final int arriveViewId = 90003;
    public final int orderButtonViewId = 90010;

    public PreorderFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        container = new RelativeLayout(getContext());
        LayoutParams lp_container = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp_container.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(container, lp_container);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.preorder_detail_flow_padding_horizontal);
        container.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // Measures the first label at the same text size the labels use, so the outer icons and
        // outer labels can be centered on each other; this one width drives both the left and
        // right adjustments.
        Paint textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        float measureText = textPaint.measureText("预约提交");
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.preorder_detail_flow_icon_size);
        iconRow = new RelativeLayout(getContext());
        iconRow.setId(orderButtonViewId);
        LayoutParams lp_row = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(iconRow, lp_row);


        //submit icon
        submitIcon = new ImageView(getContext());
        LayoutParams lp_submit_icon = new LayoutParams(imageWidth, imageWidth);
        // When the label is wider than the icon, the icon moves right by half the difference so
        // both share a center: a 100px label and a 60px icon give leftMargin 20, putting the
        // icon's center at 20 + 30 = 50.
        if (measureText > imageWidth) {
            lp_submit_icon.leftMargin = (int) ((measureText - imageWidth) / 2);
        }
        submitIcon.setImageResource(R.mipmap.ic_submit_uncheck);
        submitIcon.setId(submitViewId);
        iconRow.addView(submitIcon, lp_submit_icon);
        //confirm icon
        confirmIcon = new ImageView(getContext());
        LayoutParams lp_confirm_icon = new LayoutParams(imageWidth, imageWidth);
        // The middle icon and its label are both centered in the row, so they line up without any
        // margin math.
        lp_confirm_icon.addRule(CENTER_HORIZONTAL);
        confirmIcon.setImageResource(R.mipmap.ic_confirm_uncheck);
        confirmIcon.setId(confirmViewId);
        iconRow.addView(confirmIcon, lp_confirm_icon);
        //submit line
        submitLine = new View(getContext());
        // Lines are 3px tall; MATCH_PARENT width is then narrowed by the LEFT_OF and RIGHT_OF
        // rules to the gap between two icons.
        LayoutParams lp_submit_line = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
        submitLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        // imageWidth / 2 - 1 centers the 3px line on the icons' middle: for 60px icons the top is
        // 29, so rows 29 to 31 surround center 30.
        lp_submit_line.topMargin = imageWidth / 2 - 1;
        // These rules confine the line to the space between the submit and confirm icons, with
        // 10px kept clear at each end.
        lp_submit_line.addRule(LEFT_OF, confirmViewId);
        lp_submit_line.addRule(RIGHT_OF, submitViewId);
        lp_submit_line.leftMargin = 10;
        lp_submit_line.rightMargin = 10;
        iconRow.addView(submitLine, lp_submit_line);

        //arrive icon
        arriveIcon = new ImageView(getContext());
        LayoutParams lp_arrive_icon = new LayoutParams(imageWidth, imageWidth);
        // The arrive icon sits at the right edge and gets the mirrored margin, so it centers over
        // its right-aligned label.
        lp_arrive_icon.addRule(ALIGN_PARENT_RIGHT);
        arriveIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        arriveIcon.setId(arriveViewId);
        if (measureText > imageWidth) {
            lp_arrive_icon.rightMargin = (int) ((measureText - imageWidth) / 2);
        }
        iconRow.addView(arriveIcon, lp_arrive_icon);
        //confirm line
        confirmLine = new View(getContext());
        LayoutParams lp_confirm_line = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
        confirmLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        lp_confirm_line.topMargin = imageWidth / 2 - 1;
        // Same construction as the first line, spanning the gap between the confirm and arrive
        // icons.
        lp_confirm_line.addRule(LEFT_OF, arriveViewId);
        lp_confirm_line.addRule(RIGHT_OF, confirmViewId);
        lp_confirm_line.leftMargin = 10;
        lp_confirm_line.rightMargin = 10;
        iconRow.addView(confirmLine, lp_confirm_line);

        //submit label
        TextView tv_submit = new TextView(getContext());
        LayoutParams lp_tv_submit = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // When the label is narrower than the icon, the label moves instead: a 40px label under a
        // 60px icon gets leftMargin 10.
        if (measureText < imageWidth) {
            lp_tv_submit.leftMargin = (int) ((imageWidth - measureText) / 2);
        }
        tv_submit.setTextColor(getResources().getColor(R.color.title));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps the label size equal to the
        // size measured above; plain setTextSize(float) would read it as sp and scale it again.
        tv_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        lp_tv_submit.addRule(BELOW, submitViewId);
        // A raw 20px gap between each icon and its label.
        lp_tv_submit.topMargin = 20;
        tv_submit.setText("预约提交");
        iconRow.addView(tv_submit, lp_tv_submit);
        //confirm label
        TextView tv_confirm = new TextView(getContext());
        LayoutParams lp_tv_confirm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_confirm.setTextColor(getResources().getColor(R.color.title));
        tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        lp_tv_confirm.addRule(CENTER_HORIZONTAL);
        lp_tv_confirm.addRule(BELOW, confirmViewId);
        lp_tv_confirm.topMargin = 20;
        tv_confirm.setText("门店确认");
        iconRow.addView(tv_confirm, lp_tv_confirm);
        //arrive label
        TextView tv_arrive = new TextView(getContext());
        LayoutParams lp_tv_arrive = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_arrive.setTextColor(getResources().getColor(R.color.title));
        tv_arrive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weak_textsize));
        lp_tv_arrive.addRule(ALIGN_PARENT_RIGHT);
        // Mirrors the submit label's adjustment on the right side, keeping the narrow label
        // centered under the right-aligned icon.
        if (measureText < imageWidth) {
            lp_tv_arrive.rightMargin = (int) ((imageWidth - measureText) / 2);
        }
        lp_tv_arrive.addRule(BELOW, arriveViewId);
        lp_tv_arrive.topMargin = 20;
        tv_arrive.setText("到店服务");
        iconRow.addView(tv_arrive, lp_tv_arrive);

        //order button
        enterOrderButton = new TextView(getContext());
        enterOrderButton.setText("进入工单");
        enterOrderButton.setTextColor(getResources().getColor(R.color.white));
        enterOrderButton.setGravity(Gravity.CENTER);
        ViewUtils.setBackground(enterOrderButton, R.drawable.bg_btn_blue);
        enterOrderButton.setPadding(0, 10, 0, 10);
        LayoutParams lp_b = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.preorder_detail_flow_toorder_width), LayoutParams.WRAP_CONTENT);
        lp_b.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // orderButtonViewId is iconRow's id, so this places the button beneath the whole icon row.
        lp_b.addRule(BELOW, orderButtonViewId);
        lp_b.topMargin = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
        container.addView(enterOrderButton, lp_b);
        // Hidden until showArrived makes it visible.
        enterOrderButton.setVisibility(View.GONE);
        enterOrderButton.setOnClickListener(new PreorderFlowOrderClickListener(this));
    }

    /**
     * Only the first step is checked; the line leading out of it is blue and the second line grey,
     * with the button hidden.
     */
    public void showSubmitted() {
        submitIcon.setImageResource(R.mipmap.ic_submit_checked);
        confirmIcon.setImageResource(R.mipmap.ic_confirm_uncheck);
        arriveIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        submitLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        confirmLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        enterOrderButton.setVisibility(View.GONE);
    }

    /**
     * The first two steps are checked and both lines are blue; the button stays hidden until
     * arrival.
     */
    public void showConfirmed() {
        submitIcon.setImageResource(R.mipmap.ic_submit_checked);
        confirmIcon.setImageResource(R.mipmap.ic_confirm_checked);
        arriveIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        submitLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        confirmLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        enterOrderButton.setVisibility(View.GONE);
    }

    /**
     * The id is stored before the button becomes visible, so a click after this call always sees
     * it.
     */
    public void showArrived(int serviceId) {
        this.serviceId = serviceId;
        submitIcon.setImageResource(R.mipmap.ic_submit_checked);
        confirmIcon.setImageResource(R.mipmap.ic_confirm_checked);
        arriveIcon.setImageResource(R.mipmap.ic_arrive_checked);
        submitLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        confirmLine.setBackgroundColor(getResources().getColor(R.color.blue_main));
        enterOrderButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns every icon to unchecked and both lines to grey; serviceId keeps its value, but the
     * hidden button cannot be clicked.
     */
    public void reset() {
        submitIcon.setImageResource(R.mipmap.ic_submit_uncheck);
        confirmIcon.setImageResource(R.mipmap.ic_confirm_uncheck);
        arriveIcon.setImageResource(R.mipmap.ic_arrive_uncheck);
        submitLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        confirmLine.setBackgroundColor(getResources().getColor(R.color.grey4));
        enterOrderButton.setVisibility(View.GONE);
    }
}
