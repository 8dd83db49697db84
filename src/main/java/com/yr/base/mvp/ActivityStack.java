/*
 * Keeps a process-wide list of live activities in creation order, which YRBaseActivity adds to in
 * onCreate and removes from in onDestroy, so the last element is the newest page still alive.
 */
package com.yr.base.mvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity栈管理
 */

public class ActivityStack {

    public static List<Activity> activityStack = new ArrayList<>();

    public static void push(Activity act) {
        activityStack.add(act);
    }

    public static void pop(Activity act) {
        activityStack.remove(act);
    }

    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    public static void finishAll() {
        // Activities that are already finishing are skipped, so finish is requested at most once
        // per activity here.
        for (Activity act : activityStack) {
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }

    public static List<Activity> getActivities() {
        return activityStack;
    }
}
