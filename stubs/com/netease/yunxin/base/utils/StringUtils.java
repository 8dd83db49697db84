/*
 * Stand-in for the NetEase yunxin base library (inside the NIM avchat SDK): empty-string checks.
 */
package com.netease.yunxin.base.utils;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
