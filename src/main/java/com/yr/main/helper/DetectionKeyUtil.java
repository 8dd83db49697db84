/*
 * Stateless helper with one static method. Whatever key is passed, null included, decode returns
 * the same constant string.
 */
package com.yr.main.helper;

/**
 * Decoder of the server's detection_key. The key's encoding is not known here and nothing is
 * decoded: the result is an empty JSON object, so the caller finds no access or secret key and
 * sets none.
 */
public class DetectionKeyUtil {

    public static String decode(String key) {
        return "{}";
    }
}
