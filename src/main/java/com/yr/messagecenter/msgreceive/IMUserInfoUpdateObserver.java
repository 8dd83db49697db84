/*
 * Relays batches of NIM user-profile changes to registered listeners. Each listener receives the
 * batch after DataChangeUtil converts it into the app's own bean form. Listeners live in a list
 * created on first add, so until one is registered onEvent only logs.
 */
package com.yr.messagecenter.msgreceive;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.msgreceive.interfaces.OnIMUserInfoChangeListener;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IMUserInfoUpdateObserver implements Observer<List<NimUserInfo>> {
    private Context mContext;

    public IMUserInfoUpdateObserver(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null until the first add. Duplicates are kept, so a listener added twice is called twice per
     * batch.
     */
    private List<OnIMUserInfoChangeListener> mOnIMUserInfoChangeListenerList;

    public void addOnIMUserInfoChangeListener(OnIMUserInfoChangeListener mOnIMUserInfoChangeListener) {
        if (mOnIMUserInfoChangeListenerList == null) {
            mOnIMUserInfoChangeListenerList = new ArrayList<>();
        }
        mOnIMUserInfoChangeListenerList.add(mOnIMUserInfoChangeListener);
    }

    /**
     * Removing before any add, or removing an unknown listener, does nothing.
     */
    public void removeOnIMUserInfoChangeListener(OnIMUserInfoChangeListener mOnIMUserInfoChangeListener) {
        if (mOnIMUserInfoChangeListenerList != null) {
            mOnIMUserInfoChangeListenerList.remove(mOnIMUserInfoChangeListener);
        }
    }

    @Override
    public void onEvent(List<NimUserInfo> nimUserInfos) {
        LogUtil.d("用户资料发生了变化");
        if (mOnIMUserInfoChangeListenerList != null) {
            for (OnIMUserInfoChangeListener mOnIMUserInfoChangeListener : mOnIMUserInfoChangeListenerList) {
                // The conversion runs again for every listener, so each one gets its own converted
                // list rather than a shared one.
                mOnIMUserInfoChangeListener.onDataChange(DataChangeUtil.changeNimUserInfoToIMUserInfoBean(nimUserInfos));
            }
        }
    }
}
