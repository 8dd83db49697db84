/*
 * Runs the random PK matching panel: while matching is on, it asks the server for a random
 * opponent and invites that user. A failed match or a failed invite is retried one second later
 * while the flag stays on. The matching flag and the held disposable are the shared state that
 * lets a stop drop the pending request and have late results ignored. setMatching takes the
 * current state and flips it, so false starts matching and true stops it and resets the labels. A
 * successful invite posts the PK id on the default EventBus, notifies the MatchCallback, then
 * stops matching.
 */
package com.yr.agora.business.live.liveroom.pk.view.pkdialog;

import io.reactivex.disposables.Disposable;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.LiveMatchUserInfo;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.holder.IntHolder;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;

import org.greenrobot.eventbus.EventBus;

public class PkMatchDialog extends BaseAttachableView<PKArenaActivity> implements View.OnClickListener {

    private MatchCallback mMatchCallback;
    /**
     * True only between a start through setMatching(false) and the next stop; callbacks that
     * arrive after a stop see false and neither invite nor retry.
     */
    private boolean matching = false;

    TextView tipText;
    Button pkButton;
    ImageView avatarImage;

    /**
     * Holds the observer of the latest random-match request so that a new request or a stop can
     * dispose it first.
     */
    private Disposable disposable;

    public PkMatchDialog(PKArenaActivity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public void addView() {
        super.addView();
        // Shows the panel idle on attach: passing true clears the flag, sets the start labels and
        // disposes any request left over.
        setMatching(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_match_pk;
    }

    @Override
    protected void initView() {
        tipText = (TextView) mView.findViewById(R.id.tv_pk_tip);
        pkButton = (Button) mView.findViewById(R.id.btn_pk);
        avatarImage = (ImageView) mView.findViewById(R.id.civ_match_avatar);

        String userAvatar = UserSession.getInstance(mActivity).getUserInfo().getAvatar();
        ImageLoader.load(mActivity, userAvatar, avatarImage);

        pkButton.setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public void requestMatch()
    {
        // Drops an earlier match request still in flight, so at most one random-match observer is
        // held per dialog.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
        ResultObserver<LiveMatchUserInfo> observer = new ResultObserver<LiveMatchUserInfo>(mActivity) {
                    @Override
                    public void handleResult(LiveMatchUserInfo result) {
                        if (matching) {
                            inviteUser(result.getUid(), result);
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        // Business errors are not toasted, since a failed match only leads to a
                        // silent retry below.
                        return false;
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String msg) {
                        if (matching) {
                            requestMatchLater();
                        }
                    }
                };
        AgoraApi.randomMatch()
                .map(RespTransformers.<LiveMatchUserInfo>dataCheck())
                .subscribeWith(observer);
        // subscribeWith returns the same observer, which is kept as the Disposable handle for
        // later cancels.
        disposable = (Disposable) observer;
    }


    private void requestMatchLater() {
        //延迟1秒候重新发起匹配
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMatch();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pk) {
            // Passing the current state toggles it: while matching, true stops it; while idle,
            // false starts it.
            setMatching(matching);
        } else if (view.getId() == R.id.iv_back) {
            // Stopping matching before leaving keeps a late match result from inviting anyone once
            // the panel is gone.
            setMatching(true);
            mActivity.clearContent();
            mActivity.showSendView();
        }

    }

    public void inviteUser(String uid, final LiveMatchUserInfo result) {
        AgoraApi.invitePk(uid, 2, 1)
                .map(RespTransformers.<LiveRoomInviteBean>dataCheck())
                .subscribeWith(new ResultObserver<LiveRoomInviteBean>(mActivity) {
                    @Override
                    public void handleResult(LiveRoomInviteBean bean) {
                        // The PK id from the invite reply is posted wrapped in an IntHolder before
                        // the callback gets the matched user's info.
                        EventBus.getDefault().post(new IntHolder(bean.getPkId()));
                        if (null != mMatchCallback) {
                            mMatchCallback.onMatched(result);
                        }
                        // Stops matching after a successful invite so no further requests or
                        // retries are started from results.
                        setMatching(true);
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String msg) {
                        // Matching goes on after the same 1 s delay as a failed match.
                        if (matching) {
                            requestMatchLater();
                        }
                    }

                });
    }


    public void setMatching(boolean matching) {
        // The argument is the state before the toggle: false means idle, so matching starts and a
        // request goes out at once.
        if (!matching) {
            this.matching = true;
            tipText.setText("系统正在自动匹配PK对象...");
            pkButton.setText("取消匹配");
            requestMatch();
        } else {
            this.matching = false;
            tipText.setText("系统将会自动匹配PK对象");
            pkButton.setText("发起PK");
            //如果已发出请求，取消
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void setMatchCallback(MatchCallback matchCallback) {
        mMatchCallback = matchCallback;
    }

    public interface MatchCallback {
        void onMatched(LiveMatchUserInfo userInfo);
    }

}
