// Stand-in for the QQ Connect SDK (see com.tencent.tauth.Tencent): its request codes.
package com.tencent.connect.common;

public class Constants {

    /** The request code of the QQ login's activity result. */
    public static final int REQUEST_LOGIN = 11101;
}
