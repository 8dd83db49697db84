/*
 * Shows one web page as a tab. newInstance stores the url in the arguments. initEventAndData
 * builds the WebView once, attaches the script bridge and the progress bar, then loads the url,
 * and onDestroy releases the WebView. The webView field also marks that setup has already run.
 */
package com.yr.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.webview.WebViewBridge;
import com.yr.base.webview.WebViewJsObject;

/**
 * A tab that shows one web page, with the app's script bridge. Links inside the page open in the
 * same tab.
 */
public class WebFragment extends BaseFragment<IPresenter> {

    private static final String ARG_URL = "url";

    private WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        // Arguments survive re-creation of the fragment by the system, unlike constructor fields,
        // so the url is read back from them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_web;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (webView != null) {
            // The content view is kept across view recreation, and so is the loaded page.
            return;
        }
        webView = mContentView.findViewById(R.id.wv_web);
        final ProgressBar progressBar = mContentView.findViewById(R.id.pb_web_progress);
        WebViewJsObject jsObject = new WebViewJsObject(mActivity);
        // The current time in milliseconds serves as the tag that tells this page instance apart
        // from others.
        jsObject.setPageTag(String.valueOf(System.currentTimeMillis()));
        jsObject.setWebView(webView);
        WebViewBridge.attach(webView, jsObject);
        // Any WebViewClient that keeps the default link handling makes links load in this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 percent and shows again when a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // With no url the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared so the early return in initEventAndData never keeps a destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
