/*
 * Offers two ways to contact support: an in-app chat session opened through the router, or an
 * external QQ chat opened by URI. The QQ contact number comes from the app's init data and is put
 * into chatUrl right after initView wires the clicks. The URI is opened only when a package scan
 * finds the client installed; otherwise a toast asks the user to install it.
 */
package com.yr.userinfo.business.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.userinfo.R;

import java.util.List;

public class ChatWithCustomerActivity extends YRBaseActivity implements View.OnClickListener {

    String chatUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_chat_with_customer;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        // chatUrl is set in the same call that attaches the listeners, so it is ready before any
        // click can be handled.
        chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + BaseBizAppLike.getInstance().getAppInitData().getContactInfoQQ() + "&version=1";
    }

    private void initView() {
        findViewById(R.id.ll_chat_services).setOnClickListener(this);
        findViewById(R.id.ll_chat_with_qq).setOnClickListener(this);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is needed, because both actions are local navigation.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_chat_services) {
            RouteRequest route = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
            route.putString("user_im_id", "my_service_msg");
            route.go(mContext);
        } else if (id == R.id.ll_chat_with_qq) {
            if (isQqInstalled(this)) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(chatUrl)));
            } else {
                toastMessage("请安装QQ客户端");
            }
        }
    }

    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for basic package info only. The loop returns true on the first exact
        // package-name match and false when the list is null, empty or has no match.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo pn = packages.get(i);
                if (pn.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
