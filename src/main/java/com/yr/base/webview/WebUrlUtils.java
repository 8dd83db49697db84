/*
 * Classifies web URLs by file extension: getFileExtension cuts off the fragment, query and path to
 * return the suffix of the last segment, and isStaticResource or isHtml test such a suffix,
 * trimmed and lowercased, against fixed lists. The only state is a static set filled once when the
 * class loads.
 */
package com.yr.base.webview;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class WebUrlUtils {

    /**
     * Entries are all lowercase because lookups lowercase their input first; html and htm are
     * included, so pages also count as static.
     */
    private static Set<String> resourceExtensions = new HashSet<>();
    static{
        resourceExtensions.add("js");
        resourceExtensions.add("css");

        resourceExtensions.add("png");
        resourceExtensions.add("jpg");
        resourceExtensions.add("jpeg");
        resourceExtensions.add("gif");
        resourceExtensions.add("webp");
        resourceExtensions.add("bmp");
        resourceExtensions.add("ico");


        resourceExtensions.add("ttf");
        resourceExtensions.add("woff");
        resourceExtensions.add("woff2");
        resourceExtensions.add("otf");
        resourceExtensions.add("eot");
        resourceExtensions.add("svg");

        resourceExtensions.add("html");
        resourceExtensions.add("htm");
    }


    /**
     * 是否是静态文件
     * @param ext 文件后缀名
     */
    public static boolean isStaticResource(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        return resourceExtensions.contains(ext.toLowerCase().trim());
    }


    /**
     * 提取出URL中的文件后缀名
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        int pos = url.lastIndexOf('#');
        // Cuts only when the mark is past index 0, so "?a" stays whole.
        if(pos > 0)
            url = url.substring(0 , pos);

        pos = url.lastIndexOf('?');
        if(pos > 0)
            url = url.substring(0 , pos);

        pos = url.lastIndexOf('/');
        if(pos >= 0)
            url = url.substring(pos + 1);

        // Segments with spaces, '+' or other characters give ""; for example
        // ".../app.min.js?v=2#top" reaches "app.min.js" and returns "js".
        if (url.isEmpty() || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", url))
            return "";
        else {
            pos = url.lastIndexOf('.');
            if(pos >= 0)
                return url.substring(pos + 1);
            else
                return "";
        }
    }


    /**
     * 是否是html
     */
    public static boolean isHtml(String ext) {
        if (TextUtils.isEmpty(ext))
            return false;

        ext = ext.toLowerCase().trim();
        return ext.equals("html") || ext.equals("htm");
    }


}
