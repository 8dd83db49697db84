/*
 * Shows an incoming PK invitation inside the arena activity, filling the opponent's avatar and
 * nickname from the activity's pkAvatar and pkNickname fields. A 10-second countdown is shown on
 * the accept button, and the activity is finished if it runs out. Accept and reject each send
 * respondPk with a flag and then call closeCurrPage on the activity. While this view is built, the
 * activity's close button is switched off through setCloseable(false).
 */
package com.yr.agora.business.live.liveroom.pk.view;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.ImageLoader;

/**
 * 接受PK
 */

public class PKAcceptView extends BaseAttachableView<PKArenaActivity> {
    /**
     * Assigned in initView and read later by the countdown's onTick, so they must be set before
     * the timer starts.
     */
    private Button acceptButton, rejectButton;

    public PKAcceptView(PKArenaActivity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_pk_layout_pk_accept;
    }

    @Override
    protected void initView() {
        acceptButton = (Button) mView.findViewById(R.id.btn_accept_pk);
        rejectButton = (Button) mView.findViewById(R.id.btn_reject_pk);
        ImageView imageView = (ImageView) mView.findViewById(R.id.civ_pk_accept_avatar);
        TextView textView = (TextView) mView.findViewById(R.id.tv_pk_accept_nickname);

        // pkAvatar and pkNickname are package-private fields that the activity fills from its
        // intent or saved state before the presenter asks for this view.
        ImageLoader.loadAvatar(mActivity, mActivity.pkAvatar, imageView);
        textView.setText(mActivity.pkNickname);

        // The timer runs for 10000 ms and ticks every 1000 ms; onTick divides by 1000 with integer
        // division, so 9500 ms remaining shows as "9s".
        CountDownTimer mCountDonwTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                acceptButton.setText("同意" + "（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // If neither button is pressed in time, the activity finishes without any response
                // being sent.
                mActivity.finish();
            }
        };
        mCountDonwTimer.start();

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 is passed for accept and 2 for reject; the page is closed straight after
                // the request starts, without waiting for its result.
                sendPkResponse(1);
                mActivity.closeCurrPage();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPkResponse(2);
                mActivity.closeCurrPage();
            }
        });
        // With closeable false, the activity's view_close click handler does nothing, so the user
        // has to accept, reject or wait for the timeout.
        mActivity.setCloseable(false);
    }

    /**
     * Shows the activity's loading view, sends the response for the stored pkId, and hides the
     * loading view again on both success and failure.
     */
    public void sendPkResponse(int flag){
        mActivity.showLoadingView();
        Observable call = AgoraApi.respondPk(mActivity.pkId, flag)
                .map(RespTransformers.<Void>dataCheck());
        ResultObserver<Void> observer = new ResultObserver<Void>(mActivity) {
            @Override
            public void handleException(Throwable e, String reason, String msg) {
                mActivity.hideLoadingView();
            }
            @Override
            public void handleResult(Void res) {
                mActivity.hideLoadingView();
            }
        };
        // Subscribing is what actually starts the request.
        call.subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
    }
}
