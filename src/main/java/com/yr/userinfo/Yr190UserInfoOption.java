/*
 * Two static entry points that pass a Context to UserInfoNavigator: one opens the account-deletion
 * detail screen, the other opens phone binding with a mobile number.
 */
package com.yr.userinfo;

import android.content.Context;

/**
 * Account-screen shortcuts: the account-deletion notes and the mobile binding screen.
 */
public class Yr190UserInfoOption {

    public static void toAccountUnReg(Context context) {
        UserInfoNavigator.openAccountUnRegDetail(context);
    }

    /**
     * Although named for setting a password, this opens the phone binding screen and passes the
     * mobile string through unchanged.
     */
    public static void toSettingPassword(Context context, String mobile) {
        UserInfoNavigator.openPhoneBinding(context, mobile);
    }
}
