/*
 * Stand-in for the NetEase yunxin base library (inside the NIM avchat SDK): URL-encoding of a query string, keeping its = and & separators.
 */
package com.netease.yunxin.base.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class URIUtils {

    public static String encodeQuery(String query, String charset) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(eq < 0 ? URLEncoder.encode(pair, charset)
                    : URLEncoder.encode(pair.substring(0, eq), charset) + "=" + URLEncoder.encode(pair.substring(eq + 1), charset));
        }
        return out.toString();
    }
}
