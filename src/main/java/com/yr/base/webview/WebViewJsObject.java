/*
 * Holds per-page state for the bridge. The activity is fixed at construction, while the WebView
 * and the tag are set later by setters; both screens set them before attaching the object.
 */
package com.yr.base.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object a page's scripts reach through WebViewBridge. It knows the hosting Activity, the
 * WebView it serves and a tag naming the page instance.
 */
public class WebViewJsObject {

    private final Activity activity;
    private WebView webView;
    private String pageTag;

    public WebViewJsObject(Activity activity) {
        this.activity = activity;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
