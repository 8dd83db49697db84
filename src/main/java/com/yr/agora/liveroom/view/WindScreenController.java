/*
 * Plays two independent banner lanes over a live room: room-join notices and HTML trumpet
 * messages. showMessage routes each message by type into a queue, and each lane shows at most one
 * banner at a time, sliding it in, holding it, then sliding and fading it out. When that animation
 * ends, the lane polls its next message, and the HTML lane drains scene 1 before scene 2.
 * removeView empties the queues and cancels both animations, which ends the chain.
 */
package com.yr.agora.liveroom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.messagecenter.msgreceive.view.windview.WindScreenDataBean;
import com.yr.messagecenter.msgreceive.view.windview.view.WindScreenHtmlView;
import com.yr.messagecenter.msgreceive.view.windview.view.WindScreenLiveRoomJoinView;

import java.util.LinkedList;
import java.util.Queue;

public class WindScreenController extends BaseAttachableView {

    private FrameLayout joinContainer;
    private FrameLayout htmlContainer;

    private WindScreenLiveRoomJoinView joinView;
    private WindScreenHtmlView htmlView;

    /**
     * Scene 1 HTML messages; showNextHtml always polls this queue before secondaryHtmlQueue.
     */
    private Queue<LiveRoomMsgBean> primaryHtmlQueue = new LinkedList<>();
    private Queue<LiveRoomMsgBean> secondaryHtmlQueue = new LinkedList<>();
    private Queue<LiveRoomMsgBean> joinQueue = new LinkedList<>();

    private AnimatorSet joinAnimatorSet;
    private AnimatorSet htmlAnimatorSet;

    /**
     * Set in initView from the display metrics; while it is still 0 the banners get no horizontal
     * slide.
     */
    private float screenWidth;

    private boolean clickEnabled;
    private String roomId;
    private String anchorUid;

    public WindScreenController(Activity activity, ViewGroup container, boolean clickEnabled, String roomId, String anchorUid) {
        super(activity, container);
        this.clickEnabled = clickEnabled;
        this.roomId = roomId;
        this.anchorUid = anchorUid;
    }

    private void showNextJoin() {
        // A non-null joinView means a banner is on screen, so the new message stays queued until
        // onAnimationEnd calls back here.
        if (null != joinView) return;
        final LiveRoomMsgBean msgBean = joinQueue.poll();
        if (null == msgBean) return;
        if (null != joinContainer) {
            joinContainer.removeAllViews();
        }
        final WindScreenDataBean d = new WindScreenDataBean();
        d.setSendAvatarUrl(msgBean.getUser_avatar());
        d.setSenderId(msgBean.getUser_id() + "");
        // When the sender's goddess status is 1, the level shown is the anchor grade; otherwise it
        // is the user grade.
        if (msgBean.getUser_goddess_status() == 1) {
            d.setVipLevel(msgBean.getAnchor_grade());
        } else {
            d.setVipLevel(msgBean.getUser_grade());
        }
        d.setContent(msgBean.getMsg());
        //头像框
        d.setAvatar_frame(msgBean.getAvatar_frame());
        d.setUser_guardian(msgBean.getUser_guardian());

        joinView = new WindScreenLiveRoomJoinView(mActivity);
        joinView.setOnClick(new WindScreenLiveRoomJoinView.OnClickListener() {
            @Override
            public void onClick(String uid) {
                // Taps are swallowed when the controller was built with clickEnabled false.
                if (!clickEnabled) {
                    return;
                }
                DialogFragment dialog = LiveRoomUserInfoDialog.newInstance(uid, roomId, true, anchorUid, false);
                // The user dialog opens only from a FragmentActivity; any other activity ignores
                // the tap.
                if (mActivity instanceof FragmentActivity) {
                    dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }
            }
        });
        joinView.show(d);

        // Enters from 0.6 screen widths to the right; on a 1080 px screen it starts at 648 px.
        final ObjectAnimator in1 = ObjectAnimator.ofFloat(joinView, View.TRANSLATION_X, 0.6f * screenWidth, 0);
        in1.setDuration(500);
        // An alpha animation from 1 to 1 changes nothing visible and serves as a 1000 ms hold.
        final ObjectAnimator in2 = ObjectAnimator.ofFloat(joinView, View.ALPHA, 1, 1);
        in2.setDuration(1000);
        final ObjectAnimator out1 = ObjectAnimator.ofFloat(joinView, View.TRANSLATION_X, 0, -0.6f * screenWidth);
        out1.setDuration(500);
        final ObjectAnimator out2 = ObjectAnimator.ofFloat(joinView, View.ALPHA, 1, 0);
        out2.setDuration(500);
        joinAnimatorSet = new AnimatorSet();
        joinAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != joinContainer && null != joinView) {
                    // The view is attached only when the animation starts, so it never appears at
                    // rest before sliding.
                    joinContainer.addView(joinView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != joinContainer) {
                    joinContainer.removeAllViews();
                }
                joinView = null;
                // Only a normal end chains to the next message; onAnimationCancel does not.
                showNextJoin();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != joinContainer) {
                    joinContainer.removeAllViews();
                }
                joinView = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Order: slide in 500 ms, hold 1000 ms, then slide out and fade together for 500 ms, 2000
        // ms in all.
        joinAnimatorSet.play(in2).after(in1).before(out1).before(out2);
        joinAnimatorSet.start();
    }

    private void showNextHtml() {
        if (null != htmlView) return;
        LiveRoomMsgBean msgBean;
        // A scene 2 message is shown only once the scene 1 queue is empty.
        msgBean = primaryHtmlQueue.poll();
        if (null == msgBean) {
            msgBean = secondaryHtmlQueue.poll();
            if (null == msgBean) return;
        }
        if (null != htmlContainer) {
            htmlContainer.removeAllViews();
        }
        CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(msgBean.getMsg_type());
        // An unrecognised type is skipped by recursing straight to the next queued message.
        if (null == msgType) {
            showNextHtml();
            return;
        }
        htmlView = new WindScreenHtmlView(mActivity);
        WindScreenDataBean d = new WindScreenDataBean();
        d.setContent(msgBean.getMessage());
        htmlView.show(d);

        // Slides a full screen width and holds for 4000 ms, so each HTML banner takes 5000 ms.
        final ObjectAnimator in1 = ObjectAnimator.ofFloat(htmlView, View.TRANSLATION_X, screenWidth, 0);
        in1.setDuration(500);
        final ObjectAnimator in2 = ObjectAnimator.ofFloat(htmlView, View.ALPHA, 1, 1);
        in2.setDuration(4000);
        final ObjectAnimator out1 = ObjectAnimator.ofFloat(htmlView, View.TRANSLATION_X, 0, -screenWidth);
        out1.setDuration(500);
        final ObjectAnimator out2 = ObjectAnimator.ofFloat(htmlView, View.ALPHA, 1, 0);
        out2.setDuration(500);
        htmlAnimatorSet = new AnimatorSet();
        htmlAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != htmlContainer && null != htmlView) {
                    htmlContainer.addView(htmlView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != htmlContainer) {
                    htmlContainer.removeAllViews();
                }
                htmlView = null;
                // Chains the next HTML message once this one has left the screen.
                showNextHtml();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != htmlContainer) {
                    htmlContainer.removeAllViews();
                }
                htmlView = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        htmlAnimatorSet.play(in2).after(in1).before(out1).before(out2);
        htmlAnimatorSet.start();
    }

    @Override
    protected void initView() {
        joinContainer = (FrameLayout) mView.findViewById(R.id.fl_wind_screen_live_join);
        // Both containers come from the inflated wind-screen layout, one for each lane.
        htmlContainer = (FrameLayout) mView.findViewById(R.id.fl_wind_screen_trumpet);

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_layout_live_room_wind_screen;
    }

    @Override
    public void removeView() {
        super.removeView();
        // The queues are emptied before the cancels. Android's cancel also fires onAnimationEnd,
        // which calls showNext, and that then finds nothing to show.
        primaryHtmlQueue.clear();
        secondaryHtmlQueue.clear();
        joinQueue.clear();
        if (null != joinAnimatorSet) {
            joinAnimatorSet.cancel();
        }
        if (null != htmlAnimatorSet) {
            htmlAnimatorSet.cancel();
        }
        joinView = null;
        htmlView = null;
        joinContainer.removeAllViews();
        htmlContainer.removeAllViews();
    }

    public void showMessage(LiveRoomMsgBean msgBean) {
        // Attaches the wind-screen layout before anything is queued.
        super.addView();
        CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(msgBean.getMsg_type());
        // Messages whose type CustomerNotificationMsgType does not recognise are dropped.
        if (null == msgType) return;
        if (CustomerNotificationMsgType.LIVE_JOIN == msgType) {
            // 进场
            joinQueue.offer(msgBean);
            showNextJoin();
        } else if (CustomerNotificationMsgType.ROOM_TOAST_TRUMPET_HTML == msgType) {
            // 弹窗
            int scene = msgBean.getScene();
            // Scenes other than 1 and 2 are not queued, but showNextHtml still runs for any
            // messages already waiting.
            if (1 == scene) {
                primaryHtmlQueue.offer(msgBean);
            } else if (2 == scene) {
                secondaryHtmlQueue.offer(msgBean);
            }
            showNextHtml();
        }
    }
}
