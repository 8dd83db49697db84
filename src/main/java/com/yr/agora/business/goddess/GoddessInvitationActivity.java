/*
 * Shows an incoming video or voice call invitation and lets the user accept or refuse it. On start
 * it reads the call type and caller account from the intent, reports a page event, plays a looping
 * ring, asks the presenter to load the invite details and starts a 45-second countdown that
 * auto-rejects. The buttons and the timer go through the presenter, which answers through
 * showInviteInfo and showRechargeDialog. Pausing or stopping silences the ring and cancels the
 * timer, and resuming restarts both. While the screen is shown it answers false to live invites,
 * video calls and message notifications, and it ignores the back key.
 */
package com.yr.agora.business.goddess;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.agora.dialog.AnchorChargerDialog;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.constant.RingtoneType;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.SoundHelper;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoddessInvitationActivity extends YRBaseActivity<GoddessPresenter> implements GoddessView
        , VideoChatChecker, MsgNotificationChecker, LiveInviteChecker {

    private ImageView backgroundView;
    private FrameLayout videoViewParent;
    private ImageView headerView;
    private TextView nameView;
    private TextView descView;
    private TextView contentView;
    private ImageView refuseButton;
    private ImageView acceptButton;

    private SuperPlayerManager videoPlayer;
    /**
     * Treated as 1 for video and 2 for voice by the accept handler; defaults to 1 when the intent
     * has no "type" extra.
     */
    private int callType;
    private String fromYunxinAccid;
    private String myYunxinAccid;
    /**
     * Created and started in initEventAndData, and restarted from its full length on every resume.
     */
    CountDownTimer countDownTimer;

    /**
     * Set only when the extra JSON has a numeric "from" equal to 1 or 2; it picks the zdyy
     * tracking pages instead of the zyy ones.
     */
    private boolean isFromCustom;

    /**
     * Handed unchanged to acceptInvite, which later forwards it to the call screen route.
     */
    private String extraJson = "";

    @Override
    protected int getLayoutId() {
        return R.layout.agora_goddess_activity_invitation;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        callType = intent.getIntExtra("type", 1);
        fromYunxinAccid = intent.getStringExtra("from_yunxin_accid");

        extraJson = intent.getStringExtra("");
        // Malformed JSON, or a "from" value that is not an int, throws JSONException, which is
        // caught, so isFromCustom stays false.
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);

                if (jsonObject.has("from")) {
                    int from = jsonObject.getInt("from");
                    if (from == 1 || from == 2) {
                        isFromCustom = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isFromCustom) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.zdyy_ym);
        } else {
            EventReporter.reportEvent(EventPage.Page, TrackPage.zyy_ym);
        }

        // After recreation the saved type and account win over the intent, but extraJson and
        // isFromCustom are still read from the intent.
        if (savedInstanceState != null) {
            callType = savedInstanceState.getInt("type");
            fromYunxinAccid = savedInstanceState.getString("from_yunxin_accid");
        }
        // The current user's own account, which is sent along when rejecting.
        myYunxinAccid = UserSession.getInstance(mContext).getUserInfo().getYunxinAccid();

        backgroundView = (ImageView) findViewById(R.id.iv_background);
        ImageLoader.loadDrawable(this, R.drawable.agora_ic_call_bg, backgroundView);
        videoViewParent = (FrameLayout) findViewById(R.id.video_view_parent);
        headerView = (ImageView) findViewById(R.id.iv_header);
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_invitation_desc);
        contentView = (TextView) findViewById(R.id.tv_invitation_content);
        refuseButton = (ImageView) findViewById(R.id.iv_refuse);
        acceptButton = (ImageView) findViewById(R.id.iv_accept);

        // Refusing stops the ring and finishes at once, without waiting for the reject request to
        // answer.
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
                mPresenter.rejectInvite(callType,
                        fromYunxinAccid,
                        myYunxinAccid);
                finish();
            }
        });
        // Accepting leaves the page open; the presenter closes it or shows a recharge path once
        // the check returns.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackPage trackPage = null;
                if (callType == 1) {
                    if (isFromCustom) {
                        trackPage = TrackPage.zdyy_ymspclick;
                    } else {
                        trackPage = TrackPage.zyy_ymspclick;
                    }
                } else if (callType == 2) {
                    if (isFromCustom) {
                        trackPage = TrackPage.zdyy_ymyyclick;
                    } else {
                        trackPage = TrackPage.zyy_ymyyclick;
                    }
                }
                SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
                // When callType is neither 1 nor 2, trackPage stays null, so nothing is reported
                // or sent and only the ring stops.
                if (trackPage != null) {
                    EventReporter.reportEvent(EventPage.Action, trackPage);
                    mPresenter.acceptInvite(callType, fromYunxinAccid, extraJson, trackPage.getPageId());
                }
            }
        });
        // The true flag loops the ring until one of the stopSound calls runs.
        SoundHelper.getInstance().playSound(RingtoneType.CALL_AV_CHAT_RING, true);
        mPresenter.loadInviteInfo(callType, fromYunxinAccid);



        //倒计时
        countDownTimer = new CountDownTimer(45 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Runs after 45 000 ms with 1 000 ms ticks that do nothing; it rejects exactly as the
            // refuse button does.
            @Override
            public void onFinish() {
                //自动拒绝
                mPresenter.rejectInvite(callType,
                        fromYunxinAccid,
                        myYunxinAccid);
                finish();
            }
        };
        countDownTimer.start();

    }

    /**
     * Called by the presenter once invite info loads; the text chosen depends on the response's
     * type field, not on callType.
     */
    @Override
    public void showInviteInfo(GetToInviteInfoRespBean respBean) {
        String avatar = respBean.getInvite_avatar();
        String desc = respBean.getType() == 1 ? "邀请你进行视频通话" : "邀请你进行语音通话";
        String content = respBean.getSystem_tips();

        ImageLoader.loadImage(mContext, avatar, headerView);
        descView.setText(desc);
        nameView.setText(respBean.getInvite_nickname());
        contentView.setText(content);

        int callBgStatus = respBean.getCall_bg_status();
        // Status 2 replaces the background image, status 3 plays a looping video when its URL is
        // non-empty, and any other value keeps the default drawable.
        switch (callBgStatus) {
            case 2:
                String callImages = respBean.getCall_images();
                ImageLoader.loadImage(mContext, callImages, backgroundView);
                break;
            case 3:
                String callVideo = respBean.getCall_video();
                if (!TextUtils.isEmpty(callVideo)) {
                    videoPlayer = new SuperPlayerManager(mContext);
                    videoPlayer.playVideo(videoViewParent, callVideo);
                    videoPlayer.getVodPlayer().setLoop(true);
                }
                break;
        }
    }

    @Override
    protected GoddessPresenter initPresenter() {
        return new GoddessPresenterImpl(this, this);
    }

    /**
     * Releases the player and timer so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A new invite replaces type and account, restarts the ring and reloads the info; the
     * countdown, extraJson and isFromCustom are left as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callType = intent.getIntExtra("type", 1);
        fromYunxinAccid = intent.getStringExtra("from_yunxin_accid");
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        SoundHelper.getInstance().playSound(RingtoneType.CALL_AV_CHAT_RING, true);
        mPresenter.loadInviteInfo(callType, fromYunxinAccid);
    }

    /**
     * The player is destroyed here rather than paused, so a stopped screen does not resume
     * playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
        // Pause stopped the ring and the countdown: both start again while the invite shows.
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        SoundHelper.getInstance().playSound(RingtoneType.CALL_AV_CHAT_RING, true);
        // Cancelling before starting restarts the full 45 seconds, so time spent before a pause
        // does not count toward the auto-reject.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * Saves the two values that initEventAndData restores when savedInstanceState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", callType);
        outState.putString("from_yunxin_accid", fromYunxinAccid);
    }

    /**
     * Left empty so back cannot dismiss the call; the screen closes only through the buttons, the
     * timer or the recharge dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> extraMap) {
        return false;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> extraMap) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> extraMap) {
        return false;
    }

    /**
     * Closing the dialog rejects the invite, and the presenter closes the page on either result;
     * confirming opens recharge with the given origin and amount and finishes without rejecting.
     */
    @Override
    public void showRechargeDialog(LinkOrigin origin, int recommendAmount) {
        AnchorChargerDialog anchorChargerDialog = new AnchorChargerDialog();
        anchorChargerDialog.setOnClickListener(new AnchorChargerDialog.OnChargerListener() {
            @Override
            public void onClose() {
                mPresenter.rejectInvite(callType, fromYunxinAccid, myYunxinAccid);
            }

            @Override
            public void onConfirm() {
                AppRoutes.openRecharge(mContext, origin.getType(), recommendAmount);
                finish();
            }
        });
        anchorChargerDialog.show(getSupportFragmentManager(), AnchorChargerDialog.class.getSimpleName());
    }
}
