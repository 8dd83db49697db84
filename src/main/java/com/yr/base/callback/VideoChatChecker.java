/*
 * Callback that decides, from a map of extra values, whether a video chat call is allowed.
 */
package com.yr.base.callback;

import java.util.HashMap;

public interface VideoChatChecker {
    boolean isAllowCallVideoChat(HashMap<String, String> extMap);
}
