/*
 * Builds the screen configuration for the quick-login SDK's one-tap login page: white status and
 * title bars, a logo, the masked phone number, the login button, the privacy text and the slogan,
 * all placed by fixed offsets and sizes. It also adds one custom text view offering another login
 * method. Taps on that view are forwarded to an OtherLoginListener, which the caller may pass as
 * null.
 */
package com.yr.loginmodule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.yr.tool.CommonUtils;

public class QuickLoginUiFactory {
        public static UnifyUiConfig buildUiConfig(Context context,OtherLoginListener otherLoginListener) {
            // PADDING is whatever dpToPx returns for 5. The text gets twice that on the left,
            // right and bottom, and once on top.
            int PADDING= CommonUtils.dpToPx(context,5);
            TextView mOtherLoginCustomView = new TextView(context);
            mOtherLoginCustomView.setText("其他方式登录");
            mOtherLoginCustomView.setTextColor(0xFF999999);
            mOtherLoginCustomView.setPadding(PADDING*2,PADDING,PADDING*2,PADDING*2);
            mOtherLoginCustomView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // WRAP_CONTENT in both directions plus CENTER_HORIZONTAL keeps the text centered
            // whatever its length, and the top margin alone sets its height on the page.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The button below starts at offset 215 with height 48, which ends at 263, so 276
            // places this text just under it when both are read as dp. Moving or resizing the
            // button may mean moving this margin as well.
            layoutParams.setMargins(0, CommonUtils.dpToPx(context, 276), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mOtherLoginCustomView.setLayoutParams(layoutParams);
           // Drawable names such as loginmodule_login_logo_w and loginmodule_bg_txt_btn are passed
           // as strings, so renaming those resources breaks the lookup without any compile error.
           return  new UnifyUiConfig.Builder()
                    .setStatusBarColor(Color.WHITE)
                    .setStatusBarDarkColor(true)
                    //标题栏
                    .setNavigationTitle(" ")
                    .setNavigationTitleColor(0xff000000)
                    .setNavigationBackgroundColor(Color.WHITE)
                    .setHideNavigation(false)
                    .setNavTitleBold(true)

                    //logo
                    .setLogoIconName("loginmodule_login_logo_w")
                    .setLogoWidth(114)
                    .setLogoHeight(114)
                    .setLogoTopYOffset(50)
                    .setHideLogo(false)

                    //号码
                    .setMaskNumberColor(0xFF333333)
                    .setMaskNumberTopYOffset(167)
                    .setMaskNumberSize(16)

                    //登录按钮
                    .setLoginBtnTextColor(Color.WHITE)
                    .setLoginBtnBackgroundRes("loginmodule_bg_txt_btn")
                    .setLoginBtnTopYOffset(215)
                    .setLoginBtnHeight(48)
                    .setLoginBtnWidth(280)
                    .setLoginBtnTextSize(18)
                    .setLoginBtnText("本机号码一键登录")

                    //隐私协议
                    .setPrivacyTextColor(0xFF999999)
                    .setPrivacyProtocolColor(0xFF596EBF)
                    .setPrivacyTextStart("登录即同意")
                    .setPrivacyTextEnd("")
                    .setHidePrivacyCheckBox(true)
                    .setPrivacyBottomYOffset(30)
                    .setPrivacySize(12)

                    //隐私协议状态
                    .setPrivacyState(true)
                    .setProtocolPageNavTitle("用户协议")
                    .setProtocolPageNavColor(Color.WHITE)
                    //slogan
                    .setSloganColor(0xFF999999)
                    .setSloganBottomYOffset(15)
                    .setSloganSize(12)
                    .addCustomView(mOtherLoginCustomView, "", 0, new LoginUiHelper.CustomViewListener() {
                        @Override
                        public void onClick(Context context, View view) {
                            // The null check lets callers offer no alternative login; the context
                            // and view passed in by the SDK are not used.
                            if (otherLoginListener!=null){
                                otherLoginListener.onOtherLoginClick();
                            }
                        }
                    })
            .build(context);
        }

    /**
     * Implemented by the caller of buildUiConfig; it is called once per tap on the custom text.
     */
    public interface OtherLoginListener {
            void onOtherLoginClick();
    }
}
