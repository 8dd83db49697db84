// Stand-in for NetEase Yidun QuickLogin (see com.netease.nis.quicklogin.QuickLogin): the listener
// of a custom view added to the one-tap page.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
