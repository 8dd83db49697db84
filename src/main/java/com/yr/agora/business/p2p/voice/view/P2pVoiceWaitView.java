/*
 * Shows the waiting screen of a one-to-one voice call before it is answered. bindCallInfo fills
 * the background with the default image, a linked image or a looping linked video, and also sets
 * the caller's name, avatar and price. The left button is wired in initView and the right one only
 * once showRightActions runs; both report to the CallInfoView given to the constructor, and the
 * CallInfoProvider argument is not stored. A video player exists only after a bind with background
 * status 3, and both removeView and onHide tear it down through pauseVideo.
 */
package com.yr.agora.business.p2p.voice.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.p2p.call2.CallInfoProvider;
import com.yr.agora.business.p2p.call2.CallInfoView;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.ImageLoader;

public class P2pVoiceWaitView extends BaseAttachableView<YRBaseActivity> {
    ImageView waitBg;
    private FrameLayout videoContainer;
    private SuperPlayerManager videoPlayer;
    ImageView portrait;
    TextView waitName;
    TextView videoPrice;
    View bottomRightLayout;
    ImageView leftButton;
    ImageView rightButton;
    TextView leftTip;
    TextView rightTip;
    private CallInfoView callPresenter;

    // cancelCall and acceptCall are not CallInfoView members: the buttons call onGameStart (refuse)
    // and onHangUp (answer), which CallPresenter implements for them.
    public P2pVoiceWaitView(YRBaseActivity activity, ViewGroup parentView, CallInfoProvider callPresenter, CallInfoView callListener) {
        super(activity, parentView);
        this.callPresenter = callListener;
    }

    @Override
    public void removeView() {
        // The base removal runs first, and then any video player is destroyed.
        super.removeView();
        pauseVideo();
    }

    @Override
    public void initView() {
        waitBg = mView.findViewById(R.id.iv_wait_bg);
        // The default background is loaded at once, so the screen has an image before any call
        // info is bound.
        ImageLoader.loadResource(mActivity,R.mipmap.agora_bg_wait_bg,waitBg);
        videoContainer = mView.findViewById(R.id.fl_wait_video);
        TextView waitTitle = mView.findViewById(R.id.tv_title);
        portrait = mView.findViewById(R.id.siv_portrait);
        waitName = mView.findViewById(R.id.tv_wait_name);
        videoPrice = mView.findViewById(R.id.tv_video_price);
        View bottomLeftLayout = mView.findViewById(R.id.ll_bottom_left);
        bottomRightLayout = mView.findViewById(R.id.ll_bottom_right);
        leftButton = mView.findViewById(R.id.iv_btn_left);
        rightButton = mView.findViewById(R.id.iv_btn_right);
        leftTip = mView.findViewById(R.id.tv_tip_left);
        rightTip = mView.findViewById(R.id.tv_tip_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPresenter.onGameStart();
            }
        });
    }

    public void onHide() {
        pauseVideo();
    }

    public void startVideo() {
        if (videoPlayer != null) {
           videoPlayer.onResume();
        }
    }

    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    public void resetBottomBar(){
        addView();
        // Hiding the right-hand actions and the price leaves only the left button, and a later
        // bindCallInfo then skips the price text.
        bottomRightLayout.setVisibility(View.GONE);
        videoPrice.setVisibility(View.GONE);
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            // Unlike stopVideo, this destroys the player instead of pausing it.
            videoPlayer.destroy();
        }
    }

    public void showRightActions() {
        addView();
        videoPrice.setVisibility(View.VISIBLE);
        leftTip.setVisibility(View.GONE);
        rightTip.setVisibility(View.GONE);
        // The right button gets its listener only here, so before showRightActions a tap on it
        // does nothing in this class.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPresenter.onHangUp();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_voice_chat_wait_layout;
    }

    public void bindCallInfo(AgoraCallInfoData callInfoData){
        if(callInfoData == null){
            return;
        }
        // The price is only written while it is visible, so showRightActions has to run before
        // bindCallInfo for the price text to appear.
        if(videoPrice.getVisibility() == View.VISIBLE){
            videoPrice.setText(callInfoData.getPrice_text());
        }
        waitName.setText(callInfoData.getNickname());
        ImageLoader.loadUrl(mActivity,callInfoData.getAvatar(),portrait);
        // A status other than 1, 2 or 3 leaves the background from initView or from an earlier
        // bind in place.
        switch (callInfoData.getCall_bg_status()){
            case 1://默认资源
                ImageLoader.loadResource(mActivity,R.mipmap.agora_bg_wait_bg,waitBg);
                break;
            case 2://外链图片
                // The default image is passed as both fallback resources for the linked picture.
                ImageLoader.loadUrlWithPlaceholder(mActivity,callInfoData.getCall_images(),waitBg,R.mipmap.agora_bg_wait_bg,R.mipmap.agora_bg_wait_bg);
                break;
            case 3://外链视频
                String callVideo = callInfoData.getCall_video();
                // With no video address the method returns early, which keeps the current
                // background and player.
                if(TextUtils.isEmpty(callVideo)){
                    return;
                }
                // A new player is created on each status-3 bind and plays the linked video in the
                // container on a loop.
                videoPlayer = new SuperPlayerManager(mActivity);
                videoPlayer.playVideo(videoContainer,callVideo);
                videoPlayer.getVodPlayer().setLoop(true);
                break;
        }
    }
}
