// Stand-in for NetEase Yidun QuickLogin (see com.netease.nis.quicklogin.QuickLogin): the result of
// the one-pass login, a token and access code for the app's server to check with the carrier.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
