/*
 * CountDownTimer that locks a button during an SMS code cooldown. Each tick makes the button
 * unclickable and shows the whole seconds left; onFinish makes it clickable again and resets its
 * text and color.
 */
package com.yr.userinfo.business.phonebind;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class SendCodeTimer extends CountDownTimer {

    private Button button;

    public SendCodeTimer(Button but, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = but;
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("");
        int color = Color.parseColor("");
        button.setTextColor(color);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows as 59.
        button.setText(millisUntilFinished / 1000 + "");
        button.setTextColor(Color.parseColor(""));
    }

}
