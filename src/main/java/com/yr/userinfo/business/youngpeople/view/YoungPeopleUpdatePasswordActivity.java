/*
 * Form for changing the young-people password. The submit button reads the old, new and
 * confirmation fields and checks them locally. Only when all checks pass does it call
 * updatePassword, which sends the old and new values through UserApi.changeAccount. Each
 * response's message is toasted, and the screen closes only on code 200.
 */
package com.yr.userinfo.business.youngpeople.view;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.LogUtil;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.R;
import com.yr.usermanager.model.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public class YoungPeopleUpdatePasswordActivity extends YRBaseActivity implements View.OnClickListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_updatepassword_youngpeople;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        oldPasswordInput = this.findViewById(R.id.old_password);
        newPasswordInput = this.findViewById(R.id.new_password);
        confirmPasswordInput = this.findViewById(R.id.check_new_password);
        this.findViewById(R.id.bt_update_submit).setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    public void updatePassword(String password,String newPassowrd) {
        // Only onNext reacts to the result. Errors are just logged and the form stays open, so the
        // user can submit again.
        UserApi.changeAccount(password,newPassowrd).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                toastMessage(baseRespBean.getMessage());
                if(baseRespBean.getCode()==200) {
                    finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                LogUtil.log(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_update_submit) {
            String password = oldPasswordInput.getText().toString();
            String newPassword = newPasswordInput.getText().toString();
            String newPasswordAgin = confirmPasswordInput.getText().toString();
            // Checks run in order: all three fields must be non-empty, then each must be exactly 4
            // characters, then the new and confirmation values must be equal. Example: old 1234,
            // new 5678, confirm 5679 passes the first two checks and stops at the mismatch toast.
            // A 3-character new password stops at the length toast.
            if(TextUtils.isEmpty(password)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(newPasswordAgin)){
                 toastMessage("输入不能为空");
            }else{
                if(password.length()==4&&newPassword.length()==4&&newPasswordAgin.length()==4){
                    if(newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                      // The fields are read again here instead of reusing the local strings. The
                      // values match, since nothing changes the fields between the checks and this
                      // call.
                      updatePassword(oldPasswordInput.getText().toString(),newPasswordInput.getText().toString());
                    }else{
                        toastMessage("前后密码输入不一致");

                    }
                }else{
                    toastMessage("输入密码必须为4位");
                }
            }

        }
    }
}
