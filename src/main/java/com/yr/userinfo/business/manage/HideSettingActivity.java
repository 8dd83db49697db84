/*
 * A screen of toggle icons for three notice options (gift, recharge and room online) that loads
 * their current state from UserApi.getRiceInfo and shows a value of 2 as a selected icon. A click
 * first checks the session's membership flag: non-members get HideSettingDialog, and members send
 * setPrivacySetting with a type code and the flipped value. A success code of 200 triggers a full
 * reload, so the icons always follow the server state rather than local guesses.
 */
package com.yr.userinfo.business.manage;

import com.yr.user.UserSession;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.api.UserApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.MiZuNoticeDataBean;
import com.yr.userinfo.bean.RiceInfo;
import com.yr.usermanager.model.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public class HideSettingActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * Last state returned by getRiceInfo. It stays null until the first load succeeds, and onClick
     * ignores clicks while it is null.
     */
    private MiZuNoticeDataBean notice;
    /**
     * Created on first use and reused for every later show.
     */
    private HideSettingDialog tipDialog;

    private ImageView rechargeIcon;
    private ImageView giftIcon;
    private ImageView roomIcon;
    private ImageView billboardIcon;

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new HideSettingDialog();
        }

        tipDialog.show(getSupportFragmentManager(), HideSettingDialog.class.getSimpleName());
    }

    /**
     * Shows the loading view and fetches the state. On success it stores the notice and sets each
     * icon selected only when its field equals 2; any other value deselects it. On failure it only
     * hides the loading view. It runs once at startup and again after each accepted update.
     */
    private void loadNoticeState() {
        showLoadingView();
        UserApi.getRiceInfo().map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RiceInfo>(this) {
                    @Override
                    public void handleResult(RiceInfo queryData) {
                        hideLoadingView();
                        notice = queryData.getRice();

                        // Example: online_notice 2 selects the room icon; online_notice 1 clears
                        // it.
                        if (notice.getOnline_notice() == 2) {
                            roomIcon.setSelected(true);
                        } else {
                            roomIcon.setSelected(false);
                        }

                        if (notice.getRecharge_notice() == 2) {
                            rechargeIcon.setSelected(true);
                        } else {
                            rechargeIcon.setSelected(false);
                        }

                        if (notice.getGift_notice() == 2) {
                            giftIcon.setSelected(true);
                        } else {
                            giftIcon.setSelected(false);
                        }
                    }

                    @Override
                    public void handleException(Throwable ex, String tipCode, String tipMsg) {
                        hideLoadingView();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_hide_setting;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        giftIcon = findViewById(R.id.if_hide_gift);
        giftIcon.setOnClickListener(this);
        billboardIcon = findViewById(R.id.if_hide_billboard);
        billboardIcon.setOnClickListener(this);
        roomIcon = findViewById(R.id.if_hiden_room);
        rechargeIcon = findViewById(R.id.if_hide_recherge);
        roomIcon.setOnClickListener(this);
        rechargeIcon.setOnClickListener(this);
        // Loading starts only after all icons are looked up, because the result handler writes
        // their selected state.
        loadNoticeState();
    }

    @Override
    public void onClick(View v) {
        // The membership check comes before the null check on notice, so a non-member sees the tip
        // dialog even before the state has loaded.
        if (!UserSession.getInstance(this).getUserInfo().isMiZuVip()) {
            showTipDialog();
            return;
        }
        if (notice == null) {
            return;
        }
        // The first argument is the type code: gift 2, recharge 3, room 1. The second is the new
        // value: 2 when the current value is 1, otherwise 1. For example, gift_notice 1 sends
        // updateNotice(2, 2).
        if (v.getId() == R.id.if_hide_gift) {
            if (notice.getGift_notice() == 1) {
                updateNotice(2, 2);
            } else {
                updateNotice(2, 1);
            }
        } else if (v.getId() == R.id.if_hide_recherge) {
            if (notice.getRecharge_notice() == 1) {
                updateNotice(3, 2);
            } else {
                updateNotice(3, 1);
            }
        } else if (v.getId() == R.id.if_hiden_room) {
            if (notice.getOnline_notice() == 1) {
                updateNotice(1, 2);
            } else {
                updateNotice(1, 1);
            }
        }
    }


    /**
     * Sends one setting change straight to the server and toasts the server message whatever the
     * code. Only code 200 reloads the state, and that reload redraws the icons; nothing is flipped
     * locally.
     */
    private void updateNotice(int type, int ifMsg) {
        UserApi.setPrivacySetting(type, ifMsg)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            loadNoticeState();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        hideLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
