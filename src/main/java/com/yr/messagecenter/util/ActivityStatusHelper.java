/*
 * Every check follows one pattern: find the top activity, refuse when there is none, then defer to
 * the activity's checker if it implements one. The session-based checks build a one-entry map
 * under session_id. The others pass the caller's extras, with an empty map used when extras is
 * null.
 */
package com.yr.messagecenter.util;

import android.app.Activity;

import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.ActivityStack;

import java.util.HashMap;

/**
 * Answers whether the screen on top may show a popup (live invite, message banner, room
 * broadcast) or a call screen. A screen refuses through the com.yr.base.callback checker it
 * implements; a screen that implements none allows it. With no screen showing, nothing is
 * allowed.
 */
public class ActivityStatusHelper {

    /**
     * The top activity of ActivityStack, or null when there is none or it is finishing.
     */
    public static Activity getCurrentShowActivity() {
        // An activity that is finishing counts as no screen, so nothing is allowed over a screen
        // that is closing.
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public static boolean currentActivityIfAllowShowLiveInviteWindow(HashMap<String, String> extras) {
        Activity activity = getCurrentShowActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof LiveInviteChecker) {
            // The checker's answer is final; the extras reach it as given, or as an empty map when
            // null.
            return ((LiveInviteChecker) activity).isAllowShowLiveInvite(nonNull(extras));
        }
        return true;
    }

    /**
     * No screen refuses the room broadcast ("wind screen"): it shows on any screen.
     */
    public static boolean currentActivityIfAllowShowBayWindow(HashMap<String, String> extras) {
        return getCurrentShowActivity() != null;
    }

    /**
     * The gate for the message banner. currentActivityIfAllowShowMsgNotification routes through
     * here, so both consult MsgNotificationChecker.
     */
    public static boolean currentActivityIfAllowShowMessageTipVideo(HashMap<String, String> extras) {
        Activity activity = getCurrentShowActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof MsgNotificationChecker) {
            return ((MsgNotificationChecker) activity).isAllowShowMsgNotification(nonNull(extras));
        }
        return true;
    }

    /**
     * @param sessionId the IM account of the other side, passed to the checker as "session_id"
     */
    public static boolean currentActivityIfAllowShowMsgNotification(String sessionId) {
        // A null sessionId still gives a map whose session_id value is null.
        return currentActivityIfAllowShowMessageTipVideo(sessionMap(sessionId));
    }

    /**
     * @param sessionId the IM account of the caller, passed to the checker as "session_id"
     */
    public static boolean currentActivityIfAllowCallVideoChat(String sessionId) {
        Activity activity = getCurrentShowActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof VideoChatChecker) {
            // Only VideoChatChecker is consulted here, so a screen that implements just
            // MsgNotificationChecker still allows calls.
            return ((VideoChatChecker) activity).isAllowCallVideoChat(sessionMap(sessionId));
        }
        return true;
    }

    private static HashMap<String, String> sessionMap(String sessionId) {
        // A new map is built on every call.
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sessionId);
        return map;
    }

    private static HashMap<String, String> nonNull(HashMap<String, String> extras) {
        // Checkers always receive a non-null map.
        return extras == null ? new HashMap<String, String>() : extras;
    }
}
