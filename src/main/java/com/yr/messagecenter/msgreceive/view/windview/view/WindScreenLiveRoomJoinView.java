/*
 * Renders a live-room join banner: the user's avatar, an optional avatar frame and a greeting line
 * whose background shows fan-club status or VIP level. initView must run before show, because show
 * writes into the views that initView finds. show also records the sender id. A tap on the
 * greeting text hands that id to the listener set through setOnClick.
 */
package com.yr.messagecenter.msgreceive.view.windview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.msgreceive.view.windview.WindScreenDataBean;
import com.yr.tool.ImageLoader;

/**
 * Description: 直播间进入聊天室
 */

public class WindScreenLiveRoomJoinView extends WindScreenView {
    private ImageView mIvAvatar;
    private ImageView mIvLevel;
    private TextView mTvContent;
    /**
     * The sender id from the most recent show call; it is null until show runs, so a tap before
     * then passes null.
     */
    private String mUserId;
    private OnClickListener mOnClickListener;

    public WindScreenLiveRoomJoinView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.msgcenter_layout_wind_screen_live_join;
    }

    @Override
    public void initView() {
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_oline_content);
        mIvAvatar = (ImageView) mRootView.findViewById(R.id.iv_avatar);
        mIvLevel = (ImageView) mRootView.findViewById(R.id.iv_level);
        mTvContent.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when no listener has been set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(mUserId);
                }
            }
        });
    }

    public void setOnClick(OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    @Override
    public void show(WindScreenDataBean windScreenDataBean) {
        this.mUserId = windScreenDataBean.getSenderId();
        String icon = windScreenDataBean.getSendAvatarUrl();
        int level = windScreenDataBean.getVipLevel();
        String frame = windScreenDataBean.getAvatar_frame();
        String content = "欢迎 " + windScreenDataBean.getContent();
        // Any nonzero guardian value takes priority over the level bands; for example, level 12
        // with guardian 1 gets the fan-club background, not the 11–15 one.
        if (windScreenDataBean.getUser_guardian() != 0) {//粉丝团
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_fans_join);
        } else if (level <= 5) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_1_5);
        } else if (level <= 10) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_6_10);
        } else if (level <= 15) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_11_15);
        } else if (level <= 20) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_16_20);
        } else if (level <= 25) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_21_25);
        } else if (level <= 30) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_26_30);
        } else if (level <= 35) {
            mTvContent.setBackgroundResource(R.drawable.uikit_shape_bg_level_31_35);
        }
        ImageLoader.loadImage(mActivity, icon, mIvAvatar);
        mTvContent.setText(content);
        // The frame image goes into mIvLevel, and a null or empty frame URL hides that view
        // instead of leaving it visible.
        if (!TextUtils.isEmpty(frame)) {
            ImageLoader.loadImage(mActivity, frame, mIvLevel);
            mIvLevel.setVisibility(View.VISIBLE);
        } else {
            mIvLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Holds nothing to release.
    }

    /**
     * Receives the sender id recorded by the last show call.
     */
    public interface OnClickListener {
        void onClick(String uid);
    }


}
