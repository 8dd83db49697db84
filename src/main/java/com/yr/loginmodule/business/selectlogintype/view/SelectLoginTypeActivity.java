/*
 * Offers the login choices (one-tap quick login, guest, and two other login entries) behind an
 * agreement checkbox, and runs a looping background slide behind them. Setup wires the click
 * handlers, the hidden long-press on the logo, and the background offset, then calls the
 * presenter. Each login tap first checks the agreement view and then either runs the quick-login
 * SDK flow or hands off to the LoginPresenter. The quick-login callbacks fall back to mobile login
 * on any failure and pass the token to the presenter on success.
 */
package com.yr.loginmodule.business.selectlogintype.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.yr.base.AppKeys;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.helper.PrefsHelper;
import com.yr.loginmodule.BaseLoginActivity;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.R;
import com.yr.loginmodule.login.presenter.LoginFlowListener;
import com.yr.loginmodule.login.presenter.LoginPresenter;
import com.yr.loginmodule.login.presenter.LoginView;
import com.yr.loginmodule.ui.QuickLoginUiFactory;
import com.yr.loginmodule.view.AgreementView;
import com.yr.tool.CommonUtils;
import com.yr.tool.LogUtil;

public class SelectLoginTypeActivity extends BaseLoginActivity<LoginFlowListener> implements
        LoginView, View.OnClickListener, LiveInviteChecker {


    /**
     * Created only on the first quick-login tap and null until then, which is why onDestroy checks
     * it before calling quitActivity.
     */
    private QuickLogin quickLogin;
    private Button switchServerButton;
    private LinearLayout guestLoginLayout;
    private AgreementView agreementView;
    /**
     * Time of the last ACTION_DOWN on the logo, read on ACTION_UP to measure how long the press
     * lasted.
     */
    private long pressStartTime;
    private ImageView backgroundView;

    /**
     * Set in initEventAndData before startBackgroundAnimation reads it, so the animation start
     * offset matches the negative left margin.
     */
    private int halfScreenWidth;

    /**
     * Slides the background from +halfScreenWidth to 0 on the X axis over 5000 ms, then back,
     * forever; with the left margin at -halfScreenWidth, the image sweeps between its left edge
     * and its midpoint.
     */
    private void startBackgroundAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(halfScreenWidth, 0, 0, 0);
        translateAnimation.setDuration(5000);

        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        backgroundView.startAnimation(translateAnimation);

    }

    /**
     * Shows the loading view, then prefetches the phone number; on success it asks for a one-pass
     * token and gives it to the presenter, and any failure opens mobile login instead.
     */
    private void startQuickLogin() {
        showLoadingView();
        quickLogin = QuickLogin.getInstance(getApplicationContext(), AppKeys.umengAppSecret);
        quickLogin.setUnifyUiConfig(QuickLoginUiFactory.buildUiConfig(this,
                new QuickLoginUiFactory.OtherLoginListener() {
                    @Override
                    public void onOtherLoginClick() {
                        LoginNavigator.openMobileLogin(mContext);
                    }
                }));
        quickLogin.setPrefetchNumberTimeout(2000);
        // Both prefetch callbacks hide the loading view; the token callbacks below do not touch
        // it.
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberError(String YDToken, final String msg) { //获取手机号失败
                hideLoadingView();
                LoginNavigator.openMobileLogin(mContext);
            }

            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) { //获取手机号成功
                hideLoadingView();
                quickLogin.onePass(new QuickLoginTokenListener() {
                    @Override
                    public void onGetTokenError(String YDToken, final String msg) { //获取token失败
                        LoginNavigator.openMobileLogin(mContext);
                    }

                    @Override
                    public void onGetTokenSuccess(String YDToken, String accessCode) { //获取token成功
                        mPresenter.onProfileSubmitted(YDToken, accessCode);
                    }
                });
            }


        });
        quickLogin.quitActivity();


    }

    @Override
    public void hideGuestLogin() {
        guestLoginLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSwitchServerButton() {
        switchServerButton.setVisibility(View.VISIBLE);
        switchServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginNavigator.openEnvironmentSwitch(mContext);
            }
        });

    }

    @Override
    protected LoginFlowListener initPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_select_login_type;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.login_bt).setOnClickListener(this);
        findViewById(R.id.ll_login_qq).setOnClickListener(this);
        findViewById(R.id.ll_login_guest).setOnClickListener(this);
        findViewById(R.id.ll_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what makes the view receive the matching
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressStartTime = System.currentTimeMillis();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long pressedTime = System.currentTimeMillis() - pressStartTime;
                    // Strictly more than 10000 ms: a press from t=0 to t=12000 turns on debug
                    // mode, while exactly 10000 does not.
                    if (pressedTime > 10 * 1000) {
                        toastMessage("成功开启调试模式,请重启app");
                        PrefsHelper.setDebugMode(mContext, true);
                    }
                    return true;
                }
                return false;
            }
        });
        switchServerButton = findViewById(R.id.btn_switch_server);

        guestLoginLayout = findViewById(R.id.ll_login_guest);

        agreementView = findViewById(R.id.agreement_view);
        backgroundView = findViewById(R.id.iv_bg);
        // The cast requires the background image to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        halfScreenWidth = CommonUtils.getScreenWidth(this) / 2;
        // Integer halving: a 1081 px wide screen gives 540, so the image starts 540 px off the
        // left edge.
        layoutParams.leftMargin = -halfScreenWidth;
        backgroundView.setLayoutParams(layoutParams);
        startBackgroundAnimation();
        mPresenter.onEnvironmentSwitchClick();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code are forwarded to the presenter; all others stop at
        // the superclass.
        if (requestCode == 11101) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        // All four login entries share one rule: without the agreement ticked, only the prompt
        // toast is shown.
        if (v.getId() == R.id.login_bt) {
            if (agreementView.isAgreed()) {
                // Catches only exceptions thrown while the flow is being set up; failures inside
                // the SDK callbacks are not covered here.
                try {
                    startQuickLogin();
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            } else {
                toastMessage("请先勾选同意用户协议和隐私协议");
            }

        } else if (v.getId() == R.id.ll_login_guest) {
            if (agreementView.isAgreed()) {
                mPresenter.onGuestLoginClick();
            } else {
                toastMessage("请先勾选同意用户协议和隐私协议");
            }
        } else if (v.getId() == R.id.ll_login_qq) {
            if (agreementView.isAgreed()) {
                mPresenter.onLoginTypeSelected();
            } else {
                toastMessage("请先勾选同意用户协议和隐私协议");
            }
        } else if (v.getId() == R.id.ll_login_wechat) {
            if (agreementView.isAgreed()) {
                mPresenter.onMobileLoginClick();
            } else {
                toastMessage("请先勾选同意用户协议和隐私协议");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (quickLogin != null) {
            quickLogin.quitActivity();
        }
        // Stops the infinite background animation.
        backgroundView.clearAnimation();
    }


    @Override
    public void showLoginSuccess() {
        // Clears the agreement tick after a successful login, so the next visit must agree again.
        agreementView.setIfAgreeUserAgreement(false);
    }

}
