/*
 * Shows the user's certification page. Start-up binds the views and fetches the certification info
 * from UserApi, which is stored in authenInfo and drawn row by row by updateStatusViews. Taps do
 * nothing until that info has loaded. After that, each row opens its page only when the goddess
 * status and that row's own status allow it. Screens started with request code 1 trigger a reload
 * when they return. The submit button acts only when the same five-part check that restyles it
 * passes.
 */
package com.yr.userinfo.business.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.business.authentication.dialog.AuthenTypeSuccessAltDialog;
import com.yr.userinfo.business.authentication.dialog.AuthenTypeSuccessDialog;

/**
 * 认证
 */
public class AuthenticationActivity extends YRBaseActivity implements View.OnClickListener {

    private ImageView baseOkIcon;
    private ImageView typeOkIcon;
    private ImageView imagesIcon;
    private ImageView coverOkIcon;
    private ImageView talentIcon;
    private ImageView mouthIcon;
    private TextView baseAuthText;
    private TextView typeStatusText;
    private TextView coverText;
    private TextView imagesText;
    private TextView talentText;
    private TextView mouthText;
    private TextView commitText;
    private TextView authenTitleText;
    private TextView authenContentText;
    private RelativeLayout bottomLayout;
    /**
     * Stays null until the first successful fetch, and onClick returns early while it is null.
     * Each later successful reload replaces it, so taps always act on the data currently drawn.
     */
    private GetAuthenInfoRespBean authenInfo;

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used, so every network call in this screen is made directly from the
        // activity.
        return null;
    }

    /**
     * Only looks up views and sets listeners. It must run before any result reaches
     * updateStatusViews, because that method writes into these fields.
     */
    private void initViews() {
        findViewById(R.id.ll_base_auth).setOnClickListener(this);
        findViewById(R.id.ll_talent_rz).setOnClickListener(this);
        findViewById(R.id.ll_cover_rz).setOnClickListener(this);
        findViewById(R.id.ll_mouth_rz).setOnClickListener(this);
        findViewById(R.id.ll_images_rz).setOnClickListener(this);
        findViewById(R.id.ll_type_rz).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        baseOkIcon = findViewById(R.id.iv_base_ok);
        typeOkIcon = findViewById(R.id.iv_type_ok);
        imagesIcon = findViewById(R.id.iv_images_rz);
        coverOkIcon = findViewById(R.id.iv_cover_ok);
        talentIcon = findViewById(R.id.iv_talent_rz);
        mouthIcon = findViewById(R.id.iv_mouth_rz);
        baseAuthText = findViewById(R.id.tv_base_authentication);
        typeStatusText = findViewById(R.id.tv_type_rz);
        coverText = findViewById(R.id.tv_cover);
        imagesText = findViewById(R.id.tv_images_rz);
        talentText = findViewById(R.id.tv_talent_rz);
        mouthText = findViewById(R.id.tv_mouth_rz);
        commitText = findViewById(R.id.tv_commit);
        bottomLayout = findViewById(R.id.rl_bottom);
        authenTitleText = findViewById(R.id.tv_authen_title);
        authenContentText = findViewById(R.id.tv_authen_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // The order matters: the view fields are filled before the request can call back into
        // updateStatusViews.
        initViews();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by SettingIDActivity and every part's page. The result code is ignored, so
        // backing out of any of those screens also reloads the statuses.
        if (requestCode == 1) {
            requestData();
        }
    }

    @Override
    public void onClick(View view) {
        // 认证信息尚未加载成功时不处理点击
        if (authenInfo == null) {
            return;
        }
        int id = view.getId();
        // The rows below called the navigator under crossed names (openP2pSessionChat,
        // openYoungPeoplePassword, openAuthLive, openAccountUnRegDetail), which opened chat,
        // youth-mode, live and account-deletion pages; each row opens its certification page.

        if (R.id.ll_base_auth == id) {
            // Real-name status 2 (shown as 未完成) and 4 (未通过) open the ID page. Status 1 (done),
            // status 3 (under review) and any other value ignore the tap.
            if (authenInfo.getRealname_status() == 2
                    || authenInfo.getRealname_status() == 4) {
                Intent intent = new Intent(this, SettingIDActivity.class);
                // Request code 1 makes onActivityResult reload the statuses when this page
                // returns.
                startActivityForResult(intent, 1);
            }
        } else if (R.id.ll_talent_rz == id) {
            // Under goddess status 1, video status 0 also reopens the page. Under status 2, only
            // -1 and 2 do. Any other goddess status ignores the tap.
            if (authenInfo.getGoddess_status() == 1) {
                if (authenInfo.getGoddess_auth_video_status() == -1
                        || authenInfo.getGoddess_auth_video_status() == 0
                        || authenInfo.getGoddess_auth_video_status() == 2) {
                    UserInfoNavigator.openAuthUpdateVideo(this, authenInfo.getGoddess_auth_video_remark());
                }
            } else if (authenInfo.getGoddess_status() == 2) {
                if (authenInfo.getGoddess_auth_video_status() == -1 || authenInfo.getGoddess_auth_video_status() == 2) {
                    UserInfoNavigator.openAuthUpdateVideo(this, authenInfo.getGoddess_auth_video_remark());
                }
            }

        } else if (R.id.ll_cover_rz == id) {
            // The cover row follows the talent row's pattern. Under goddess status 1, cover status
            // 1 (the value that shows the OK icon) also reopens the page. Under status 2, only -1
            // and 2 do.
            if (authenInfo.getGoddess_status() == 1) {
                if (authenInfo.getCall_image_status() == 1 || authenInfo.getCall_image_status() == -1
                        || authenInfo.getCall_image_status() == 2) {
                    UserInfoNavigator.openAuthUpdate(this, 1, authenInfo.getCall_image_remark());
                }
            } else if (authenInfo.getGoddess_status() == 2) {
                if (authenInfo.getCall_image_status() == -1 || authenInfo.getCall_image_status() == 2) {
                    UserInfoNavigator.openAuthUpdate(this, 1, authenInfo.getCall_image_remark());
                }
            }

        } else if (R.id.ll_mouth_rz == id) {
            // Unlike the other rows, the mouth row also accepts goddess status 4, with the same -1
            // or 2 rule as status 2. Under status 1, call-video status 1 is allowed as well.
            switch (authenInfo.getGoddess_status()) {
                case 1:
                    if (authenInfo.getCall_video_status() == -1 || authenInfo.getCall_video_status() == 1
                            || authenInfo.getCall_video_status() == 2) {
                        UserInfoNavigator.openAuthUpdate(this, 2, authenInfo.getCall_video_remark());
                    }
                    break;
                case 2:
                case 4:
                    if (authenInfo.getCall_video_status() == -1 || authenInfo.getCall_video_status() == 2) {
                        UserInfoNavigator.openAuthUpdate(this, 2, authenInfo.getCall_video_remark());
                    }
                    break;
                default:
                    break;

            }
        } else if (R.id.ll_images_rz == id) {
            // Image status 0 is the state that shows the OK icon in updateStatusViews. Under
            // goddess status 1 it still opens the photos page.
            if (authenInfo.getGoddess_status() == 1) {
                if (authenInfo.getGoddess_auth_image_status() == 0 || authenInfo.getGoddess_auth_image_status() == -1
                        || authenInfo.getGoddess_auth_image_status() == 2) {
                    UserInfoNavigator.openAuthImage6Update(this, authenInfo.getGoddess_auth_image_remark());
                }
            } else if (authenInfo.getGoddess_status() == 2) {
                if (authenInfo.getGoddess_auth_image_status() == -1 || authenInfo.getGoddess_auth_image_status() == 2) {
                    UserInfoNavigator.openAuthImage6Update(this, authenInfo.getGoddess_auth_image_remark());
                }
            }

        } else if (R.id.ll_type_rz == id) {
            // The type page opens only for a negative join status. Zero and positive values ignore
            // the tap, and only a positive value shows the OK icon.
            if (authenInfo.getJoin_status() < 0) {
                UserInfoNavigator.openAuthType(this);
            }
        } else if (R.id.tv_commit == id) {// 提交认证

            // This check matches the one that restyles the button in updateStatusViews, so both
            // must be kept in step. For example, real-name 1, cover 1, video 0, images 0 and join
            // 2 passes, but join 0 does nothing.
            if (authenInfo.getRealname_status() == 1
                    && authenInfo.getCall_image_status() == 1
                    && authenInfo.getGoddess_auth_video_status() == 0
                    && authenInfo.getGoddess_auth_image_status() == 0
                    && authenInfo.getJoin_status() > 0) {

                UserApi.logoutAccount()
                        .map(RespTransformers.dataCheck())
                        .subscribeWith(new ResultObserver<Void>(this) {
                            @Override
                            public void handleException(Throwable e, String code, String message) {
                                hideLoadingView();
                                toastMessage(message);
                            }

                            @Override
                            public void handleResult(Void aVoid) {
                                // Dismissing the result dialog by any means finishes this
                                // activity.
                                hideLoadingView();
                                Dialog dialog = new AuthenTypeSuccessDialog(mContext, "提交成功", "女神申请已提交，预计1个工作日审核完成，请各位女神持续关注系统信息提醒，或联系客服人员可加快审核哦~");
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        AuthenticationActivity.this.finish();
                                    }
                                });
                                dialog.show();
                            }
                        });
            }
        }
    }

    public void requestData() {
        // Both callbacks hide the loading view, so it never stays on screen after a result or an
        // error.
        showLoadingView();
        UserApi.getAuthenInfo()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAuthenInfoRespBean>(this) {
                    @Override
                    public void handleResult(GetAuthenInfoRespBean respBean) {
                        hideLoadingView();
                        // The bean is stored before the views are painted, so taps always act on
                        // the data being shown.
                        authenInfo = respBean;
                        updateStatusViews(respBean);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // A failed request leaves authenInfo unchanged. On the first load it stays
                        // null, so every tap is still ignored.
                        hideLoadingView();
                    }
                });
    }

    /**
     * Each case changes only some properties and undoes nothing. Visibility set by an earlier call
     * stays in effect when a later reload takes a different case. For example, after real-name 1
     * hides the text, a later 3 sets the text but leaves it hidden.
     */
    public void updateStatusViews(GetAuthenInfoRespBean respBean) {

        //更新实名认证状态
        switch (respBean.getRealname_status()) {
            case 1:
                baseOkIcon.setVisibility(View.VISIBLE);
                baseAuthText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                baseAuthText.setText("审核中");
                break;
            case 4:
                baseAuthText.setText("未通过");
                break;
            case 2:
            // Status 2 and any value not listed share the 未完成 text.
            default:
                baseAuthText.setText("未完成");
                break;
        }

        //更新类型认证状态
        if (respBean.getJoin_status() > 0) {
            typeOkIcon.setVisibility(View.VISIBLE);
            typeStatusText.setVisibility(View.INVISIBLE);
        }

        //更新封面认证状态
        switch (respBean.getCall_image_status()) {
            case 0:
                coverText.setText("审核中");
                coverOkIcon.setVisibility(View.GONE);
                coverText.setVisibility(View.VISIBLE);
                break;
            case 1:
                coverOkIcon.setVisibility(View.VISIBLE);
                coverText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                coverText.setText("未通过");
                break;
            default:
                coverText.setText("未完成");
                break;
        }

        //更新图片认证状态
        switch (respBean.getGoddess_auth_image_status()) {
            case 1:
                imagesIcon.setVisibility(View.GONE);
                imagesText.setVisibility(View.VISIBLE);
                imagesText.setText("审核中");
                break;
            case 2:
                imagesText.setText("未通过");
                break;
            case 0:
                imagesIcon.setVisibility(View.VISIBLE);
                imagesText.setVisibility(View.INVISIBLE);
                break;
            default:
                imagesText.setText("未完成");
                break;
        }

        //更新视频认证状态
        switch (respBean.getGoddess_auth_video_status()) {
            case 1:
                talentIcon.setVisibility(View.GONE);
                talentText.setVisibility(View.VISIBLE);
                talentText.setText("审核中");
                break;
            case 2:
                talentText.setText("未通过");
                break;
            case 0:
                talentIcon.setVisibility(View.VISIBLE);
                talentText.setVisibility(View.INVISIBLE);
                break;
            default:
                talentText.setText("未完成");
                break;
        }

        //更新嘴型认证状态
        switch (respBean.getCall_video_status()) {
            case 1:
                mouthIcon.setVisibility(View.VISIBLE);
                mouthText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mouthText.setText("未通过");
                break;

            case 0:
                mouthIcon.setVisibility(View.GONE);
                mouthText.setVisibility(View.VISIBLE);
                mouthText.setText("审核中");
                break;
            default:
                mouthText.setText("未完成");
                break;

        }

        //更新按钮状态
        switch (respBean.getGoddess_status()) {
            // Goddess status 3 changes only the button label, so the button's click handling still
            // applies.
            case 3:
                commitText.setText("审核中");
                break;

            case 4:
                // A new dialog opens every time this runs with status 4, including each reload
                // after returning with request code 1.
                new AuthenTypeSuccessAltDialog(mContext, "申请未通过", "非常抱歉，您的成为交友女神申请未通过，请咨询客服人员！").show();
                break;
            case 1:
                // Status 1 hides the whole bottom bar, submit button included, and replaces the
                // header texts.
                bottomLayout.setVisibility(View.GONE);
                authenTitleText.setText("亲爱的女神大人，您已完成女神认证~");
                authenContentText.setText("您可以接听视频通话，聊天交友，开始赚钱啦！");
                break;
            default:
                commitText.setText("提交审核");
                break;
        }
        // The button is restyled only when every part is ready. Nothing restores the default style
        // if a later reload fails this check.
        if (respBean.getRealname_status() == 1
                && respBean.getCall_image_status() == 1
                && respBean.getGoddess_auth_video_status() == 0
                && respBean.getGoddess_auth_image_status() == 0
                && respBean.getJoin_status() > 0) {
            commitText.setBackgroundResource(R.drawable.userinfo_authentication_submit_success);
            // Color.parseColor turns the "#RRGGBB" string into an opaque ARGB int.
            commitText.setTextColor(Color.parseColor("#643007"));
        }
    }
}
