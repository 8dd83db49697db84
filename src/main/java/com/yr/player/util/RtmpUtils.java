/*
 * Recognises live URLs by a case-sensitive "rtmp" prefix.
 */
package com.yr.player.util;

import android.text.TextUtils;

public class RtmpUtils {
  /** 判断当前url是否是RTMP() */
  public static boolean isRtmpUrl(String url) {
    return !TextUtils.isEmpty(url) && url.startsWith("rtmp");
  }
}
