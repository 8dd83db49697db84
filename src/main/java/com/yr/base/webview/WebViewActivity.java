/*
 * Hosts a full-screen WebView. onCreate reads the url, title and referrer extras, attaches the
 * script bridge and wires two clients. One routes links through handleLink; the other drives the
 * progress bar and, when no title extra was given, the top bar title. Back steps through the page
 * history before closing, and onDestroy releases the WebView.
 */
package com.yr.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.yr.base.helper.LinkOpener;
import com.yr.base.R;
import com.yr.router.RouterUtils;
import com.yr.uikit.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * The page behind the route web_view/index: shows the web page of the "url" extra under a top bar.
 * The bar shows the "title" extra, or the page's own title when there is none; "referrer" goes
 * out as the Referer header of the first request.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_REFERRER = "referrer";

    private WebView webView;
    private TopBarView topBar;
    private ProgressBar progressBar;
    private String fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_web_view);
        topBar = findViewById(R.id.top_bar_web);
        progressBar = findViewById(R.id.pb_web_progress);
        webView = findViewById(R.id.wv_web);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        fixedTitle = intent.getStringExtra(EXTRA_TITLE);
        String referrer = intent.getStringExtra(EXTRA_REFERRER);
        // With no title extra this sets null, and onReceivedTitle fills the bar later.
        topBar.setTitle(fixedTitle);

        WebViewJsObject jsObject = new WebViewJsObject(this);
        // The millisecond time tags this page instance.
        jsObject.setPageTag(String.valueOf(System.currentTimeMillis()));
        jsObject.setWebView(webView);
        WebViewBridge.attach(webView, jsObject);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays pages out at their declared width and
        // zooms out to fit the screen.
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return handleLink(link);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // fixedTitle is checked at each title change, so a title extra always wins over
                // the page's titles.
                if (TextUtils.isEmpty(fixedTitle)) {
                    topBar.setTitle(title);
                }
            }
        });

        // With no url the screen stays blank under the bar and no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(referrer)) {
            webView.loadUrl(url);
        } else {
            // The extra headers apply only to this first load; pages reached later through links
            // do not carry them.
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referrer);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Web pages and static files stay in this page; a download (a file that is no web resource,
     * such as an apk) goes to the browser; any other link goes to LinkOpener, which opens the
     * app's own links through the router.
     *
     * @return true when the WebView must not load the link itself
     */
    private boolean handleLink(String link) {
        // Returning true for an empty link blocks the load and opens nothing.
        if (TextUtils.isEmpty(link)) {
            return true;
        }
        // The "http" prefix also covers https. For an http link with no extension, ext is empty,
        // so the method returns false and the link loads here. A file: link always loads here
        // whatever its extension, because the browser test needs the http prefix.
        if (link.startsWith("http") || link.startsWith("file:")) {
            String ext = WebUrlUtils.getFileExtension(link);
            if (link.startsWith("http") && !TextUtils.isEmpty(ext) && !WebUrlUtils.isStaticResource(ext)) {
                RouterUtils.openInBrowser(this, link);
                return true;
            }
            return false;
        }
        // Any other scheme, such as an app link, is handed off and never loaded by the WebView.
        LinkOpener.openLink(this, link);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only when there is nothing left
        // to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // After destroy the WebView must not be used again.
            webView.destroy();
        }
        super.onDestroy();
    }
}
