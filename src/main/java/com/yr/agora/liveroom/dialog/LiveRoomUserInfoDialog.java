/*
 * Shows a bottom-anchored dialog with a live-room user's profile card and lets the viewer act on
 * that user. Fragment arguments, or saved state, supply the user, record and room ids plus the
 * viewer's role. initView wires the views and click handling, then loadUserInfo fetches the
 * profile and bindUserInfo fills the views from it. onClick dispatches by view id: the grade cards
 * flip using shared animator sets, and other taps follow, chat, open the profile, mention the user
 * over EventBus, or open a role-dependent action sheet whose choices call the manager, mute and
 * blacklist endpoints. userInfo stays null until the fetch succeeds, and every click is refused
 * until then.
 */
package com.yr.agora.liveroom.dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.yr.user.UserSession;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.holder.FlagHolder;
import com.yr.agora.holder.StringPair;
import com.yr.agora.dialog.medal.MedalDialog;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.net.observer.BaseResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.uikit.dialog.ActionSheetDialog;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.model.BaseRespBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LiveRoomUserInfoDialog extends BaseDialogFragment implements View.OnClickListener {
    private String userId;
    private String recordId;
    /**
     * True when the viewer is the room's anchor. This shows the bottom action bar at once and
     * gives the fullest action-sheet menu.
     */
    private boolean isAnchor;
    /**
     * True when the viewer is a room manager. It adds mute/unmute to the action sheet when
     * isAnchor is false.
     */
    private boolean isManager;
    private String roomId;
    /**
     * Null until loadUserInfo succeeds. onClick checks it before doing anything else.
     */
    private LiveRoomUserInfo userInfo;
    private LinearLayout bottomLayout;
    private YRCircleImageView avatarView;
    private ImageView moreButton,chatFrameView;
    private TextView nicknameView, followNumView, fansNumView, sendNumView, needNumView, gotoRoomView,
                    userScoreView, anchorScoreView, userGradeView, anchorGradeView,
                    useridView, followButton, addressView, medalNumberView;
    private FrameLayout anchorCardLayout;
    private RelativeLayout userGradeFrontLayout, userGradeBackLayout, anchorGradeFrontLayout, anchorGradeBackLayout;
    private FrameLayout userCardLayout;
    /**
     * Tracks which face of each grade card is showing, so the next tap knows which direction to
     * flip. Both flags start false, meaning the front face is shown.
     */
    private boolean isUserCardFlipped;
    private boolean isAnchorCardFlipped;
    /**
     * These two sets are shared by the user and anchor cards. They are rebuilt on every card tap
     * so their listeners point at the card that was tapped.
     */
    private AnimatorSet flipInAnimator;
    private AnimatorSet flipOutAnimator;
    /**
     * Set only through the six-argument newInstance. When true, a successful follow also posts a
     * FlagHolder event.
     */
    private boolean needSend = false;
    /**
     * Mirrors the follow button state, so a second tap does not send another follow request.
     */
    private boolean followed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_userinfo;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Arguments are read first, and saved state then overwrites them. After recreation the
        // values written by onSaveInstanceState win. The keys must match those used in newInstance
        // and onSaveInstanceState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("live_room_user_id");
            recordId = bundle.getString("live_room_record_id");
            isAnchor = bundle.getBoolean("live_room_is_anchor");
            roomId = bundle.getString("live_room_id");
            isManager = bundle.getBoolean("live_room_is_manager");
            needSend = bundle.getBoolean("live_room_is_need_send");
        }

        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("live_room_user_id");
            recordId = savedInstanceState.getString("live_room_record_id");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            roomId = savedInstanceState.getString("live_room_id");
            isManager = savedInstanceState.getBoolean("live_room_is_manager");
            needSend = savedInstanceState.getBoolean("live_room_is_need_send");
        }

        // Views must be bound before loadUserInfo, because its callback writes straight into them.
        initView();
        loadUserInfo();
    }

    private void initView() {
        userScoreView = mRootView.findViewById(R.id.tv_user_score);
        anchorScoreView = mRootView.findViewById(R.id.tv_anchor_score);
        userCardLayout = mRootView.findViewById(R.id.fl_user_card);
        userGradeFrontLayout = mRootView.findViewById(R.id.rl_dialog_user_grade_bg_front);
        userGradeBackLayout = mRootView.findViewById(R.id.rl_dialog_user_grade_bg_back);

        anchorCardLayout = mRootView.findViewById(R.id.fl_anchor_card);
        anchorGradeFrontLayout = mRootView.findViewById(R.id.rl_dialog_anchor_grade_bg_front);
        anchorGradeBackLayout = mRootView.findViewById(R.id.rl_dialog_anchor_grade_bg_back);



        avatarView = mRootView.findViewById(R.id.civ_portrait);
        useridView = mRootView.findViewById(R.id.tv_dialog_userid);
        addressView = mRootView.findViewById(R.id.tv_dialog_address);
        nicknameView = mRootView.findViewById(R.id.tv_dialog_username);
        userGradeView = mRootView.findViewById(R.id.tv_dialog_user_grade);
        anchorGradeView = mRootView.findViewById(R.id.tv_dialog_anchor_grade);
        followNumView = mRootView.findViewById(R.id.tv_dialog_follow_num);
        fansNumView = mRootView.findViewById(R.id.tv_dialog_fans_num);
        sendNumView = mRootView.findViewById(R.id.tv_dialog_send_num);
        needNumView = mRootView.findViewById(R.id.tv_dialog_need_num);
        moreButton = mRootView.findViewById(R.id.im_action_sheet_button);
        gotoRoomView = mRootView.findViewById(R.id.itv_live_goto_room);

        chatFrameView  = mRootView.findViewById(R.id.iv_chat_frame);
        moreButton.setOnClickListener(this::onClick);
        followButton = mRootView.findViewById(R.id.tv_live_room_follow);
        medalNumberView = mRootView.findViewById(R.id.tv_medal_number);
        followButton.setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_message).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_center).setOnClickListener(this::onClick);

        mRootView.findViewById(R.id.tv_live_room_at).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_at2).setOnClickListener(this::onClick);

        mRootView.findViewById(R.id.civ_portrait).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.rl_medal).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.fl_user_card).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.fl_anchor_card).setOnClickListener(this::onClick);

        bottomLayout = mRootView.findViewById(R.id.ll_bottom);
        // The action bar starts visible only for the anchor. loadUserInfo may still reveal it
        // later if the user has a live record.
        if (isAnchor) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo() {
        // If the request or the data check fails, the error is logged and the dialog closes, so it
        // is never left half-filled.
        AgoraApi.getRoomUserInfo(recordId, userId, roomId)
                .map(RespTransformers.dataCheck()).subscribeWith(new BaseResultObserver<LiveRoomUserInfo>(this) {

            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.logError(msg);
                closeCurrPage();
            }

            @Override
            public void handleResult(LiveRoomUserInfo data) {
                userInfo = data;
                // A non-zero record id means the user has a live record. The bottom bar is then
                // shown even when the viewer is not the anchor.
                if(userInfo.getRecord_id() != 0){
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                bindUserInfo();
            }
        });
    }

    private void bindUserInfo() {
        // Reads only from userInfo, so it may run only after a successful load.
        if (userInfo.getRecord_id() != 0) {
            gotoRoomView.setVisibility(View.VISIBLE);
            gotoRoomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user's record id matches the room this dialog was opened from, the
                    // dialog only closes. Otherwise it opens that live room and then closes.
                    if(recordId.equals(String.valueOf(userInfo.getRecord_id())))
                    {
                        closeCurrPage();
                    }else {
                        AppRoutes.openLiveRoom(mActivity, String.valueOf(userInfo.getRecord_id()));
                        closeCurrPage();
                    }
                }
            });
        } else {
            gotoRoomView.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(mActivity, userInfo.getAvatar(), avatarView);
        ImageLoader.loadImage(mActivity, userInfo.getAvatar_frame(), chatFrameView,   new RequestOptions());
        nicknameView.setText(userInfo.getNickname());
        useridView.setText(userInfo.getUid() + "");
        userScoreView.setText(userInfo.getUser_next_experience() + "");
        anchorScoreView.setText(userInfo.getAnchor_next_experience() + "");
        addressView.setText(userInfo.getAddress());
        userGradeView.setText(userInfo.getUser_grade() + "");
        anchorGradeView.setText(userInfo.getAnchor_grade() + "");
        // formatCount shortens large counts, and the result is passed through Html.fromHtml before
        // display.
        followNumView.setText(Html.fromHtml(formatCount(userInfo.getFollow_num())));
        fansNumView.setText(Html.fromHtml(formatCount(userInfo.getFans_num())));
        sendNumView.setText(Html.fromHtml(formatCount(userInfo.getSend_num())));
        needNumView.setText(Html.fromHtml(formatCount(userInfo.getNeed_num())));
        medalNumberView.setText(userInfo.getMedal_num() + "");
        // Only a follow_status of exactly 1 counts as followed. Any other value shows the follow
        // prompt.
        boolean isFollowed = (userInfo.getFollow_status() == 1);
        setFollowed(isFollowed);
    }

    /**
     * Updates the flag and the button label together, so the two cannot disagree.
     */
    private void setFollowed(boolean followed) {
        this.followed = followed;
        if (this.followed) {
            followButton.setText("已关注");
        } else {
            followButton.setText("+关注");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Until the profile has loaded, every button only shows a retry toast. This guard also
        // protects the userInfo reads further down.
        if (userInfo == null) {
            toastMessage("请稍后再试");
            return;
        }
        // The card flips and the medal dialog come before the self check, so they also work on the
        // viewer's own card.
        if (R.id.fl_user_card == viewId) {
            // Fresh animators are built and the camera distance is set on every tap, before the
            // toggle starts them.
            setupFlipAnimators(mActivity, userCardLayout);
            setupCameraDistance(mActivity, userGradeFrontLayout, userGradeBackLayout);
            toggleUserCard();
            return;
        }
        if (R.id.fl_anchor_card == viewId) {
            setupFlipAnimators(mActivity, anchorCardLayout);
            setupCameraDistance(mActivity, anchorGradeFrontLayout, anchorGradeBackLayout);
            toggleAnchorCard();
            return;
        }
        if (R.id.rl_medal == viewId) {
            MedalDialog.getInstance(userId).show(((FragmentActivity) mActivity).getSupportFragmentManager(),LiveRoomUserInfoDialog.class.getSimpleName());
            return;
        }
        // From here on every action targets another user. If the target is the viewer's own id, a
        // toast is shown and nothing else happens.
        if (UserSession.getInstance(mActivity).getUserId2().equals(userId)) {
            toastMessage("不能对自己进行操作");
            return;
        }


        if (R.id.im_action_sheet_button  == viewId) {
            List<String> items = new ArrayList<>();

            // The menu depends on the viewer's role. The anchor gets manager, mute and blacklist
            // toggles plus report, a manager gets the mute toggle plus report, and anyone else
            // gets report only. Each toggle label is chosen from the user's current flag.
            if (isAnchor) {
                if (userInfo.getIs_manager() == 1) {
                    items.add("取消管理员");
                } else {
                    items.add("设置为管理员");
                }
                if (userInfo.getIs_muted() == 0 ) {
                    items.add("禁言（24h)");
                } else {
                    items.add("取消禁言");
                }
                if (userInfo.getIs_black() == 1 ) {
                    items.add("取消拉黑");
                } else {
                    items.add("拉黑");
                }
                items.add("举报");

            }else if(isManager) {
                if (userInfo.getIs_muted() == 0 ) {
                    items.add("禁言（24h)");
                } else {
                    items.add("取消禁言");
                }
                items.add("举报");
            }else {
                items.add("举报");
            }
            ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
            dialog.setItems(items);
            dialog.setListener(new ActionSheetDialog.ActionSheetListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // The listener matches on the exact label text, so any change to a label above
                    // must be made here as well. The codes sent are: manager 1 to set and 2 to
                    // cancel, mute 1 to mute and 2 to unmute, blacklist 1 to add and 2 to remove.
                    if("禁言（24h)".equals(item)) {
                        setMuted(1);
                    }else if("举报".equals(item)) {
                        AppRoutes.openUserReport(mActivity, userInfo.getUid());
                    }else if("设置为管理员".equals(item)) {
                        setManager("1");
                    }else if("取消管理员".equals(item)) {
                        setManager("2");
                    }else if("取消禁言".equals(item)) {
                        setMuted(2);
                    }else if("拉黑".equals(item)) {
                        setBlacklist(1);
                    }else if("取消拉黑".equals(item)) {
                        setBlacklist(2);
                    }
                    // The dialog closes right after the request is started, whatever the item was,
                    // and before any result comes back.
                    closeCurrPage();
                }
            });
            dialog.create().show();
        } else if (R.id.tv_live_room_follow == viewId) {
            // A viewer flagged by isGoddess2 cannot follow, message or open the profile of a user
            // whose goddess_status is 1.
            if (UserSession.getInstance(mActivity).isGoddess2() && userInfo.getGoddess_status() == 1) {
                toastMessage("不能对女神进行操作");
                return;
            }
            // An already-followed user is not followed again, and no unfollow is offered from
            // here.
            if(followed) return;

            // The uid is parsed as an int. Integer.parseInt throws NumberFormatException for a
            // non-numeric value.
            follow(Integer.parseInt(userInfo.getUid()));
        } else if (R.id.tv_live_room_message == viewId) {
            if (UserSession.getInstance(mActivity).isGoddess2() && userInfo.getGoddess_status() == 1) {
                toastMessage("不能对女神进行操作");
                return;
            }
            AppRoutes.openP2pChat(mActivity, userInfo.getYunxin_accid());
            closeCurrPage();
        } else if (R.id.tv_live_room_center == viewId || R.id.civ_portrait == viewId) {
            if (UserSession.getInstance(mActivity).isGoddess2() && userInfo.getGoddess_status() == 1) {
                toastMessage("不能对女神进行操作");
                return;
            }
            AppRoutes.openPersonalCenter(mActivity, userInfo.getUid());
            closeCurrPage();
        } else if (R.id.tv_live_room_at == viewId || R.id.tv_live_room_at2 == viewId) {
            // Posts the user's uid and nickname as a StringPair for an EventBus subscriber, then
            // closes.
            EventBus.getDefault().post(new StringPair(userInfo.getUid(), userInfo.getNickname()));
            closeCurrPage();
        }
    }

    public void follow(int toId) {
        // Uses a plain Observer rather than BaseResultObserver, so only code 200 in onNext counts
        // as success. An error leaves the button unchanged.
        AgoraApi.followUser(toId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean resp) {
                if(resp.getCode() == 200) {
                    // The event is posted before the button switches to followed, and only when
                    // the six-argument factory set needSend.
                    if(needSend) {
                        EventBus.getDefault().post(new FlagHolder(true));
                    }
                    setFollowed(true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setManager(String type) {
        // roomId is parsed as a long. A null or non-numeric id throws before any request is made.
        AgoraApi.setRoomManager(Long.parseLong(roomId), userId, type)
                .map(RespTransformers.dataCheck()).subscribeWith(new BaseResultObserver<Void>(this) {

            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.logError(msg);
            }

            @Override
            public void handleResult(Void data) {
                // type is "1" to set a manager and anything else to cancel, so a success toast is
                // shown for either call.
                if(type.equals("1")) {
                    toastMessage("设置管理员成功");
                }else {
                    toastMessage("取消管理员成功");
                }

            }
        });
    }

    private void setBlacklist(int action) {
        AgoraApi.setBlacklist(userId,action)
                .map(RespTransformers.dataCheck()).subscribeWith(new BaseResultObserver<EmptyBean>(this) {

            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.logError(msg);
            }

            @Override
            public void handleResult(EmptyBean data) {
                // action 1 means blacklist and any other value means remove from the blacklist.
                // Only the success toast differs.
                if(action == 1) {
                    toastMessage("已经拉黑成功");
                }else {
                    toastMessage("已经取消拉黑");
                }
            }
        });
    }


    private void setMuted(int type) {
        // Mutes through the live record, not the room id. userId must parse as an int.
        AgoraApi.muteUser(recordId, Integer.parseInt(userId), type)
                .map(RespTransformers.dataCheck()).subscribeWith(new BaseResultObserver<EmptyBean>(this) {

            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.logError(msg);
            }

            @Override
            public void handleResult(EmptyBean data) {
                if(type == 1) {
                    toastMessage("禁言成功");
                }else {
                    toastMessage("取消禁言成功");
                }
            }
        });
    }


    @Override
    protected float getDimAmount() {
        // Zero means the background behind the dialog is not dimmed.
        return 0f;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; every request is made straight through AgoraApi.
        return null;
    }

    @Override
    protected int getGravity() {
        // Anchors the dialog to the bottom edge of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the same keys that initEventAndData reads, so a recreated dialog reloads the same
        // user with the same role flags.
        super.onSaveInstanceState(outState);
        outState.putString("live_room_user_id", userId);
        outState.putString("live_room_record_id",recordId);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_id", roomId);
        outState.putBoolean("live_room_is_manager", isManager);
        outState.putBoolean("live_room_is_need_send", needSend);
    }

    /**
     * needSend is not stored here, so Bundle.getBoolean returns false for it and a follow posts no
     * FlagHolder event.
     */
    public static LiveRoomUserInfoDialog newInstance(String userId, String recordId, boolean isAnchor, String roomId, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString("live_room_user_id", userId);
        bundle.putString("live_room_record_id", recordId);
        bundle.putBoolean("live_room_is_anchor", isAnchor);
        bundle.putString("live_room_id", roomId);
        bundle.putBoolean("live_room_is_manager", isManager);
        LiveRoomUserInfoDialog fragment = new LiveRoomUserInfoDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LiveRoomUserInfoDialog newInstance(String userId, String recordId, boolean isAnchor, String roomId, boolean isManager, boolean needSend) {
        Bundle bundle = new Bundle();
        bundle.putString("live_room_user_id", userId);
        bundle.putString("live_room_record_id", recordId);
        bundle.putBoolean("live_room_is_anchor", isAnchor);
        bundle.putString("live_room_id", roomId);
        bundle.putBoolean("live_room_is_manager", isManager);
        bundle.putBoolean("live_room_is_need_send", needSend);
        LiveRoomUserInfoDialog fragment = new LiveRoomUserInfoDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both sets are inflated again on each call. The out-animator makes the card unclickable when
     * it starts, and the in-animator makes it clickable again when it ends, so taps during a flip
     * are ignored.
     */
    public void setupFlipAnimators(Context context, FrameLayout cardLayout) {

        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.agora_anim_in);
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.agora_anim_out);

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                cardLayout.setClickable(false);
            }
        });

        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardLayout.setClickable(true);
            }
        });
    }


    /**
     * 设置3D动画距离
     *
     * @param layout1 动画在前的布局
     * @param layout2 动画在后的布局
     */
    public void setupCameraDistance(Context context, RelativeLayout layout1, RelativeLayout layout2) {
        // The distance is scaled by screen density so the 3D rotation looks the same across
        // densities. For example, at density 3.0 the camera distance is 16000 × 3.0 = 48000.
        float distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        layout1.setCameraDistance(scale);
        layout2.setCameraDistance(scale);
    }

    /**
     * Needs setupFlipAnimators to have run first, since it targets and starts the shared sets. The
     * out-animator hides the face now shown and the in-animator reveals the other face, both
     * starting together, and then the flag records the new side.
     */
    public void toggleUserCard() {
        if (!isUserCardFlipped) {
            flipOutAnimator.setTarget(userGradeFrontLayout);
            flipInAnimator.setTarget(userGradeBackLayout);
            flipOutAnimator.start();
            flipInAnimator.start();
            isUserCardFlipped = true;
        } else {
            flipOutAnimator.setTarget(userGradeBackLayout);
            flipInAnimator.setTarget(userGradeFrontLayout);
            flipOutAnimator.start();
            flipInAnimator.start();
            isUserCardFlipped = false;
        }
    }

    /**
     * Works the same way as toggleUserCard, on the anchor card's front and back layouts and its
     * own flag.
     */
    public void toggleAnchorCard() {
        if (!isAnchorCardFlipped) {
            flipOutAnimator.setTarget(anchorGradeFrontLayout);
            flipInAnimator.setTarget(anchorGradeBackLayout);
            flipOutAnimator.start();
            flipInAnimator.start();
            isAnchorCardFlipped = true;
        } else {
            flipOutAnimator.setTarget(anchorGradeBackLayout);
            flipInAnimator.setTarget(anchorGradeFrontLayout);
            flipOutAnimator.start();
            flipInAnimator.start();
            isAnchorCardFlipped = false;
        }
    }

    /**
     * Shortens counts of 10000 or more to units of ten thousand, truncated to two decimals. For
     * example, 12345 / 10000.0 = 1.2345, ROUND_DOWN gives 1.23, and the result is "1.23w". Counts
     * up to 9999 are shown as they are, and negative counts show "0".
     */
    public static String formatCount(int count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return count + "";
        } else if (count >= 10000) {
            return new BigDecimal(count / 10000.0).setScale(2, BigDecimal.ROUND_DOWN).doubleValue() + "w";
        }
        return "0";
    }

}
