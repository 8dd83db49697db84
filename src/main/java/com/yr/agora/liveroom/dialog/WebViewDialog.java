/*
 * Shows a web page in a bottom dialog whose WebView carries a JavaScript bridge. getInstance
 * stores the URL in arguments, and initEventAndData restores it, with saved state winning.
 * initView attaches the bridge object and sets a client that routes links by host. It then enables
 * JavaScript and zoom, sets caching and loads the URL.
 */
package com.yr.agora.liveroom.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yr.agora.R;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.webview.WebViewBridge;
import com.yr.base.webview.WebViewJsObject;

public class WebViewDialog extends BaseDialogFragment implements View.OnClickListener {
    private String url;
    private WebView webView;
    private WebViewJsObject jsObject;
    private String pageTag;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    public static WebViewDialog getInstance(String url) {
        Bundle bundle = new Bundle();
        WebViewDialog dialog = new WebViewDialog();
        bundle.putString("live_room_web_url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    private static boolean isSameHost(String first, String second) {
        String host = Uri.parse(first).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(second).getHost());
    }


    private void initView() {
        webView = mRootView.findViewById(R.id.webview_dialog);
        // The current time in milliseconds, as a string, tags this page for the JS object.
        pageTag = "" + System.currentTimeMillis();
        jsObject = new WebViewJsObject(mActivity);
        jsObject.setPageTag(pageTag);
        jsObject.setWebView(webView);
        // The bridge is attached before any page is loaded, so it is in place for the first page.
        WebViewBridge.attach(webView, jsObject);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the page's own host load in this WebView; other hosts are handed to
                // another app, away from the bridge.
                if (isSameHost(WebViewDialog.this.url, url)) {
                    return false;
                }
                // With no app to open the link, the exception is swallowed and true is still
                // returned, so the link is dropped rather than loaded here.
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持双击放大
        webSettings.setSupportZoom(true);
        //流式适应显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //显示缩放控制
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_webview;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString("live_room_web_url");
        }

        if (null != savedInstanceState) {
            url = savedInstanceState.getString("live_room_web_url");
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_web_url", url);
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }
}
