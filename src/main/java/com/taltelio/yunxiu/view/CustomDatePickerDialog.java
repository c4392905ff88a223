/*
 * Bottom-anchored dialog that hosts a CustomTimePicker with confirm and cancel buttons, and
 * reports the chosen time as an app-wide event rather than through a callback. The constructor
 * builds the whole UI: slide-in animation, bottom gravity and a content view as wide as the
 * screen. Confirming dismisses the dialog and posts a TimeSelectEvent carrying the picker's
 * selected start time and this dialog, so subscribers can tell which dialog the time came from.
 */
package com.taltelio.yunxiu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.core.PEvent;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.test.view.CustomTimePicker;

public class CustomDatePickerDialog extends BaseDialog implements View.OnClickListener {

    TextView cancelButton;
    TextView confirmButton;
    CustomTimePicker timePicker;

    public CustomDatePickerDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.SlideinBottom2Top);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_datepicker, null);
        // Width is the full screen width from ScreenUtils; height wraps the picker layout.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize()[0], RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(contentView, rp);
        cancelButton=(TextView)contentView.findViewById(R.id.btnCancel);
        confirmButton=(TextView)contentView.findViewById(R.id.btnComfirm);
        timePicker=(CustomTimePicker)contentView.findViewById(R.id.datePicker);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity against the stored views, and clicks from any
        // other view are ignored.
        if(v==confirmButton){
            dismiss();
            SApplication.getInstance().postEvent(new TimeSelectEvent(timePicker.getSelectStartTime(),this));
        }else if(v==cancelButton){
            dismiss();
        }

    }
    public class TimeSelectEvent extends PEvent {
        long startTime;
        CustomDatePickerDialog dialog;

        public TimeSelectEvent(long date, CustomDatePickerDialog dialog) {
            this.startTime = date;
            this.dialog = dialog;
        }

        public long getStartTime() {
            return startTime;
        }

        public CustomDatePickerDialog getDialog() {
            return dialog;
        }
    }
}
