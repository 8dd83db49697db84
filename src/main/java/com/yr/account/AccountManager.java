/*
 * A lazily built, process-wide holder for account data. It reads the bound mobile number from
 * UserSession each time it is asked, so the value reflects the current session rather than a copy.
 */
package com.yr.account;

import android.content.Context;

import com.yr.user.UserSession;

/**
 * The signed-in account as the account screens read it: the bound mobile number comes from the
 * saved session.
 */
public class AccountManager {
    /**
     * volatile together with the double check in getInstance makes sure other threads see a fully
     * built instance.
     */
    private static volatile AccountManager instance;
    private final Context context;

    private AccountManager(Context context) {
        // The application context is kept when one exists, so the singleton does not hold on to an
        // Activity passed by the first caller.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument.
     */
    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    public String getMobile() {
        return UserSession.getInstance(context).getPhoneNumber2();
    }
}
