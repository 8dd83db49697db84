/*
 * Lets the user choose a join type: personal, sent as 1 after confirming in PersonageDialog, or
 * union, sent as 2 after a union ID is entered in AuthTypeUnionActivity. That screen returns the
 * ID in a "content" extra, which onActivityResult stores in authContent before submitting.
 * submitAuthType sends the type together with authContent. On success it shows a dialog whose
 * dismissal closes the screen; on failure it shows the error message as a toast.
 */
package com.yr.userinfo.business.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.business.authentication.dialog.AuthenTypeSuccessDialog;
import com.yr.userinfo.business.authentication.dialog.PersonageDialog;

/**
 * 认证-入驻选择类型
 */
public class AuthTypeActivity extends YRBaseActivity {

    private PersonageDialog personageDialog;

    /**
     * Stays empty unless the union page has returned an ID; it is sent as the second argument with
     * every submission.
     */
    private String authContent = "";

    /**
     * The personOrUnion value 1 comes from the personal confirmation and 2 from a returned union
     * ID.
     */
    public void submitAuthType(int personOrUnion) {
        showLoadingView();
        UserApi.submitJoinType(personOrUnion, authContent)
                .map(RespTransformers.applySchedulers())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        hideLoadingView();
                        toastMessage(errorMessage);
                    }

                    @Override
                    public void handleResult(Void aVoid) {
                        hideLoadingView();
                        AuthenTypeSuccessDialog dialog = new AuthenTypeSuccessDialog(mContext,
                                "提交成功",
                                "入驻类型已提交，请各位女神持续关注系统信息提醒，" +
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

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_type;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.ll_personage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused; the OK listener is set again on each tap,
                // replacing the previous one.
                if (personageDialog == null) {
                    personageDialog = new PersonageDialog(mContext);
                }
                personageDialog.setOnOkClickListener(
                        new PersonageDialog.OnOkClickListener() {
                            @Override
                            public void onOkClick() {
                                submitAuthType(1);
                            }
                        });
                personageDialog.show();
            }
        });
        findViewById(R.id.ll_union).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuthTypeUnionActivity.class);
                // Request code 1 is what onActivityResult checks for before reading the union ID.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a back press returns null data and so submits nothing.
        if (requestCode == 1 && data != null) {
            if (data.hasExtra("content")) {
                authContent = data.getStringExtra("content");
                // An empty returned ID does not submit, and authContent keeps the empty value.
                if (!TextUtils.isEmpty(authContent)) {
                    submitAuthType(2);
                }
            }
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
