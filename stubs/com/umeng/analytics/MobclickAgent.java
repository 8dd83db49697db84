// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common), whose classes fail
// bytecode verification on Java 17. Only the members the app calls; it tracks the current page
// and the resumed context in memory and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String currentPage;
    private static Context resumedContext;

    public static void onPageStart(String pageName) {
        currentPage = pageName;
    }

    public static void onPageEnd(String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
        resumedContext = context;
    }

    public static void onPause(Context context) {
        if (resumedContext == context) {
            resumedContext = null;
        }
    }
}
