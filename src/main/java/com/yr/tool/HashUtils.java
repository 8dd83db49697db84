/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex.
 */
package com.yr.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * MD5 摘要，输出 32 位小写十六进制
     */
    public static String hash(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // String.valueOf makes a null input hash the text null instead of throwing.
        byte[] bytes = digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes the byte unsigned, so -1 prints as ff; the 16 digest bytes
            // give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
