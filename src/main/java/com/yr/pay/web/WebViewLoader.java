package com.yr.pay.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yr.tool.loading.LoadingDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class WebViewLoader {
    private Activity activity;
    private boolean intentLaunched;
    private String referer;
    private Dialog loadingDialog;
    private WebView webView;

    /**
     * With a null act, initWebView returns early and webView stays null.
     */
    public WebViewLoader(Activity act) {
        initWebView(act);
        activity = act;
    }

    /**
     * Builds the dialog on first use and reuses it until dismissLoading clears the reference.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.showDefaultLoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /**
     * The field is nulled so the next showLoading builds a fresh dialog.
     */
    public void dismissLoading() {
        LoadingDialogHelper.dismissLoadingDialog(loadingDialog);
        loadingDialog = null;
    }

    /**
     * Null or empty html is ignored; otherwise intentLaunched is reset so the new page may launch
     * one payment app.
     */
    public void loadHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            showLoading();
            intentLaunched = false;
            webView.loadData(html, "text/html", "UTF-8");
        }
    }

    private boolean isPayScheme(String uri) {
        if (uri.startsWith("alipays://") || uri.startsWith("weixin://")) {
            return true;
        }
        return false;
    }

    private void initWebView(Context act) {
        if (act == null) {
            return;
        }
        webView = new WebView(act);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 8388608 is 8 × 1024 × 1024 bytes, an 8 MiB app cache.
        webSettings.setAppCacheMaxSize(8388608);
        webSettings.setAppCachePath(act.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        // CookieManager is process-wide, so this affects every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Hand payment app schemes to the system once per load
                if (isPayScheme(url) && !intentLaunched) {
                    // A failure to start the intent, such as no app handling the scheme, is only
                    // logged; the flag is still set and the URL is still consumed.
                    try {
                        dismissLoading();
                        final Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intentLaunched = true;
                    return true;
                }
                Uri uri = Uri.parse(url);
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", referer);
                view.loadUrl(url, headers);
                referer = uri.getScheme() + "://" + uri.getHost();
                return true;
            }
        });
    }

    /**
     * this.referer is set from url's own origin, while the referer argument is only sent as a
     * header on this first request; with an empty referer no extra headers are sent.
     */
    public void loadUrl(String url, String referer) {
        if (!TextUtils.isEmpty(url)) {
            showLoading();
            Uri uri = Uri.parse(url);
            this.referer = uri.getScheme() + "://" + uri.getHost();
            intentLaunched = false;
            if (TextUtils.isEmpty(referer)) {
                webView.loadUrl(url);
                return;
            }
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Must be the last call, since any later load would use the nulled webView.
     */
    public void destroyWebView() {
        webView.destroy();
        webView = null;
    }
}
