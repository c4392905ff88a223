/*
 * Test fragment built by AndroidAnnotations from the test_datepicker layout. Once its views are
 * injected, it opens a new CustomDatePickerDialog. Its top bar hook is left empty.
 */
package com.taltelio.yunxiu.test;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.test.view.CustomTimePicker;
import com.taltelio.yunxiu.view.CustomDatePickerDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.test_datepicker)
public class TestDatePickerFragment extends SFragment {
    @ViewById
    CustomTimePicker timePicker;

    @Override
    public void setTopBar() {

    }

    @AfterViews
    public void showDatePicker() {
        new CustomDatePickerDialog(getActivity()).show();
    }
}
