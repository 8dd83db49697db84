/*
 * Routes a link: http and https links open through the fixed web_view route with the link as its
 * url extra, miyueapp links are routed as they stand, and any other link is ignored.
 */
package com.yr.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

/**
 * 通用跳转，打开网页
 */

public class LinkOpener {
  public static void openLink(Context context, String openUrl) {
    // A null or empty link does nothing.
    if (TextUtils.isEmpty(openUrl)) {
      return;
    }
    // web链接
    if (openUrl.startsWith("http")) {
      RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/web_view/index");
      request.putString("url", openUrl);
      request.go(context);
    }
    // native
    else if (openUrl.startsWith("miyueapp")) {
      Router.getInstance().createRequest(openUrl).go(context);
    }
  }
}
