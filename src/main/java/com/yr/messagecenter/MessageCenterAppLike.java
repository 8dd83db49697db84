/*
 * Serves as the message module's process-wide entry point: onCreate stores this object as the
 * singleton, keeps the application context, subscribes to the default EventBus, initializes IM
 * through IMMessageHelper and exposes it as the IIMMessageManager, then starts the live-invite
 * task. After that, a LoginEvent triggers an IM login, and a LogoutEvent clears the cache and then
 * logs IM out. Both handlers run on the main thread.
 */
package com.yr.messagecenter;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.yr.base.SurfCallback;
import com.yr.common.event.LoginEvent;
import com.yr.common.event.LogoutEvent;
import com.yr.messagecenter.business.liveinvited.LiveInviteTaskManager;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.util.CacheHelper;
import com.yr.tool.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterAppLike implements SurfCallback {
    private Context mContext;
    private static MessageCenterAppLike mApp;
    private IIMMessageManager mImManager;
    
    private MixPushConfig mPushConfig;

    /**
     * Throws instead of creating an instance, so any caller that runs before onCreate fails fast
     * rather than getting a half-built object.
     */
    public static MessageCenterAppLike getInstance(){
        if (mApp == null){
            throw new RuntimeException("MessageCenterAppLike should onCreate first.");
        }
        return mApp;
    }

    public IIMMessageManager getIMessageManager(){
        return mImManager;
    }

    public MixPushConfig getPushConfig() {
        return mPushConfig;
    }
    public void onCreate(Context context) {
        LogUtil.log("MessageCenterAppLike=======onCreate()");
        // Keeps the application context so the stored reference is not tied to whatever component
        // passed the context in.
        mContext = context.getApplicationContext();
        mApp = this;

        // Registration is what makes onEventLogin and onEventLogout receive LoginEvent and
        // LogoutEvent posts on the default bus.
        EventBus.getDefault().register(this);
        //IM管理
        IMMessageHelper helper = IMMessageHelper.getInstance(mContext);
        helper.initIM();
        mImManager = helper;
        //初始化单例并启动任务
        LiveInviteTaskManager.getInstance(mContext).startTask();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent event){
        LogUtil.log("MessageCenterAppLike=======onEventLogin()");
        mImManager.login();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(LogoutEvent event){

        CacheHelper.clearAllCache(mContext);
        mImManager.logOut();
    }

    /**
     * Only stores the value; getPushConfig returns null until this has been called.
     */
    public void setPushConfig(MixPushConfig mPushConfig) {
        this.mPushConfig = mPushConfig;
    }
}
