// Stand-in for the QQ Connect SDK (see com.tencent.tauth.Tencent): an error a QQ request reports.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
