/*
 * Receives WeChat's callbacks. handleIntent reads the incoming Intent and calls onReq or onResp,
 * and onResp turns a login result into one of two EventBus events. Each callback ends in finish,
 * so the activity does not stay on screen.
 */
package com.yxxinglin.xzid191650.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.account.event.WeChatLoginEvent;
import com.yr.base.AppKeys;
import com.yr.event2.NameHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a SendAuth request (the login buttons) back to this activity, at the
 * name WeChat derives from the package. The authorisation code goes to the login presenter on
 * EventBus as a NameHolder; a refused or cancelled authorisation posts an empty one, which the
 * presenter shows as a failed login. The page closes as soon as the result is passed on.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with signature checking off, using the app id from AppKeys. It must exist before
        // onNewIntent reuses it.
        wxApi = WXAPIFactory.createWXAPI(this, AppKeys.weChatAppId, false);
        // handleIntent returns false when the Intent carries no WeChat data, and the activity then
        // closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest Intent when the running activity is reused.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing and go straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // code stays null unless errCode is ERR_OK, so a cancel or a refusal sends a null
            // code.
            String code = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                code = ((SendAuth.Resp) resp).code;
            }
            // The account-security screen asks with the state "wxbind" and listens for WeChatLoginEvent.
            if ("wxbind".equals(((SendAuth.Resp) resp).state)) {
                EventBus.getDefault().post(new WeChatLoginEvent(code));
            } else {
                // Every other SendAuth state, a null state included, goes to the login path as a
                // NameHolder.
                EventBus.getDefault().post(new NameHolder(code));
            }
        }
        // Runs for every response type, after any event has been posted.
        finish();
    }
}
