/*
 * Password screen for young-people mode, driven by the pass_type intent extra. Type 1 collects a
 * new password, type 2 confirms it against the password extra, and types 3 and 4 check the input
 * against the server copy. Setting a password ends in submitPassword, which stores it with
 * UserApi.updateVisibility and then calls setYoungMode; checking goes through verifyPassword and
 * then setYoungMode. setYoungMode reports the new mode to the server, updates the saved UserInfo
 * flag, and moves on to either the young-people video list or the main index tab. The screen also
 * offers password update, copying the nickname and a contact-service link.
 */
package com.yr.userinfo.business.youngpeople.view;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.LogUtil;
import com.yr.user.UserSession;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;
import com.yr.userinfo.business.youngpeople.VerificationCodeInputView;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class YoungPeoplePasswordActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * The default of 1 is overwritten in initEventAndData, which falls back to 0 when the extra is
     * missing. 0 matches no layout branch, so the layout keeps its defaults and any completed
     * input goes to verifyPassword.
     */
    private int passType = 1;
    /**
     * Filled from the password extra. The type-1 step passes the typed code here together with
     * pass type 2, and only the type-2 branch reads it.
     */
    private String expectedPassword;
    private VerificationCodeInputView codeInput;
    private TextView updateButton;
    private TextView titleText;
    private TextView usernameText;
    private TextView copyButton;
    private TextView chatServicesButton;
    private TextView passwordTitle;
    private LinearLayout bottomInfo;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_password_youngpeople;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if(getIntent() != null){
            passType = getIntent().getIntExtra("pass_type",0);
            expectedPassword = getIntent().getStringExtra("password");
        }
        bottomInfo = findViewById(R.id.ll_bottom_info);
        codeInput = this.findViewById(R.id.password_input);
        titleText = findViewById(R.id.title_text);
        usernameText = findViewById(R.id.username);
        copyButton = findViewById(R.id.copy_button);
        chatServicesButton = findViewById(R.id.tx_chat_services);
        passwordTitle = findViewById(R.id.password_title);
        updateButton = findViewById(R.id.btn_update_password);
        usernameText.setText(""+ UserSession.getInstance(mContext).getUserInfo().getNickname());
        this.findViewById(R.id.title_back).setOnClickListener(this);
        this.findViewById(R.id.btn_update_password).setOnClickListener(this);
        copyButton.setOnClickListener(this);
        chatServicesButton.setOnClickListener(this);
        // Types 3 and 4 show the bottom help area and the update-password button; types 1 and 2
        // hide them.
        if(passType==1){
            titleText.setText("");
            passwordTitle.setText("");
            bottomInfo.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }else if(passType == 2){
            titleText.setText("");
            passwordTitle.setText("");
            bottomInfo.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }else if(passType == 3){
            titleText.setText("");
            passwordTitle.setText("");
            bottomInfo.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        }else if(passType == 4){
            titleText.setText("");
            passwordTitle.setText("关闭青少年模式");
            bottomInfo.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        }

        codeInput.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String input) {
                // Type 1 saves nothing: it reopens this screen as type 2 carrying the first entry,
                // so the password is typed twice. Example: entering 1234 as type 1 opens type 2,
                // and typing 1234 again there calls submitPassword, while typing 5678 only shows
                // the mismatch toast.
                if(passType==1){
                    UserInfoNavigator.openYoungPeoplePassword(mContext,2,input);
                }else{
                    if(passType==2){
                        if(input.equals(expectedPassword)){
                            submitPassword(input);
                        }else{
                            toastMessage("密码输入不一致");
                        }
                    }else{
                        verifyPassword(input);
                    }

                }
            }

            @Override
            public void onInput() {

            }
        });

    }


    @SuppressLint("CheckResult")
    public void verifyPassword(String password){
            UserApi.getYoungPassword().map(RespTransformers.dataCheck())
                    .subscribeWith(new ResultObserver<GetYoungPasswordRespBean>(this){
                        @Override
                        public void handleResult(GetYoungPasswordRespBean resp) {
                            // A match turns the mode on for types 2 and 3 and off (mode "2") for
                            // type 4. For any other type a match does nothing.
                            if(password.equals(resp.getPassword())){
                                if(passType == 2|| passType == 3){
                                    setYoungMode("1");
                                }else if(passType == 4){
                                    setYoungMode("2");
                                }
                            }else{
                                toastMessage("");
                            }
                        }

                        @Override
                        public void handleException(Throwable t, String errorCode, String message) {
                            LogUtil.log(t.getMessage());
                        }
                    });


    }

    @SuppressLint("CheckResult")
    public void submitPassword(String input) {
        // The mode is switched on only when the save returns code 200. Other codes leave the user
        // on this screen, and errors are only printed.
        UserApi.updateVisibility(input).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if(baseRespBean.getCode()==200){
                    setYoungMode("1");
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // "1" turns young-people mode on, any other value turns it off
    @SuppressLint("CheckResult")
    public void setYoungMode(String type){
        // Local state follows the server only after code 200. Mode "1" sets the isyoungsters flag,
        // saves UserInfo and replaces this screen with the video list. Any other mode clears the
        // flag and routes to the INDEX tab.
        UserApi.setNotify(type).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if(baseRespBean.getCode()==200){
                     if(type.equals("1")) {
                         UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                         userInfo.setIsyoungsters(true);
                         UserSession.getInstance(mContext).saveUserInfo(userInfo);
                         startActivity(new Intent(YoungPeoplePasswordActivity.this, YoungPeopleVideoListActivity.class));
                         finish();
                     }else{
                         // finish is called before the route request, so this screen is not kept
                         // for the user to return to from the index tab.
                         finish();
                         UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                         userInfo.setIsyoungsters(false);
                         UserSession.getInstance(mContext).saveUserInfo(userInfo);
                         RouteRequest routeRequest;
                         routeRequest = Router.getInstance()
                                 .createRequest("");
                         routeRequest.putString("tab_type", "INDEX");
                         routeRequest.go(mContext);
                     }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only types 3 and 4 make this button visible, so this branch is reached from those modes.
        if (id == R.id.btn_update_password) {
            Intent intent = new Intent(mContext, YoungPeopleUpdatePasswordActivity.class);
            startActivity(intent);

        }else if(id == R.id.title_back){
            finish();
        }
        else if (id == R.id.copy_button) {
            // Copies the same nickname shown in the username field to the clipboard as plain text.
            ClipboardManager manager = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, UserSession.getInstance(mContext).getUserInfo().getNickname());
            manager.setPrimaryClip(mClipData);
            toastMessage("");
        } else if (id == R.id.tx_chat_services) {
            // The contact link is built from app init data. It opens through an ACTION_VIEW intent
            // only when the required app package is found; otherwise a toast is shown.
            String url = ""+ BaseBizAppLike.getInstance().getAppInitData().getContactInfoQQ()+"&version=1";
            if(isQqInstalled(mContext)){
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }else{
                toastMessage("");
            }
        }
    }


    /**
     * Scans the installed packages for one exact package name and returns true on the first match.
     * A null or empty list yields false.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if(packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if(packageInfo.packageName.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
            return installed;
    }
}
