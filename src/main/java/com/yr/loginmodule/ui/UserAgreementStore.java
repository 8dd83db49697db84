/*
 * Persists whether the user accepted the personal-information dialog, as a single boolean in the
 * login_sp preferences.
 */
package com.yr.loginmodule.ui;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

public class UserAgreementStore {
    private static final String KEY_HAS_AGREED = "user_agree_protection_agreement_dialog";

    public static boolean isAgreed(Context context) {
        return SharedPrefsUtils.getBoolean(context, "login_sp", KEY_HAS_AGREED);
    }

    public static void setAgreed(Context context) {
        // Only ever writes true; nothing in this class clears the flag.
        SharedPrefsUtils.put(context, "login_sp", KEY_HAS_AGREED, true);
    }
}
