/*
 * Shows the PK waiting screen: on each attach both avatars slide in, and one second later the VS
 * image animates in and the waiting button appears. setOpponent fills the right avatar and the
 * title and stores the PK id. requestPk later sends that id with a type code to the start-PK call.
 * Whether that call succeeds or fails, or no PK id was set, the activity clears its content and
 * returns to the send view.
 */
package com.yr.agora.business.live.liveroom.pk.view.pkdialog;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;

public class PkWaitingDialog extends BaseAttachableView<PKArenaActivity> {

    ImageView backButton;
    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private ImageView centerImage;
    private Button waitingButton;
    private TextView titleText;

    /**
     * Stays 0 until setOpponent stores an id; requestPk treats 0 as no PK to send and skips the
     * server call.
     */
    private int pkId;

    public PkWaitingDialog(PKArenaActivity activity, ViewGroup parentView, String rightAvatarUrl, String opponentName) {
        super(activity, parentView);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_waiting;
    }

    @Override
    public void addView() {
        super.addView();
        // Hidden again on each attach so the VS image only shows after the delayed step below.
        centerImage.setVisibility(View.INVISIBLE);

        // Clearing any running animation lets a re-attached panel replay the slide-in from its
        // start.
        leftAvatar.clearAnimation();
        rightAvatar.clearAnimation();

        ImageLoader.load(mActivity, UserSession.getInstance(mActivity).getUserInfo().getAvatar(), leftAvatar);
        Animation left = AnimationUtils.loadAnimation(mActivity, R.anim.agora_pk_left_goin_animation);
        leftAvatar.startAnimation(left);

        Animation right = AnimationUtils.loadAnimation(mActivity, R.anim.agora_pk_right_goin_animation);
        rightAvatar.startAnimation(right);

        // After one second, once the side avatars have slid in, the VS image animates in and the
        // waiting button is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                centerImage.setVisibility(View.VISIBLE);

                Animation center = AnimationUtils.loadAnimation(mActivity, R.anim.agora_pk_center_vs_animation);
                centerImage.startAnimation(center);

                waitingButton.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) mView.findViewById(R.id.iv_back);

        leftAvatar = (ImageView) mView.findViewById(R.id.civ_pk_waiting_left_image);
        rightAvatar = (ImageView) mView.findViewById(R.id.civ_pk_waiting_right_image);

        centerImage = (ImageView) mView.findViewById(R.id.pk_waiting_center_image);

        waitingButton = (Button) mView.findViewById(R.id.btn_waiting_pk);

        titleText = (TextView) mView.findViewById(R.id.tv_waiting_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen sends type code 4 for the current PK through requestPk.
                requestPk(4);
            }
        });
    }

    public void setOpponent(String avatar, String nickname, int id) {
        // The views exist only after initView, so an earlier call skips the UI updates but still
        // records the PK id.
        if (null != rightAvatar) {
            ImageLoader.load(mActivity, avatar, rightAvatar);
        }
        if (null != titleText) {
            titleText.setText(nickname);
        }
        this.pkId = id;
    }

    public void requestPk(int type) {
        // With no PK id there is nothing to send, so the panel goes straight back to the send
        // view.
        if (pkId == 0) {
            mActivity.clearContent();
            mActivity.refreshSendView();
        } else {
            // The loading view stays up until the call ends; both outcomes hide it.
            mActivity.showLoadingView();
            AgoraApi.startPk(pkId, type)
                    .map(RespTransformers.<Void>dataCheck())
                    .subscribeWith(new ResultObserver<Void>(mActivity) {
                        @Override
                        public void handleResult(Void result) {
                            mActivity.hideLoadingView();
                            mActivity.clearContent();
                            mActivity.refreshSendView();
                        }

                        @Override
                        public boolean isToastBusinessError() {
                            return false;
                        }

                        @Override
                        public boolean isToastCommError() {
                            return false;
                        }

                        @Override
                        public void handleException(Throwable throwable, String errorCode, String msg) {
                            // Failure takes the same path as success, so the user always ends on
                            // the send view.
                            mActivity.hideLoadingView();
                            mActivity.clearContent();
                            mActivity.refreshSendView();
                        }
                    });

        }

    }
}
