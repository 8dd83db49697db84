/*
 * Shows whether a phone number, a WeChat account and a QQ account are linked to the current user,
 * and lets the user link a missing WeChat or QQ account. Binding state starts from the intent
 * extras, or from the saved bundle after recreation. The phone row is refreshed from
 * AccountManager on each resume. A WeChat link goes out through the WeChat SDK and its result
 * comes back as an EventBus event. A QQ link comes back through onActivityResult into
 * QqLoginListener. Both paths end in a server bind call that finishes the activity on success.
 */
package com.yr.userinfo.business.unreg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yr.account.AccountManager;
import com.yr.account.event.WeChatLoginEvent;
import com.yr.base.AppConstants;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.LogUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.Yr190UserInfoOption;
import com.yr.userinfo.api.UserInfoApi;
import com.yr.usermanager.model.BaseRespBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafeActivity extends YRBaseActivity implements View.OnClickListener {
    private IWXAPI wxApi;
    /**
     * These three hold the raw binding values, where empty or null means not bound. They are
     * written to the bundle in onSaveInstanceState so recreation keeps them.
     */
    private String mobile;
    private String wechat;
    private String qq;
    private Tencent tencent;
    /**
     * Kept as a field because onActivityResult must hand this same listener back to the Tencent
     * SDK. It stays null until the QQ row is tapped.
     */
    private QqLoginListener qqListener;

    private TextView mobileText;
    private TextView weiBindState;
    private TextView qqBindState;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinof_activity_unreg;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. Without this registration, loginWeChatResult
        // never receives the WeChat authorization result.
        EventBus.getDefault().register(this);
        String wxAppId = AppConstants.WX_APP_ID;
        String qqAppId = AppConstants.QQ_APP_ID;

        // The third argument, true, asks the WeChat SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        wxApi.registerApp(wxAppId);
        tencent = Tencent.createInstance(qqAppId, mContext);

        mobile = getIntent().getStringExtra("mobile");
        wechat = getIntent().getStringExtra("wechat");
        qq = getIntent().getStringExtra("qq");
        // A saved bundle overrides the intent extras key by key, even when a saved value is null.
        if (savedInstanceState != null) {
            mobile = savedInstanceState.getString("mobile");
            wechat = savedInstanceState.getString("wechat");
            qq = savedInstanceState.getString("qq");
        }
        findViewById(R.id.ll_unreg).setOnClickListener(this);
        findViewById(R.id.setting_password).setOnClickListener(this);
        mobileText = findViewById(R.id.mobile_text);
        weiBindState = findViewById(R.id.wei_bind_state);
        qqBindState = findViewById(R.id.qq_bind_state);
        // The view's selected state tracks whether the item is bound, so bound and unbound rows
        // can be styled differently.
        if (TextUtils.isEmpty(mobile)) {
            mobileText.setText("未绑定");
            mobileText.setSelected(false);
        } else {
            mobileText.setText(mobile);
            mobileText.setSelected(true);
        }
        if (TextUtils.isEmpty(wechat)) {
            weiBindState.setText("未绑定");
            weiBindState.setSelected(false);
            // Only an unbound row gets a click handler, so tapping a bound WeChat row does
            // nothing. The request asks for the snsapi_userinfo scope and is tagged with state
            // wxbind. Its reply is not handled here; it arrives later as a WeChatLoginEvent.
            findViewById(R.id.wei_number_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wxbind";
                    wxApi.sendReq(req);
                }
            });
        } else {
            weiBindState.setText("已绑定");
            weiBindState.setSelected(true);
        }
        if (TextUtils.isEmpty(qq)) {
            qqBindState.setText("未绑定");
            qqBindState.setSelected(false);
            // As with WeChat, the handler is attached only when QQ is unbound. A fresh listener is
            // stored before login so that onActivityResult can route the result to it.
            findViewById(R.id.qq_number_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qqListener = new QqLoginListener();
                    tencent.login(AccountSafeActivity.this, "all", qqListener);
                }
            });
        } else {
            qqBindState.setText("已绑定");
            qqBindState.setSelected(true);
        }
    }

    /**
     * Delivered on the main thread, so the toasts and the bind request start from the UI thread. A
     * null event or empty text counts as failure. Otherwise the text is passed to bindWeChat as
     * the authorization code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWeChatResult(WeChatLoginEvent loginWeChat) {
        if (loginWeChat == null || TextUtils.isEmpty(loginWeChat.text)) {
            toastMessage("登录失败");
        } else {
            bindWeChat(loginWeChat.text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK reports login through this callback. Only REQUEST_LOGIN is forwarded,
        // and forwarding ends in QqLoginListener.onComplete, onError or onCancel.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_unreg) {
            Yr190UserInfoOption.toAccountUnReg((Context) mContext);
        } else if (id == R.id.setting_password) {
            // The password screen receives the mobile from the extras or saved state, not the
            // AccountManager value shown by onResume.
            Yr190UserInfoOption.toSettingPassword(mContext, mobile);
        }
    }

    public void bindWeChat(String code) {
        // Success means response code 200: a toast is shown and the activity finishes. Any other
        // code shows the server's message, hides the loading view and keeps the screen open.
        UserInfoApi.bindWeChatAccount(code).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean BaseResp) {
                if (BaseResp.getCode() == 200) {
                    toastMessage("绑定成功");
                    finish();
                } else {
                    toastMessage(BaseResp.getMessage());
                    hideLoadingView();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Failures hide the loading view and show a retry toast without closing the
                // screen.
                e.printStackTrace();
                hideLoadingView();
                toastMessage("绑定失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to, or holding on to, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the mobile fresh on every resume, so a number bound elsewhere shows on return.
        // This replaces the unmasked text set from the extras.
        String mobile1 = AccountManager.getInstance(mContext).getMobile();
        if (TextUtils.isEmpty(mobile1)) {
            mobileText.setText("未绑定");
            mobileText.setSelected(false);
        } else {
            // Show the number with its middle digits masked
            String substring = mobile1.substring(0, 3);
            // Expects an 11-character number: 12345678901 keeps characters 0–2 and 7–10 and
            // becomes 123****8901.
            String substring1 = mobile1.substring(7, 11);
            String result = substring + "****" + substring1;
            mobileText.setText(result);
            mobileText.setSelected(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mobile", mobile);
        outState.putString("wechat", wechat);
        outState.putString("qq", qq);
    }

    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject. A missing openid or access_token throws
            // JSONException, which is only printed, so the user sees no message.
            JSONObject jsonObject = (JSONObject) response;
            try {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                LogUtil.log(jsonObject.toString());
                bindQq(openID, accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            toastMessage("绑定失败");
        }

        @Override
        public void onCancel() {
            toastMessage("绑定取消");
        }
    }

    public void bindQq(String openid, String token) {
        // Handles the response the same way as bindWeChat: code 200 shows a toast and finishes,
        // and anything else keeps the screen open.
        UserInfoApi.bindQqAccount(openid).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean BaseResp) {
                if (BaseResp.getCode() == 200) {
                    toastMessage("绑定成功");
                    finish();
                } else {
                    toastMessage(BaseResp.getMessage());
                    hideLoadingView();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                hideLoadingView();
                toastMessage("绑定失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
