/*
 * Runs the SMS resend button countdown: each tick disables the button and shows the whole seconds
 * left, and the finish restores a clickable resend label.
 */
package com.yr.loginmodule.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class SmsCountDownTimer extends CountDownTimer {

    private Button button;

    /**
     * The constructor does not start counting. The caller must call start(), and the button keeps
     * its current state until the first tick.
     */
    public SmsCountDownTimer(Button button, long Millis, long countDownInterval) {
        super(Millis, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("重新发送");
        int color = Color.parseColor("#F6AC19");
        button.setTextColor(color);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 59,600 ms left shows as 59s.
        button.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间
        button.setTextColor(Color.parseColor("#999999"));
    }
}
