/*
 * attach turns on the settings and registers the object in one step, and bind is another name for
 * it. Objects added with addJavascriptInterface appear to scripts on the next page load. That is
 * why both screens call attach before loadUrl.
 */
package com.yr.base.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Connects a WebView to the app: turns on scripts and DOM storage and exposes the page's
 * WebViewJsObject to its scripts.
 */
public class WebViewBridge {

    /**
     * Name under which scripts find the object, as window.android.
     */
    public static final String JS_OBJECT_NAME = "android";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void attach(WebView webView, WebViewJsObject jsObject) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(jsObject, JS_OBJECT_NAME);
    }

    /**
     * Same as attach.
     */
    public static void bind(WebView webView, WebViewJsObject jsObject) {
        attach(webView, jsObject);
    }
}
