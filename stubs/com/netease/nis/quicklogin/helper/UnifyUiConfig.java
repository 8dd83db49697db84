// Stand-in for NetEase Yidun QuickLogin (see com.netease.nis.quicklogin.QuickLogin): the look of
// the one-tap page. The options and custom views are kept as given; the stand-in never shows the
// page, since no carrier can confirm the number here.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnifyUiConfig {

    private final Map<String, Object> options;
    private final List<CustomView> customViews;

    private UnifyUiConfig(Builder builder) {
        options = Collections.unmodifiableMap(new LinkedHashMap<>(builder.options));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    static final class CustomView {
        final View view;
        final String viewId;
        final int positionType;
        final LoginUiHelper.CustomViewListener listener;

        CustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.viewId = viewId;
            this.positionType = positionType;
            this.listener = listener;
        }
    }

    public static class Builder {

        private final Map<String, Object> options = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setStatusBarColor(int value) {
            options.put("statusBarColor", value);
            return this;
        }

        public Builder setStatusBarDarkColor(boolean value) {
            options.put("statusBarDarkColor", value);
            return this;
        }

        public Builder setNavigationTitle(String value) {
            options.put("navigationTitle", value);
            return this;
        }

        public Builder setNavigationTitleColor(int value) {
            options.put("navigationTitleColor", value);
            return this;
        }

        public Builder setNavigationBackgroundColor(int value) {
            options.put("navigationBackgroundColor", value);
            return this;
        }

        public Builder setHideNavigation(boolean value) {
            options.put("hideNavigation", value);
            return this;
        }

        public Builder setNavTitleBold(boolean value) {
            options.put("navTitleBold", value);
            return this;
        }

        public Builder setLogoIconName(String value) {
            options.put("logoIconName", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            options.put("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            options.put("logoHeight", value);
            return this;
        }

        public Builder setLogoTopYOffset(int value) {
            options.put("logoTopYOffset", value);
            return this;
        }

        public Builder setHideLogo(boolean value) {
            options.put("hideLogo", value);
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            options.put("maskNumberColor", value);
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            options.put("maskNumberTopYOffset", value);
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            options.put("maskNumberSize", value);
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            options.put("loginBtnTextColor", value);
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            options.put("loginBtnBackgroundRes", value);
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            options.put("loginBtnTopYOffset", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            options.put("loginBtnHeight", value);
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            options.put("loginBtnWidth", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            options.put("loginBtnTextSize", value);
            return this;
        }

        public Builder setLoginBtnText(String value) {
            options.put("loginBtnText", value);
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            options.put("privacyTextColor", value);
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            options.put("privacyProtocolColor", value);
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            options.put("privacyTextStart", value);
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            options.put("privacyTextEnd", value);
            return this;
        }

        public Builder setHidePrivacyCheckBox(boolean value) {
            options.put("hidePrivacyCheckBox", value);
            return this;
        }

        public Builder setPrivacyBottomYOffset(int value) {
            options.put("privacyBottomYOffset", value);
            return this;
        }

        public Builder setPrivacySize(int value) {
            options.put("privacySize", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            options.put("privacyState", value);
            return this;
        }

        public Builder setProtocolPageNavTitle(String value) {
            options.put("protocolPageNavTitle", value);
            return this;
        }

        public Builder setProtocolPageNavColor(int value) {
            options.put("protocolPageNavColor", value);
            return this;
        }

        public Builder setSloganColor(int value) {
            options.put("sloganColor", value);
            return this;
        }

        public Builder setSloganBottomYOffset(int value) {
            options.put("sloganBottomYOffset", value);
            return this;
        }

        public Builder setSloganSize(int value) {
            options.put("sloganSize", value);
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            customViews.add(new CustomView(view, viewId, positionType, listener));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
