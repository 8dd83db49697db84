/*
 * Screen where the user enters a phone number, requests an SMS code and binds the number. One
 * onClick handles both buttons by view id. The code button validates the number and calls
 * applyVerify, starting a 60-second SendCodeTimer on success. The bind button checks the number
 * and the code, calls bindPhone, writes the number into the user info stored in UserSession and
 * then finishes. No presenter is used, and the mobile extra is kept across recreation through the
 * saved-instance Bundle.
 */
package com.yr.userinfo.business.phonebind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.usermanager.model.UserInfo;

public class PhoneBindingActivity extends YRBaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private Button getSmsButton;
    private ImageView bindButton;
    private SendCodeTimer countDownTimer;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_phone_binding;
    }

    @Override
    protected IPresenter initPresenter() {
        // Returning null gives the base activity no presenter; every request in this screen is
        // made directly from the activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra("mobile");
        // A saved state takes priority over the intent extra, so a recreated activity gets back
        // the value it stored in onSaveInstanceState.
        if (savedInstanceState != null) {
            mobile = savedInstanceState.getString("mobile");
        }
        initView();
    }

    public void initView() {
        phoneEdit = (EditText) findViewById(R.id.moblie_num);
        smsCodeEdit = (EditText) findViewById(R.id.sms_code);
        getSmsButton = (Button) findViewById(R.id.get_sms);
        bindButton = (ImageView) findViewById(R.id.bind_button);

        bindButton.setOnClickListener(this);
        getSmsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the branch is chosen by view id.
        if (v.getId() == R.id.get_sms) {
            String phoneNumber = phoneEdit.getText().toString();
            if (isValidPhone(phoneNumber)) {
                sendSmsCode(phoneNumber);
            } else {
                toastMessage("");
            }

        } else if (v.getId() == R.id.bind_button) {
            String phoneNumber = phoneEdit.getText().toString();
            String smsCode = smsCodeEdit.getText().toString();
            // The number is checked before the code. The first failed check toasts and returns
            // without sending any request.
            if (!isValidPhone(phoneNumber)) {
                toastMessage("");
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                toastMessage("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            bindPhone(phoneNumber, smsCode);
        }
    }

    private void bindPhone(final String phoneNumber, String smsCode) {
        // showLoadingView is matched by hideLoadingView in both the success and the error
        // callback, so the loading view never stays up.
        showLoadingView();
        UserApi.bindPhone(phoneNumber, smsCode)
                .map(RespTransformers.<EmptyBean>dataCheck())
                .subscribeWith(new ResultObserver<EmptyBean>(this) {
                    @Override
                    public void handleResult(EmptyBean result) {
                        hideLoadingView();
                        toastMessage(result.getMessage());
                        // The session's user info is read, given the bound number and saved back
                        // before finish(), so later reads of UserSession see the new number.
                        UserInfo userInfo = UserSession.getInstance(PhoneBindingActivity.this).getUserInfo();
                        userInfo.setPhoneNumber(phoneNumber);
                        UserSession.getInstance(PhoneBindingActivity.this).saveUserInfo(userInfo);
                        finish();
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        hideLoadingView();
                    }
                });
    }

    /**
     * Null or empty input returns false before matching, so matches is never called on null.
     * Otherwise the whole string must match telRegex.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String telRegex = "";
        return phone.matches(telRegex);
    }


    private void sendSmsCode(String phone) {
        showLoadingView();
        UserApi.applyVerify(phone)
                .map(RespTransformers.<EmptyBean>dataCheck())
                .subscribeWith(new ResultObserver<EmptyBean>(this) {
                    @Override
                    public void handleResult(EmptyBean result) {
                        hideLoadingView();
                        toastMessage(result.getMessage());
                        // 1000 * 60 ms in total with 1000 ms ticks gives a countdown of about 60
                        // steps, one per second. A new timer is created for each successful code
                        // request.
                        countDownTimer = new SendCodeTimer(getSmsButton, 1000 * 60, 1000);
                        countDownTimer.start();
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        hideLoadingView();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check. Cancelling
        // it stops onTick from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "mobile" key that initEventAndData reads back.
        outState.putString("mobile", mobile);

    }
}
