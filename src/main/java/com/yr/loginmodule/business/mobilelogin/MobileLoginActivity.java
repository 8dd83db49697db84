/*
 * Phone login page that checks input locally and hands each login route to its presenter. Clicks
 * are routed by view id in onClick. Every login route requires the agreement checkbox, which
 * requesting a code does not, and phone login also needs a valid number and a non-empty code. The
 * presenter drives the page back through resetAgreement, hideGuestLayout and startCountDown.
 * Activity results carrying one request code are forwarded to the presenter.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yr.loginmodule.BaseLoginActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.ui.SmsCountDownTimer;
import com.yr.loginmodule.view.AgreementView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机验证登录页
 */
public class MobileLoginActivity extends BaseLoginActivity<MobileLoginPresenter> implements MobileLoginView, View.OnClickListener {
    private ImageView backImage;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Created in initEventAndData together with the code button, so calls made before that find it
     * null.
     */
    private SmsCountDownTimer countDownTimer;
    private LinearLayout guestLayout;
    private AgreementView agreementView;

    /**
     * Accepts exactly 11 digits, the first being 1 and the second 1 to 9, because matches needs
     * the whole string to fit. For example "13812345678" passes, while "10812345678" and the
     * 10-digit "1381234567" fail. Null or empty input returns false before the pattern is
     * compiled.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[1][123456789]\\d{9}");
        Matcher m = pattern.matcher(phone);
        return m.matches();
    }

    @Override
    public void resetAgreement() {
        agreementView.setIfAgreeUserAgreement(false);
    }

    @Override
    public void hideGuestLayout() {
        guestLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_mobile_login;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The back arrow is shown only when the CAN_BACK extra is true; a missing extra counts as
        // true.
        boolean canBack = intent.getBooleanExtra("CAN_BACK", true);
        backImage = findViewById(R.id.back_img);
        if (canBack) {
            backImage = findViewById(R.id.back_img);
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(this);
        } else {
            backImage.setVisibility(View.GONE);
        }
        phoneInput = findViewById(R.id.phoneNumber);
        ImageView loginImage = findViewById(R.id.login_bt);
        loginImage.setOnClickListener(this);
        findViewById(R.id.ll_login_qq).setOnClickListener(this);
        findViewById(R.id.ll_login_guest).setOnClickListener(this);
        findViewById(R.id.ll_login_wechat).setOnClickListener(this);
        codeInput = findViewById(R.id.input_resist_code);
        guestLayout = findViewById(R.id.ll_login_guest);
        agreementView = findViewById(R.id.agreement_view);
        Button button = findViewById(R.id.get_code_bt);
        button.setOnClickListener(this);
        // The timer drives the code button with a 60 000 ms span and a 1 000 ms step. It starts
        // only when the presenter calls startCountDown.
        countDownTimer = new SmsCountDownTimer(button, 60_000L, 1_000L);
        // Called last, so every field is already bound if the presenter calls back into the view.
        mPresenter.loadLoginInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code reaches the presenter; all other results stop at the superclass
        // call.
        if(requestCode == 11101){
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected MobileLoginPresenter initPresenter() {
        return new MobileLoginPresenter2(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.get_code_bt) {
            //获取验证码
            String phone = phoneInput.getText().toString();
            // A valid number is only sent for a code here; the countdown starts only when the
            // presenter calls startCountDown.
            boolean isValidPhone = isValidPhone(phone);
            if (isValidPhone) {
                mPresenter.requestVerifyCode(phone);
            } else {
                Toast.makeText(MobileLoginActivity.this, "手机号码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.login_bt) {
            // The agreement is checked before the inputs, so an unchecked box is reported first.
            if(!agreementView.isAgreed()){
                toastMessage("请先勾选同意用户协议和隐私协议");
                return ;
            }
            //登录
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            if (!isValidPhone(phone)) {
                Toast.makeText(MobileLoginActivity.this, "手机号码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(MobileLoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Phone login passes an empty invite code and an empty bind phone, with type "1".
            String loginType = "1";
            mPresenter.loginWithPhone(phone, code, "", "", loginType);
        } else if (id == R.id.ll_login_guest) {
            if(!agreementView.isAgreed()){
                toastMessage("请先勾选同意用户协议和隐私协议");
                return ;
            }
            //游客登录接口
            mPresenter.loginAsGuest();
        } else if (id == R.id.ll_login_qq) {
            if(!agreementView.isAgreed()){
                toastMessage("请先勾选同意用户协议和隐私协议");
                return ;
            }
            //qq第三方登录
            mPresenter.loginWithQq();
        } else if (id == R.id.ll_login_wechat) {
            if(!agreementView.isAgreed()){
                toastMessage("请先勾选同意用户协议和隐私协议");
                return ;
            }
            //微信登录
            mPresenter.loginWithWechat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer once the page is destroyed; the null check covers a destroy
        // before setup.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
