/*
 * Shows a vertical list of videos loaded from UserApi.getYoungVideoList in a RecyclerView backed
 * by YoungVideoAdapter, and locks the user into that screen. The system back key does nothing, and
 * the back button pauses playback and opens the password screen. Each checker method returns
 * false, so audio calls, video calls, message notifications and live invites are all refused while
 * this activity is the one asked. A one-shot 40-minute timer started during setup shows one tip
 * dialog, and onResume shows another when the clock is between 22:00 and 06:00. The timer's
 * Disposable is static so cancelTimer can be called without an instance.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.LogUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;
import com.yr.userinfo.business.youngpeople.YoungVideoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class YoungPeopleVideoListActivity extends YRBaseActivity
        implements MsgNotificationChecker, VideoChatChecker, AudioChatChecker, LiveInviteChecker {

    private RecyclerView recyclerView;
    private YoungVideoAdapter adapter;

    /**
     * Shared by every instance; startTimer overwrites it, so cancelTimer can only stop the most
     * recently started timer.
     */
    private static Disposable disposable;

    /**
     * 取消计时器
     */
    public static void cancelTimer() {
        // The null and isDisposed checks make repeated calls, or calls before any timer started,
        // do nothing.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        // Observable.timer emits one value after 40 minutes and then completes, so onNext shows
        // the dialog once and onComplete disposes. observeOn moves that callback to the main
        // thread, where the fragment manager used by showTipDialog must be used.
        Observable.timer(40, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        showTipDialog(1, 3);
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping this handle is what lets cancelTimer, called from onDestroy,
                        // stop a timer that has not fired yet.
                        disposable = d;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_youngpeople_video_list;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_user_list);
        adapter = new YoungVideoAdapter(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // dataCheck runs before the observer, so handleResult receives only the extracted list. On
        // failure the message is only logged and the adapter keeps its empty data.
        UserApi.getYoungVideoList()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetYoungVideoListRespBean.VideoList>>(this) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {
                        LogUtil.log(e.getMessage());
                    }

                    @Override
                    public void handleResult(List<GetYoungVideoListRespBean.VideoList> data) {
                        adapter.setNewData(data);
                    }
                });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.pausePlayer();
                }
                // Leaving goes through the password screen with mode 4. Playback is paused first
                // so no video keeps running behind it.
                UserInfoNavigator.openYoungPeoplePassword(mContext, 4, "");
            }
        });
        // Runs on every creation, so each new instance restarts the 40-minute count and replaces
        // the static handle.
        startTimer();
    }

    /**
     * Returning false from this and the other three checker methods blocks calls, notifications
     * and invites while this screen is the current one.
     */
    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> extras) {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * The empty body drops the system back key, so the only way out is the back button and the
     * password screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so the dialog cannot fire against a
        // destroyed activity; the player is released only after that.
        cancelTimer();
        super.onDestroy();
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused whenever the activity leaves the foreground, but onResume does not
        // restart it.
        super.onPause();
        if (adapter != null) {
            adapter.pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so coming back to the screen during the window shows the
        // dialog again.
        if (isInTimeRange(22, 00, 6, 00)) {
            showTipDialog(2, 4);
        }
    }

    private void showTipDialog(int type, int unit) {
        // The class's simple name is used as the fragment tag.
        YoungPeopleLongTimeDialog.newInstance(type, unit).show(getSupportFragmentManager(), YoungPeopleLongTimeDialog.class.getSimpleName());
    }

    /**
     * 判断当前时间是否在时间段内
     */
    public static boolean isInTimeRange(int smallTimeHour, int smallTimeMinute, int longTimeHour, int longTimeMinute) {
        // Begin and end start as copies of the current time with only hour and minute replaced, so
        // they fall on today's date and keep the current seconds.
        long curTimeStamp = System.currentTimeMillis();
        final Time curTime = new Time();
        curTime.set(curTimeStamp);

        final Time beginTime = new Time();
        beginTime.set(curTimeStamp);
        beginTime.hour = smallTimeHour;
        beginTime.minute = smallTimeMinute;

        final Time endTime = new Time();
        endTime.set(curTimeStamp);
        endTime.hour = longTimeHour;
        endTime.minute = longTimeMinute;

        boolean betweenTodayStartAndLastEnd = false;
        // Begin not earlier than end means the window crosses midnight. Begin is moved back one
        // day, and the time counts if it is between yesterday's begin and today's end, or at or
        // after today's begin (nextTime). For 22:00 to 06:00: at 03:00 it lies between yesterday
        // 22:00 and today 06:00, so true; at 23:30 it is past 06:00 but not before today 22:00, so
        // true; at 12:00 both tests fail, so false.
        if (!beginTime.before(endTime)) {
            beginTime.set(beginTime.toMillis(true) - 1000 * 60 * 60 * 24);
            betweenTodayStartAndLastEnd = !curTime.before(beginTime) && !curTime.after(endTime);
            final Time nextTime = new Time();
            nextTime.set(beginTime.toMillis(true) + 1000 * 60 * 60 * 24);
            if (!curTime.before(nextTime)) {
                betweenTodayStartAndLastEnd = true;
            }
        } else {
            // For a window inside one day, such as 08:00 to 18:00, both ends are inclusive.
            betweenTodayStartAndLastEnd = !curTime.before(beginTime) && !curTime.after(endTime);
        }
        return betweenTodayStartAndLastEnd;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> extras) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> extras) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> extras) {
        return false;
    }
}
