/*
 * Callback type for receiving changed conversations, already converted to message-center beans,
 * one list per change.
 */
package com.yr.messagecenter.msgreceive.interfaces;

import com.yr.messagecenter.bean.IMChatMsgBean;

import java.util.List;

/**
 * Told by RecentContactListMessageObserver of the conversations that changed.
 */
public interface OnChatListChangeListener {

    void onDataChange(List<IMChatMsgBean> changedList);
}
