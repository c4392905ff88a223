/*
 * Countdown for the code button: each tick writes the whole seconds left as the button text (45500
 * ms shows 45). On finish it sets the resend label and attaches a ResendClickListener, so the
 * button can send again.
 */
package com.taltelio.yunxiu.login;

import android.os.CountDownTimer;

import com.taltelio.yunxiu.R;

class ResendCountDownTimer extends CountDownTimer {

    final LoginFragment fragment;

    ResendCountDownTimer(LoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String s = String.valueOf(millisUntilFinished / 1000);
        fragment.getCodeButton.setText(s);
    }

    @Override
    public void onFinish() {
        fragment.getCodeButton.setText(R.string.login_resend);
        fragment.getCodeButton.setOnClickListener(new ResendClickListener(this));
    }

}
