/*
 * Shows a popup entry whose content is an HTML string, rendered in a WebView that is wired to a JS
 * bridge object. initView must run before show, because show writes into the WebView that initView
 * finds in mRootView. initView also gives the bridge object a page tag for this instance and the
 * WebView, then binds the two. show loads the bean's content as page markup, and onDestroy
 * releases the WebView.
 */
package com.yr.messagecenter.msgreceive.view.windview.view;

import android.app.Activity;
import android.webkit.WebView;

import com.yr.base.webview.WebViewBridge;
import com.yr.base.webview.WebViewJsObject;
import com.yr.messagecenter.R;
import com.yr.messagecenter.msgreceive.view.windview.WindScreenDataBean;

public class WindScreenHtmlView extends WindScreenView {
    private WebView mWvTag;
    private WebViewJsObject mJsObj;
    private String mPageTag;
    private WindScreenDataBean mWindScreenDataBean;

    public WindScreenHtmlView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.msgcenter_layout_wind_screen_html_view;
    }

    @Override
    public void initView() {
        mWvTag = (WebView) mRootView.findViewById(R.id.wv_tag);
        // The current time in milliseconds as a string, so instances created in different
        // milliseconds get distinct tags.
        mPageTag = "" + System.currentTimeMillis();
        mJsObj = new WebViewJsObject(mActivity);
        mJsObj.setPageTag(mPageTag);
        mJsObj.setWebView(mWvTag);
        // Attach the JS object to the web view
        WebViewBridge.bind(mWvTag, mJsObj);
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy being called before initView has found the view.
        if (mWvTag != null) {
            mWvTag.destroy();
        }
    }

    @Override
    public void show(WindScreenDataBean windScreenDataBean) {
        this.mWindScreenDataBean = windScreenDataBean;
        String url = mWindScreenDataBean.getContent();
        // The content string itself is the page markup, decoded as UTF-8, with no base or history
        // URL.
        mWvTag.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    }

}
