/*
 * Static helpers that start each login-flow screen from the given Context. Login-module activities
 * are opened by explicit Intent, and the main page is opened through the Router by URI. None of
 * these methods adds Intent flags or waits for a result, so the caller's Context must be able to
 * start activities.
 */
package com.yr.loginmodule;

import android.content.Context;
import android.content.Intent;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.business.environmentswitch.view.EnvironmentSwitchActivity;
import com.yr.loginmodule.business.guestaccount.SelectGuestAccountActivity;
import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.loginmodule.business.sexchoose.SexChooseActivity;
import com.yr.router.Router;

import java.io.Serializable;
import java.util.List;

public class LoginNavigator {

    public static void openMainPage(Context context) {
        // Opens the main page by route string, so the login module needs no compile-time reference
        // to the main screen's class.
        Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index").start(context);
    }

    public static void openMobileLogin(Context context) {
        context.startActivity(new Intent(context, MobileLoginActivity.class));
    }

    public static void openSexChoose(Context context) {
        context.startActivity(new Intent(context, SexChooseActivity.class));
    }

    public static void openSelectLoginType(Context context) {
        context.startActivity(new Intent(context, SelectLoginTypeActivity.class));
    }

    public static void openEnvironmentSwitch(Context context) {
        context.startActivity(new Intent(context, EnvironmentSwitchActivity.class));
    }

    public static void openSexChooseWithProfile(Context context, String nickname, String avatar) {
        Intent intent = new Intent(context, SexChooseActivity.class);
        // SexChooseActivity must read these exact extra keys to prefill nickname and avatar.
        intent.putExtra("NICKNAME", nickname);
        intent.putExtra("AVATAR", avatar);
        context.startActivity(intent);
    }

    public static void openSelectGuestAccount(Context context, List<LoginAccountListRespBean.UserListEntity> userList) {
        Intent intent = new Intent(context, SelectGuestAccountActivity.class);
        // The cast throws if the list implementation isn't Serializable, and every UserListEntity
        // must serialize as well; SelectGuestAccountActivity reads the list back under
        // extra_account_list.
        intent.putExtra("extra_account_list", (Serializable) userList);
        context.startActivity(intent);
    }
}
