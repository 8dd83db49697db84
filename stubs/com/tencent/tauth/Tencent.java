// Stand-in for the QQ Connect SDK (com.tencent.tauth:qqopensdk), which no registry serves. Only the
// members the app calls. Signing in with QQ needs the QQ app or Tencent's web login, neither of
// which can be had here: login reports on the main thread that the user cancelled, and a login
// result handed back through onActivityResultData is reported the same way.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Answers 0 when the login was started; the outcome reaches the listener.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        // The scope is ignored here; the SDK asks the user for the permissions it names, such as
        // get_user_info or all.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
        return 0;
    }

    /**
     * Hands a login result to the listener; true when the request code was a QQ login's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
