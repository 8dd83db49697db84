/*
 * Relays recent-contact list changes from NIM to registered listeners. DataChangeUtil converts
 * each list into the app's chat-message bean form before delivery. Listeners live in a list
 * created on first add, so until one is registered onEvent only logs.
 */
package com.yr.messagecenter.msgreceive;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.yr.messagecenter.msgreceive.interfaces.OnChatListChangeListener;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentContactListMessageObserver implements Observer<List<RecentContact>> {
    private Context mContext;

    public RecentContactListMessageObserver(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null until the first add. Duplicates are kept, so a listener added twice is called twice per
     * change.
     */
    private List<OnChatListChangeListener> mOnChatListChangeListenerList;

    public void addOnChatListChangeListener(OnChatListChangeListener mOnChatListChangeListener) {
        if (mOnChatListChangeListenerList == null) {
            mOnChatListChangeListenerList = new ArrayList<>();
        }
        mOnChatListChangeListenerList.add(mOnChatListChangeListener);
    }
    public void removeOnChatListChangeListener(OnChatListChangeListener mOnChatListChangeListener) {
        if (mOnChatListChangeListenerList != null) {
            mOnChatListChangeListenerList.remove(mOnChatListChangeListener);
        }
    }

    @Override
    public void onEvent(List<RecentContact> recentContactList) {
        LogUtil.d("会话列表发生了变化");
        if (mOnChatListChangeListenerList != null) {
            for (OnChatListChangeListener mOnChatListChangeListener : mOnChatListChangeListenerList) {
                // The conversion runs again for every listener, so each one receives a separately
                // converted list.
                mOnChatListChangeListener.onDataChange(DataChangeUtil.changeRecentContactToIMChatMsgBean(recentContactList));
            }
        }
    }
}
