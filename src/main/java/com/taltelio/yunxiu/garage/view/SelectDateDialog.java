/*
 * Bottom-aligned dialog with a date picker limited to the last three years of server time. A
 * caller can preset the shown date through KEY_DEFAULT_DATE, which onRestoreState reads. Confirm
 * posts a DateSelectedEvent with the picked year, month and day on the application's bus, and
 * either button then closes the dialog.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.security.ServerClock;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.garage.helper.DateSelectedEvent;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择年月日
 */
public class SelectDateDialog extends BaseDialog implements View.OnClickListener {
    TextView cancelButton;
    TextView confirmButton;
    DatePicker datePicker;
    /**
     * The value under this key must be in yyyy-MM-dd form; an empty or missing value leaves the
     * picker where it was.
     */
    public static final String KEY_DEFAULT_DATE = "default_date";

    public SelectDateDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        int width = ScreenUtils.getScreenSize()[0];
        // The content is as wide as the screen width from ScreenUtils and wraps its height.
        addContentView(v, new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cancelButton = (TextView) v.findViewById(R.id.btnCancel);
        confirmButton = (TextView) v.findViewById(R.id.btnComfirm);
        datePicker = (DatePicker) v.findViewById(R.id.datePicker);
        setDateRange();
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        String dateStr = bundle.getString(KEY_DEFAULT_DATE);
        if (!TextUtils.isEmpty(dateStr)) {
            Date date = DateUtils.parseDate("yyyy-MM-dd", dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months are zero-based, as DatePicker.init expects, so the month passes
            // through unchanged; no change listener is attached.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    private void setDateRange() {
        Calendar cal = ServerClock.getInstance().getCalendar();
        // The lower bound is server time minus three years and the upper bound is server time now,
        // so no future date can be picked.
        cal.add(Calendar.YEAR, -3);
        datePicker.setMinDate(cal.getTimeInMillis());
        datePicker.setMaxDate(ServerClock.getInstance().getTimeMillis());
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            // Only year, month and day are set; the other fields keep the device's current time of
            // day from Calendar.getInstance.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            SApplication.getInstance().postEvent(new DateSelectedEvent(calendar));
        }
        // Reached for both buttons, so cancel closes the dialog without posting anything.
        dismiss();
    }
}
