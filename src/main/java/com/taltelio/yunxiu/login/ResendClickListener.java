/*
 * Click handler for the resend state that calls sendCode on the timer's fragment, starting a new
 * send and countdown.
 */
package com.taltelio.yunxiu.login;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final ResendCountDownTimer timer;

    ResendClickListener(ResendCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View source) {
        this.timer.fragment.sendCode();
    }

}
