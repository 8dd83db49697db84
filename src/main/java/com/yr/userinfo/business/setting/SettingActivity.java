/*
 * Settings screen that shows account binding states, the cache size, the channel or version text
 * and three switches, and sends each tap to navigation, the presenter or local preferences.
 * initEventAndData builds the views first and then asks the presenter for user data, which comes
 * back through showUserData and is kept in userData for later clicks. Contact-status changes go to
 * the server through the presenter and return through showContactStatus. The notification and
 * floating-window switches are handled locally by flipping their selected state and saving it to
 * preferences.
 */
package com.yr.userinfo.business.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.PrefsHelper;
import com.yr.tool.ChannelUtils;
import com.yr.uikit.dialog.CommonDialog.CommonDialogBuilder;
import com.yr.uikit.dialog.CommonDialog.DialogClickListener;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.bean.UserDataBean;
import com.yr.userinfo.utils.NotifyPrefs;

public class SettingActivity extends YRBaseActivity<SettingPresenter>
        implements SettingView,View.OnClickListener{

    TextView versionText;
    LinearLayout contactLayout;
    TextView wechatBindState;
    TextView qqBindState;
    TextView mobileText;
    TextView crashText;
    LinearLayout newVersionLayout;
    private ImageView switchIm;
    private ImageView shockSwitch;
    private ImageView imWindowSwitch;

    /**
     * Only showUserData sets this, so it is null until the first load returns. The switch_im,
     * wei_number_bind and qq_number_bind handlers use it directly and assume it has been loaded.
     */
    private UserDataBean userData;

    /**
     * Every clickable view shares this activity as its listener, and onClick picks the action by
     * view id.
     */
    private void initView() {
        switchIm = findViewById(R.id.switch_im);
        shockSwitch = findViewById(R.id.shock_switch_im);
        versionText = (TextView) findViewById(R.id.version_text);
        contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
        wechatBindState = (TextView) findViewById(R.id.wei_bind_state);
        qqBindState = (TextView) findViewById(R.id.qq_bind_state);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        crashText = (TextView) findViewById(R.id.crash_display);
        newVersionLayout = (LinearLayout) findViewById(R.id.ll_new_version);
        imWindowSwitch = findViewById(R.id.im_window_switch);
        switchIm.setOnClickListener(this);
        shockSwitch.setOnClickListener(this);
        imWindowSwitch.setOnClickListener(this);
        findViewById(R.id.setting_password).setOnClickListener(this);
        findViewById(R.id.setting_crash).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.setting_exit_current).setOnClickListener(this);
        findViewById(R.id.youngmodule_ll).setOnClickListener(this);
        findViewById(R.id.qq_number_bind).setOnClickListener(this);
        findViewById(R.id.wei_number_bind).setOnClickListener(this);
        findViewById(R.id.blacklist_ll).setOnClickListener(this);

        String cacheSize="";
        String channelName = ChannelUtils.getChannel(this);
        versionText.setText(channelName);
        // If measuring fails, the cache label stays empty.
        try {
            cacheSize = CacheUtil.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        crashText.setText(cacheSize);

        // When crash reporting is enabled, the new-version row is shown in place of the channel
        // text.
        if (BaseBizAppLike.getInstance().isCrashReportEnabled()) {
            newVersionLayout.setVisibility(View.VISIBLE);
            versionText.setVisibility(View.GONE);
        }
        //判断是否打开悬浮窗
        imWindowSwitch.setSelected(PrefsHelper.isLiveWindowOn(mContext));

    }

    @Override
    public void showUserData(UserDataBean bean) {
        // Kept so that later clicks can read the binding and contact state.
        userData=bean;
        //判断是否打开新消息通知开关
        if (NotifyPrefs.isNotifyEnabled(mContext)) {
            shockSwitch.setSelected(true);
        } else {
            shockSwitch.setSelected(false);
        }

        // The contact section is shown only when gender is 2. For any other value it stays hidden,
        // along with its switch and the WeChat and QQ rows.
        if (bean.getGender()==2){
            contactLayout.setVisibility(View.VISIBLE);
            // A contact_status of 1 shows the switch as on; any other value shows it as off.
            if (bean.getContact_status() == 1) {
                switchIm.setSelected(true);
            } else {
                switchIm.setSelected(false);
            }
            //微信
            if (TextUtils.isEmpty(bean.getWechat())){
                wechatBindState.setText("未填写");
                wechatBindState.setSelected(false);
            }else {
                wechatBindState.setText("已绑定");
                wechatBindState.setSelected(true);
            }

            //qq
            if (TextUtils.isEmpty(bean.getQq())){
                qqBindState.setText("未填写");
                qqBindState.setSelected(false);
            }else {
                qqBindState.setText("已绑定");
                qqBindState.setSelected(true);
            }
        }else {
            contactLayout.setVisibility(View.GONE);
        }

        //手机号码
        if (TextUtils.isEmpty(bean.getMobile())) {
            mobileText.setText("未绑定");
            mobileText.setSelected(false);

        } else {
            mobileText.setText(bean.getMobile());
            mobileText.setSelected(true);

        }

    }

    @Override
    public void showContactStatus(boolean b) {
        // True maps to 1 and false to 2, the same codes changeContactStatus sends. This keeps
        // userData matching the switch, so the next tap toggles from the new state.
        int status = b? 1:2;
        userData.setContact_status(status);
        switchIm.setSelected(b);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_setting;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        // This is the first load; later reloads happen only through the presenter's onResume after
        // it has been flagged.
        mPresenter.loadUserData();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.setting_password) {
            // Empty strings are passed when no data has loaded yet. weBind and qqBind become
            // "bind" only when the matching bind status is 1.
            String phone="",weBind="",qqBind="";
            if (userData!=null){
                phone = userData.getMobile();
                if (userData.getWechat_bind_status() == 1) {
                    weBind="bind";
                }
                if (userData.getQq_bind_status()==1) {
                    qqBind = "bind";
                }
            }
            UserInfoNavigator.openAccountSafe(mContext, phone, weBind, qqBind);
        } else if (i == R.id.switch_im) {
            // The switch does not change here; it flips only after the server call succeeds and
            // showContactStatus runs.
            boolean isOpen = (1 == (userData.getContact_status()));
            mPresenter.changeContactStatus(!isOpen);

        } else if (i == R.id.wei_number_bind) {
            // Code 1 selects WeChat input here and code 2 selects QQ below.
            UserInfoNavigator.openInputWXOrQQ(mContext, userData.getWechat(),1);

        } else if (i == R.id.qq_number_bind) {
            UserInfoNavigator.openInputWXOrQQ(mContext, userData.getQq(),2);

        } else if (i == R.id.shock_switch_im) {
            // The NIM notification toggle, the switch state and the stored preference are changed
            // together so they stay in agreement.
            if (shockSwitch.isSelected()) {
                NIMClient.toggleNotification(false);
                shockSwitch.setSelected(false);
                NotifyPrefs.setNotifyEnabled(mContext, false);
            } else {
                NIMClient.toggleNotification(true);
                shockSwitch.setSelected(true);
                NotifyPrefs.setNotifyEnabled(mContext, true);
            }

        } else if (i == R.id.im_window_switch) {
            // Only the selected state and the stored preference change; no other call is made
            // here.
            if (imWindowSwitch.isSelected()) {
                imWindowSwitch.setSelected(false);
                PrefsHelper.setLiveWindowOn(mContext, false);
            } else {
                imWindowSwitch.setSelected(true);
                PrefsHelper.setLiveWindowOn(mContext, true);
            }

        } else if (i == R.id.youngmodule_ll) {
            UserInfoNavigator.openYoungPeopleOpen(mContext);

        } else if (i == R.id.blacklist_ll) {
            UserInfoNavigator.openIdBlacklist(mContext);

        } else if (i == R.id.check_version) {
            mPresenter.checkVersion();

        } else if (i == R.id.setting_crash) {
            // The cache is cleared only if the user confirms in the dialog; the negative button
            // does nothing.
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(mContext);
            dialogBuilder.setMessage("确定清除缓存?");
            dialogBuilder.setGravity(Gravity.CENTER);
            dialogBuilder.setPositiveText("确定");
            dialogBuilder.setNegativeText("取消");
            dialogBuilder.setListener(new DialogClickListener() {
                @Override
                public void onPosClick() {
                    CacheUtil.clearCache(SettingActivity.this);
                    // The label is set directly rather than measured again; "0K" is what
                    // formatSize returns for under 1 KB.
                    crashText.setText("0K");
                }

                @Override
                public void onNegClick() {

                }
            });
            dialogBuilder.build().show();

        } else if (i == R.id.setting_about) {
            UserInfoNavigator.openSettingAbout(mContext);

        } else if (i == R.id.setting_exit_current) {
            mPresenter.logout();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the presenter can reload data when a refresh has been flagged.
        mPresenter.onResume();
    }

    @Override
    protected SettingPresenter initPresenter() {
        // The activity is passed as both the Context and the view.
        return new SettingPresenterImpl(this,this);
    }

}
