/*
 * Holds third-party SDK identifiers as public static, non-final strings, so any code can read them
 * or reassign them at runtime.
 */
package com.yr.base;

/**
 * className : AppKeys
 * description : App中相关的三方Key
 */

public class AppKeys {

    public static  String weChatAppId="YOUR_WECHAT_APP_ID";
    public static  String weChatOpenAppId="YOUR_WECHAT_OPEN_APP_ID";

    public static  String umengAppSecret="YOUR_UMENG_APP_SECRET";

    public static  String qqAppId="YOUR_QQ_APP_ID";
}
