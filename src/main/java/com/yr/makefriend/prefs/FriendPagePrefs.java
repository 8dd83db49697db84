/*
 * Records in the make_friend_sp shared preferences whether the friend page was opened; reads
 * return false until markFriendPageOpened stores true.
 */
package com.yr.makefriend.prefs;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

public class FriendPagePrefs {
    public static boolean isFriendPageOpened(Context context) {
        return SharedPrefsUtils.getBoolean(context, "make_friend_sp", "is_have_open_make_friend_page", false);
    }

    public static void markFriendPageOpened(Context context) {
        SharedPrefsUtils.put(context, "make_friend_sp", "is_have_open_make_friend_page", Boolean.valueOf(true));
    }
}
