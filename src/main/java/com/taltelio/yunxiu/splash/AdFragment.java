/*
 * Fragment for an ad layout with a skip view that records the time of each resume in startTime and
 * leaves the top bar empty.
 */
package com.taltelio.yunxiu.splash;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ad)
public class AdFragment extends SFragment {
    @ViewById
    TextView skipView;

    long startTime;

    CountDownTimer timer;

    /**
     * Left empty so this page sets up no top bar.
     */
    @Override
    public void setTopBar() {

    }

    @Override
    public void onResume() {
        super.onResume();

        startTime = System.currentTimeMillis();
    }
}
