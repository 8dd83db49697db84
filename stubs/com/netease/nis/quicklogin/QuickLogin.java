// Stand-in for NetEase Yidun QuickLogin (io.github.yidun:quicklogin), which no registry serves and
// which needs a carrier's mobile network. Only the members the app calls. Here no carrier can
// confirm the number, so prefetching the number and the one-pass token both report an error on
// the main thread, and the app falls back to its other ways of logging in.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    static final String NO_CARRIER = "一键登录不可用：没有可用的运营商网络";

    private static QuickLogin instance;

    private final Context context;
    private final String businessId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyUiConfig uiConfig;
    private int prefetchTimeout;
    private String ydToken;

    private QuickLogin(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || !String.valueOf(businessId).equals(String.valueOf(instance.businessId))) {
            instance = new QuickLogin(context, businessId);
        }
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * The timeout is only stored and never read here: the error is posted at once, not after a
     * carrier request that could time out.
     */
    public void setPrefetchNumberTimeout(int timeout) {
        this.prefetchTimeout = timeout;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        ydToken = Long.toHexString(System.nanoTime());
        final String token = ydToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMobileNumberError(token, NO_CARRIER);
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String token = ydToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError(token, NO_CARRIER);
            }
        });
    }

    /** Closes the one-tap page; this stand-in never opens one, so only the pending prefetch ends. */
    public void quitActivity() {
        ydToken = null;
    }
}
