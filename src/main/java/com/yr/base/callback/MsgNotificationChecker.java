/*
 * Callback that decides, from a map of extra values, whether a message notification may show.
 */
package com.yr.base.callback;

import java.util.HashMap;

public interface MsgNotificationChecker {
    boolean isAllowShowMsgNotification(HashMap<String, String> extMap);
}
