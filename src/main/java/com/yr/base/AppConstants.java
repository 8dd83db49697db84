/*
 * Both ids are copied once, at class initialization; later changes to AppKeys are not seen here.
 */
package com.yr.base;

/**
 * Third-party app ids, read from AppKeys (which the launch screen fills from the server) when this
 * class is first used.
 */
public class AppConstants {

    public static final String WX_APP_ID = AppKeys.weChatAppId;

    public static final String QQ_APP_ID = AppKeys.qqAppId;
}
