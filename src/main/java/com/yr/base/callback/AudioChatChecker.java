/*
 * Callback that decides, from a map of extra values, whether an audio chat call is allowed.
 */
package com.yr.base.callback;

import java.util.HashMap;

public interface AudioChatChecker {
    boolean isAllowCallAudioChat(HashMap<String, String> extMap);
}
