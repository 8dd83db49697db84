/*
 * Shows the status of two prerequisites, real-name verification and join type, plus the
 * public-stream goddess application, and submits that application. requestData chains two
 * requests. The getAuthenInfo result is stored in authenInfo and rendered by updateBaseView inside
 * flatMap. getAuthLiveInfo then runs, and its result reaches updateLiveView through the observer.
 * Clicks are ignored until authenInfo is set. Each row opens its page only when its status allows,
 * and returning from a request-code-1 activity reloads everything. Submitting needs a real-name
 * status of 1 and a positive join status; it calls clearCache, and on success shows a dialog whose
 * dismissal closes the screen.
 */
package com.yr.userinfo.business.authentication;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetAuthLiveInfoRespBean;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.business.authentication.dialog.AuthenTypeSuccessAltDialog;
import com.yr.userinfo.business.authentication.dialog.AuthenTypeSuccessDialog;
import com.yr.usermanager.model.BaseNewRespBean;

import org.jetbrains.annotations.NotNull;

/**
 * 认证 -- 公播女神
 */
public class AuthLiveActivity extends YRBaseActivity implements View.OnClickListener {

    private TextView baseAuthText;

    private ImageView baseOkImage;

    private ImageView typeOkImage;

    private TextView typeRzText;

    private TextView commitText;

    private RelativeLayout bottomLayout;

    private TextView authenTitleText;

    private TextView authenContentText;

    /**
     * Holds the observer of the latest status load so that a new load can dispose an unfinished
     * one.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Null until the first getAuthenInfo response arrives, so onClick acts only after a successful
     * load; it is set before the second request starts.
     */
    private GetAuthenInfoRespBean authenInfo;

    private void bindViews() {
        findViewById(R.id.ll_base_auth).setOnClickListener(this);
        findViewById(R.id.ll_type_rz).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        baseOkImage = (ImageView) findViewById(R.id.iv_base_ok);
        typeOkImage = (ImageView) findViewById(R.id.iv_type_ok);
        baseAuthText = (TextView) findViewById(R.id.tv_base_authentication);
        typeRzText = (TextView) findViewById(R.id.tv_type_rz);
        commitText = (TextView) findViewById(R.id.tv_commit);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        authenTitleText = (TextView) findViewById(R.id.tv_authen_title);
        authenContentText = (TextView) findViewById(R.id.tv_authen_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_auth_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Views must be bound before requestData, because both update methods write to these
        // fields.
        bindViews();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so even a cancelled return from the ID page reloads both
        // statuses.
        if (requestCode == 1) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        // 认证信息尚未加载成功时不处理点击
        if (authenInfo == null) {
            return;
        }
        int id = v.getId();
        if (R.id.ll_base_auth == id) {  //实名认证
            // Only status 2 (shown as "未完成" through the default branch) or 4 (failed) open the ID
            // page; verified (1) and in-review (3) rows do nothing.
            if (authenInfo.getRealname_status() == 2 || authenInfo.getRealname_status() == 4) {
                Intent intent = new Intent(this, SettingIDActivity.class);
                startActivityForResult(intent, 1);
            }
        } else if (R.id.ll_type_rz == id) { //入驻
            // Only a negative join status opens the join-type page; zero does nothing, and a
            // positive value means the type is already set.
            if (authenInfo.getJoin_status() < 0) {
                // Was openAccountUnRegDetail, a crossed name: the join-type row opens the join-type page.
                UserInfoNavigator.openAuthType(this);
            }
        } else if (R.id.tv_commit == id) {
            // Same condition that updateBaseView uses to highlight the button, so an unhighlighted
            // button ignores taps.
            if (authenInfo.getRealname_status() == 1 && authenInfo.getJoin_status() > 0) {
                UserApi.clearCache()
                        .map(RespTransformers.applySchedulers())
                        .subscribeWith(new ResultObserver<Void>(this) {
                            @Override
                            public void handleException(Throwable e, String errorCode, String errorMessage) {
                                hideLoadingView();
                            }

                            @Override
                            public void handleResult(Void aVoid) {
                                hideLoadingView();
                                // Dismissing the dialog by any means finishes the activity.
                                AuthenTypeSuccessDialog dialog = new AuthenTypeSuccessDialog(mContext,
                                        "提交成功",
                                        "女神申请已提交，预计1个工作日审核完成，请各位女神持续关注系统信息提醒，" +
                                                "或联系客服人员可加快审核哦~");
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        });
            }
        }
    }

    /**
     * Both isToast overrides return false, and handleException decides on toasts itself.
     */
    public void requestData() {
        showLoadingView();
        subscribeAuthLive(new ResultObserver<GetAuthLiveInfoRespBean>(this) {
            @Override
            public void handleResult(GetAuthLiveInfoRespBean respBean) {
                hideLoadingView();
                updateLiveView(respBean);
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                hideLoadingView();
                // An empty code or any code other than "400" shows the message; "400" is passed
                // over silently.
                if (TextUtils.isEmpty(errorCode)) {
                    toastMessage(errorMessage);
                } else if (errorCode.equals("400")) {
                } else {
                    toastMessage(errorMessage);
                }
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }

    private void subscribeAuthLive(ResultObserver<GetAuthLiveInfoRespBean> observer) {
        // Disposes any still-running load so that two responses cannot race to update the views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        UserApi.getAuthenInfo()
                .map(RespTransformers.applySchedulers())
                .flatMap(new Function<GetAuthenInfoRespBean, Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>>>() {
                    @Override
                    public Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>>
                    apply(@NotNull final GetAuthenInfoRespBean resp2Bean) {
                        // This side effect runs between the two requests, so the prerequisite rows
                        // update even if getAuthLiveInfo later fails.
                        authenInfo = resp2Bean;
                        updateBaseView(resp2Bean);
                        return UserApi.getAuthLiveInfo();
                    }
                })
                .map(RespTransformers.applySchedulers())
                .subscribeWith(observer);
        // Keeps the subscribed observer as the handle that the next call disposes.
        disposable = (io.reactivex.disposables.Disposable) observer;
    }

    private void updateLiveView(GetAuthLiveInfoRespBean resp2Bean) {
        //goddess_status 1:通过    3:审核中    4:未通过
        switch (resp2Bean.getGoddess_status()) {
            // Any status not listed below, such as no application yet, keeps the button as "提交审核".
            default:
                commitText.setText("提交审核");
                break;
            case 1:
                // A passed application hides the whole bottom bar, so the submit button can no
                // longer be reached.
                bottomLayout.setVisibility(View.GONE);
                authenTitleText.setText("亲爱的女神大人，您已完成女神认证~");
                authenContentText.setText("您可以开启直播，获得更多粉丝和收入哦！");
                break;
            case 3:
                commitText.setText("审核中");
                break;
            case 4:
                // A rejection shows this dialog on every load, including each reload after
                // returning from the ID page.
                AuthenTypeSuccessAltDialog dialog = new AuthenTypeSuccessAltDialog(mContext,
                        "申请未通过",
                        "非常抱歉，您的成为公播女神申请未通过，请咨询客服人员！");
                dialog.show();
                break;
        }
    }

    public void updateBaseView(GetAuthenInfoRespBean authenInfoRespBean) {
        //实名认证状态 1：已认证  3：认证中  4:认证失败
        switch (authenInfoRespBean.getRealname_status()) {
            default:
                baseAuthText.setText("未完成");
                break;
            case 1:
                baseOkImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the row's layout unchanged while the check mark
                // replaces the text.
                baseAuthText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                baseAuthText.setText("审核中");
                break;
            case 4:
                baseAuthText.setText("未通过");
                break;
        }
        // Any positive join status counts as done, matching the check in onClick.
        if (authenInfoRespBean.getJoin_status() > 0) {
            typeOkImage.setVisibility(View.VISIBLE);
            typeRzText.setVisibility(View.INVISIBLE);
        }
        if (authenInfoRespBean.getRealname_status() == 1 && authenInfoRespBean.getJoin_status() > 0) {
            // Only the visual state changes here; onClick checks the same condition again on its
            // own.
            commitText.setBackgroundResource(R.drawable.userinfo_authentication_submit_success);
            commitText.setTextColor(Color.parseColor("#643007"));
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
