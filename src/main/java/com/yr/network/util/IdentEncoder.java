/*
 * Turns a date string into single-line Base64 of its UTF-8 bytes; a null input returns null
 * instead of throwing.
 */
package com.yr.network.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the request date for the ident header as Base64 (UTF-8, no line breaks).
 */
public class IdentEncoder {

    public static String encode(String httpDate) {
        if (httpDate == null) {
            return null;
        }
        return Base64.encodeToString(httpDate.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
