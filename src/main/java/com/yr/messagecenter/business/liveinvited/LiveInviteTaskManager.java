/*
 * Schedules invitations to the live rooms of recommended anchors, through one process-wide
 * instance. startTask checks its gates: not a goddess user, the current activity allows the
 * window, fewer than three closes, not yet accepted, a non-empty anchor list and a positive delay.
 * After the configured delay it calls checkRecommendAnchorIsLiving, which removes the first anchor
 * and asks the server whether it is live. On no result or an error it moves to the next anchor; on
 * a result it opens LiveInvitedActivity and calls startTask again for another round.
 * LiveInvitedActivity reports closes and acceptance back through addUserCloseDialogNum and
 * changeAcceptInvite.
 */
package com.yr.messagecenter.business.liveinvited;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yr.base.BaseBizAppLike;
import com.yr.base.net.observer.BaseObserver;
import com.yr.base.net.rx.RxSchedulers;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.RecommendAnchorBean;
import com.yr.usermanager.model.UserInfo;

import java.util.List;

/**
 * 直播间邀请任务
 */
public class LiveInviteTaskManager {

    private static LiveInviteTaskManager INSTANCE = null;
    /**
     * Application context, so the long-lived singleton keeps no activity alive.
     */
    private Context mContext;
    private UserInfo mUserInfo;
    /**
     * 推荐主播数据列表
     */
    private List<RecommendAnchorBean> mListRecommendAnchor;
    /**
     * 用户关闭邀请直播弹窗次数
     */
    private int mUserCloseDialogNum = 0;
    /**
     * 是否接受直播间邀请
     */
    private boolean mIsAcceptInvite = false;



    private Disposable mDisposable;
    /**
     * The configured delay in seconds times 1000; for example, 20 becomes 20000.
     */
    private int mDelayTime;//毫秒
    /**
     * Replaced by a new handler on each startTask call that passes all gates.
     */
    private WeakHandler<LiveInviteTaskManager> mHandler;

    private LiveInviteTaskManager(Context context) {
        mContext = context.getApplicationContext();
        mUserInfo = UserSession.getInstance(mContext).getUserInfo();
        // User info is read only once; the anchor list again at each startTask.
        // checkRecommendAnchorIsLiving consumes the list from the front.
        mListRecommendAnchor = BaseBizAppLike.getInstance().getAppConfig().getRecommendAnchorDataList();
    }


    public static LiveInviteTaskManager getInstance(Context context) {
        // The context is only used by the first call, which builds the instance.
        if (null == INSTANCE) {
            // Double-checked creation guarded by the UserSession.class lock.
            synchronized (UserSession.class) {
                if (null == INSTANCE) {
                    INSTANCE = new LiveInviteTaskManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public void addUserCloseDialogNum() {
        // Once this reaches 3, both startTask and showLiveInviteDialog return before showing
        // anything.
        mUserCloseDialogNum++;
    }

    public void changeAcceptInvite(boolean isAccept) {
        mIsAcceptInvite = isAccept;
    }

    /**
     * 检测推荐列表中的主播是否存在正在开播者
     */
    public void checkRecommendAnchorIsLiving(){
        if(mListRecommendAnchor == null || mListRecommendAnchor.isEmpty()){
            return;
        }

        // Taking and removing the head means each anchor in the current list is checked at most
        // once. The recursion in the callbacks below ends when the list runs out.
        final RecommendAnchorBean recommendAnchor = mListRecommendAnchor.get(0);
        mListRecommendAnchor.remove(0);

        final String uid = recommendAnchor.getUid();
        final String nickName = recommendAnchor.getNickname();

        Observable<IsLiveStatusBean> observable = MsgApi.isLiveStatus(uid).compose(RxSchedulers.<IsLiveStatusBean>applySchedulers());

        // No view is passed and both toast hooks return false, so a failure in this background
        // check shows nothing to the user.
        BaseObserver<IsLiveStatusBean> observer = new BaseObserver<IsLiveStatusBean>(null) {

            @Override
            public void handleResult(IsLiveStatusBean data) {
                // A non-null status is taken as a live anchor, and its record id is what the live
                // room needs.
                if (null != data) {
                    showLiveInviteDialog(data.getRecord_id(), nickName);
                    // Starts the next round, which re-reads the anchor list and waits the
                    // configured delay again.
                    startTask();
                } else {
                    checkRecommendAnchorIsLiving();
                }
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                checkRecommendAnchorIsLiving();
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

        };
        observable.subscribeWith(observer);
        mDisposable = observer;
    }

    public void showLiveInviteDialog(String recordId, String name){

        // The gates are checked again here because the delay has passed since startTask ran.
        if (!ActivityStatusHelper.currentActivityIfAllowShowLiveInviteWindow(null)) {
            return;
        }

        Activity activity = ActivityStatusHelper.getCurrentShowActivity();

        if (activity == null) {
            return;
        }

        if(mUserCloseDialogNum>=3){
            return;
        }
        if(mIsAcceptInvite){
            return;
        }

        Intent intent = new Intent(activity, LiveInvitedActivity.class);
        intent.putExtra(LiveInvitedActivity.EXTRA_KEY_NAME, name);
        intent.putExtra(LiveInvitedActivity.EXTRA_KEY_RECORD_ID, recordId);
        activity.startActivity(intent);
    }




    /**启动定时任务
     *
     */
    @SuppressLint("HandlerLeak")
    public void startTask(){
        // mUserInfo was read once at construction, so this uses the user as of that moment.
        if (mUserInfo.isGoddess()) {
            return;
        }

        if (!ActivityStatusHelper.currentActivityIfAllowShowLiveInviteWindow(null)) {
            // Retries every 2 seconds for as long as the current activity disallows the window.
            // new Handler() binds to the calling thread's looper, so startTask must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTask();
                }
            }, 2000);
            return;
        }

        if(mUserCloseDialogNum>=3){
            return;
        }
        if(mIsAcceptInvite){
            return;
        }

        // The main screen's settings bring the list after app start, when this manager is made.
        mListRecommendAnchor = BaseBizAppLike.getInstance().getAppConfig().getRecommendAnchorDataList();
        if(mListRecommendAnchor == null  || mListRecommendAnchor.isEmpty()){
            return;
        }

        // Converted from seconds to milliseconds; zero or a negative value turns invitations off.
        mDelayTime = BaseBizAppLike.getInstance().getAppConfig().getDelayStartLiveInvitedTime() * 1000;
        if(mDelayTime <= 0){
            return;
        }

        // The handler holds the manager weakly and does nothing if it has been collected.
        mHandler = new WeakHandler<LiveInviteTaskManager>(this) {
            @Override
            public void handleMessage(Message msg) {
                LiveInviteTaskManager task = mWeakReferenceObject.get();
                if (null == task) {
                    return;
                }

                task.checkRecommendAnchorIsLiving();
            }

        };

        mHandler.sendEmptyMessageDelayed(0,mDelayTime);
    }
}
