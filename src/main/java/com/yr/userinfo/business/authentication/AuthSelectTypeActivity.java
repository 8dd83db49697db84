/*
 * Entry screen where the user accepts the platform agreement and then chooses friend or
 * public-stream goddess verification, forwarding the phone number received in the intent.
 * notAgreed starts false, matching the checked icon set on open. Tapping the icon toggles it, and
 * both choice rows refuse to continue while it is true. Without a phone number, a bind-phone
 * dialog is shown, and closing it closes this screen.
 */
package com.yr.userinfo.business.authentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.base.BaseBizAppLike;
import com.yr.base.dialog.BindPhoneDialog;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.LinkOpener;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;

/**
 * 认证-选择好友和公播女神界面
 */
public class AuthSelectTypeActivity extends YRBaseActivity implements View.OnClickListener {

    private RelativeLayout friendLayout;

    private RelativeLayout liveLayout;

    private ImageView agreementImage;

    private TextView agreementText;

    /**
     * false means agreed; the field's default matches the checked icon set in initEventAndData.
     */
    private boolean notAgreed;

    /**
     * Read from the "phone_number" extra and passed unchanged to both verification screens.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_auth_select_type;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        phoneNumber = getIntent().getStringExtra("phone_number");

        liveLayout = (RelativeLayout) findViewById(R.id.rl_live);
        friendLayout = (RelativeLayout) findViewById(R.id.rl_friend);
        agreementImage = (ImageView) findViewById(R.id.iv_agreement);
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        liveLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        agreementImage.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        agreementImage.setBackgroundResource(R.mipmap.userinfo_auth_icon_check_y);

        // A null or empty number blocks the flow: the dialog appears over the screen and its
        // dismissal finishes the activity.
        if (TextUtils.isEmpty(phoneNumber)) {
            Dialog dialog = new BindPhoneDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_friend) {
            if (!notAgreed) {
                UserInfoNavigator.openAuthentication(mContext, phoneNumber);
            } else {
                toastMessage("请先阅读并同意平台服务协议");
            }
        } else if (id == R.id.rl_live) {
            if (!notAgreed) {
                UserInfoNavigator.openAuthLive((Context) mContext, phoneNumber);
            } else {
                toastMessage("请先阅读并同意平台服务协议");
            }
        } else if (id == R.id.iv_agreement) {
            // Only the icon toggles agreement; tapping the text opens the agreement page instead.
            notAgreed = !notAgreed;
            if (notAgreed) {
                agreementImage.setBackgroundResource(R.mipmap.userinfo_auth_icon_check_n);
            } else {
                agreementImage.setBackgroundResource(R.mipmap.userinfo_auth_icon_check_y);
            }
        } else if (id == R.id.tv_agreement) {
            // The agreement page URL is built from the configured H5 server base plus a fixed
            // path.
            String url = BaseBizAppLike.getInstance().getServerH52() + "/agree_platform.html";
            LinkOpener.openLink(mContext, url);
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
