/*
 * Launch screen that requires a stored privacy agreement and a storage permission step before the
 * presenter takes over. On start, a missing agreement shows the protection dialog: agreeing stores
 * the flag and continues, cancelling closes the page. The permission step calls the presenter's
 * enterAfterDelay, either at once when the permission is already held or after the request emits a
 * result, and the presenter then handles navigation.
 */
package com.yr.loginmodule.business.launch;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.os.Bundle;

import com.yr.base.rx.permission.PermissionHelper;
import com.yr.loginmodule.BaseLoginActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.ui.PersonalInfoProtectionDialog;
import com.yr.loginmodule.ui.UserAgreementStore;

/**
 * 启动页
 */
public class LaunchActivity extends BaseLoginActivity<LaunchPresenter>
        implements LaunchView {

    /**
     * Left empty so the back key cannot leave the launch page during the start sequence.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_launch;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The privacy dialog is shown whenever no agreement is stored. Otherwise the start goes
        // straight to the permission step.
        if (!UserAgreementStore.isAgreed(mContext)) {
            showPrivacyDialog();
        } else {
            requestStoragePermission();
        }

    }

    /**
     * Proceeds with 1000 when the permission is already held, or with 200 once the request emits;
     * the emitted Boolean is not checked, so a denial also proceeds.
     */
    private void requestStoragePermission() {
        PermissionHelper rxPermissions = new PermissionHelper(mContext);
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 已经申请到权限
            mPresenter.enterAfterDelay(1000L);
        } else {
            // 没有申请到权限，申请权限
            rxPermissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).
                    subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            mPresenter.enterAfterDelay(200);
                        }


                    });
        }
        // When this page is not the root of its task it finishes at once, after the presenter call
        // above has been made or subscribed.
        if (!isTaskRoot()) {
            finish();
        }
    }

    /**
     * Agreeing saves the flag before requesting permission, so later starts skip the dialog and go
     * straight to the permission step.
     */
    public void showPrivacyDialog() {
        PersonalInfoProtectionDialog dialog = new PersonalInfoProtectionDialog(mContext);
        dialog.setListener(new PersonalInfoProtectionDialog.AgreementListener() {
            @Override
            public void onAgree() {
                UserAgreementStore.setAgreed(mContext);
                requestStoragePermission();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected LaunchPresenter initPresenter() {
        return new LaunchPresenterImpl(this, this);
    }

}
