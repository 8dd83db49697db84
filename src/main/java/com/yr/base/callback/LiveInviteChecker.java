/*
 * Callback that decides, from a map of extra values, whether a live invitation may show.
 */
package com.yr.base.callback;

import java.util.HashMap;

public interface LiveInviteChecker {
    boolean isAllowShowLiveInvite(HashMap<String, String> extMap);
}
