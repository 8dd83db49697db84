// Stand-in for NetEase Yidun QuickLogin (see com.netease.nis.quicklogin.QuickLogin): the result of
// prefetching the masked mobile number.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
