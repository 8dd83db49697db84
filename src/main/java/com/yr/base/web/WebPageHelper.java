/*
 * Starts WebViewActivity with only the url extra, so the screen has no fixed title and no referrer
 * and shows the page's own title.
 */
package com.yr.base.web;

import android.app.Activity;
import android.content.Intent;

import com.yr.base.webview.WebViewActivity;

/**
 * Opens a web address in the app's own web screen.
 */
public class WebPageHelper {
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url));
    }
}
