/*
 * Runs a once-per-second tick on a handler that holds MainActivity, and calls its onInitComplete
 * when the count reaches maxIntervals. Ticking stops early, with no further messages posted, when
 * the activity is gone, when the user has recharged, or when the first-recharge dialog preference
 * says not to show it.
 */
package com.yr.main.helper;

import android.annotation.SuppressLint;
import android.os.Message;

import com.yr.MainActivity;
import com.yr.base.helper.PrefsHelper;
import com.yr.tool.LogUtil;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;

public class ReminderManager {

    private static ReminderManager instance;

    /**
     * Static, so the count is shared across calls; start resets it to zero.
     */
    private static int tickCount = 0;
    private static int maxIntervals = 300;
    private WeakHandler<MainActivity> handler;

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    // 每秒计数一次，累计到 maxIntervals 时通知 MainActivity
    @SuppressLint("HandlerLeak")
    public void start(final MainActivity mainActivity) {
        // Only the first call creates the handler and posts the first message. Later calls just
        // reset the count, which restarts the wait only while a tick loop is still running.
        tickCount = 0;
        if (handler == null) {
            handler = new WeakHandler<MainActivity>(mainActivity) {
                @Override
                public void handleMessage(Message msg) {
                    MainActivity activity = mWeakReferenceObject.get();
                    // The count rises before the activity check, so the tick that finds the
                    // activity gone still counts.
                    tickCount++;
                    LogUtil.d("mTimeIntervalIndex=" + tickCount);
                    if (activity == null) {
                        return;
                    }
                    boolean isRecharge = UserSession.getInstance(activity).getUserInfo().getIsRecharge();
                    boolean shouldShowInitDialogs = PrefsHelper.shouldShowFirstRechargeDialog(activity);
                    if (isRecharge || !shouldShowInitDialogs) {
                        return;
                    }
                    // With a 1000 ms delay per message, the 300th tick arrives about 300 seconds
                    // after start.
                    if (tickCount == maxIntervals) {
                        activity.onInitComplete();
                        return;
                    }
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            };
            handler.sendEmptyMessageDelayed(100, 1000);
        }
    }
}
