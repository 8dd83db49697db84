/*
 * Callback that decides, from a map of extra values, whether a call invitation is allowed.
 */
package com.yr.base.callback;

import java.util.HashMap;

public interface CallInviteChecker {
    boolean isAllowCallInvite(HashMap<String, String> extMap);
}
