/*
 * Entry screen for turning on young-people mode: tapping the password button asks the server for
 * the stored young-people password, then opens the password screen through UserInfoNavigator. A
 * successful response opens it with pass type 3, so the user checks the input against the server's
 * password. Any error opens it with pass type 1, so the user sets a new password. The loading view
 * is shown before the request and hidden in both outcomes.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.LogUtil;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;

public class OpenYoungPeopleActivity extends YRBaseActivity implements View.OnClickListener {
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_open_youngpeople;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.goto_youngpeople_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.goto_youngpeople_password){
            requestPassword();
        }
    }

    @SuppressLint("CheckResult")
    public void requestPassword(){
        showLoadingView();
        // Both toast hooks return false, so errors come only to handleException. There an error
        // leads to the set-password flow (type 1) instead of a message.
        UserApi.getYoungPassword().map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetYoungPasswordRespBean>(this){
                    @Override
                    public void handleResult(GetYoungPasswordRespBean resp) {
                       hideLoadingView();
                       UserInfoNavigator.openYoungPeoplePassword(mContext,3,"");
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String message) {
                        hideLoadingView();
                        UserInfoNavigator.openYoungPeoplePassword(mContext,1,"");
                        LogUtil.log(t.getMessage());
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                });


    }
}
