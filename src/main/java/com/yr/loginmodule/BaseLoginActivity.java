/*
 * Base class for login screens that answers the video-chat, message-notification and live-invite
 * checks with false and ignores the passed map. As a result, none of these interrupts the user
 * during login, and subclasses only need to supply the presenter type T.
 */
package com.yr.loginmodule;

import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;

import java.util.HashMap;

public abstract class BaseLoginActivity<T extends IPresenter> extends YRBaseActivity<T> implements VideoChatChecker, MsgNotificationChecker, LiveInviteChecker {

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> map) {
        return false;
    }
}
