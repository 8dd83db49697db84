/*
 * Shows a recharge offer page: it loads gift packages and payment methods from the server,
 * displays the first offer's gifts, and turns a tap on the request button, or the pay action of
 * the exit dialog, into a payment order. requestData fills chargeInfos, payTypes and productId.
 * startPay then creates the order with that productId and the origin values from the intent, and
 * routes the server reply to an SDK payment, a mini program, the cashier or an H5 page. Results
 * come back through onActivityResult, onNewIntent and the shared handler, and the payStarted flag
 * makes the page close itself the next time it starts or resumes after a payment was launched.
 */
package com.yr.pay.luckrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.AlipayResultHandler;
import com.yr.pay.R;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.PayTypeInfo;
import com.yr.pay.firstrecharge.FirstRechargeDialog;
import com.yr.pay.web.WebViewLoader;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.user.event.PayPageClosedEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LuckUserChargeActivity extends YRBaseActivity implements View.OnClickListener, VideoChatChecker, MsgNotificationChecker, AudioChatChecker {

    /**
     * Payment methods from the server; null until requestData succeeds. With one entry it is used
     * directly; with more, the user picks one in FirstRechargeDialog.
     */
    private List<PayTypeInfo> payTypes;

    /**
     * Read from the "origin" and "origin_id" intent extras, 0 when absent, and passed as strings
     * to createPayOrder.
     */
    int origin = 0;
    int originId = 0;
    /**
     * Product id of the first charge offer. It stays 0 if the server returns no payment methods,
     * because it is only set together with the adapter.
     */
    private int productId;

    /**
     * Set by startPay once a non-null method is chosen. Afterwards every onStart and onResume
     * closes the page, for example when the user returns from a payment app.
     */
    private boolean payStarted;

    private RecyclerView packageList;
    private LuckPackageAdapter packageAdapter;

    /**
     * AlipayResultHandler created in initEventAndData; the Alipay worker thread posts its result
     * map here as a message with what = 1.
     */
    public WeakHandler handler;

    List<GetFirstChargeListRespBean.ChargeInfo> chargeInfos;

    /**
     * Created lazily for H5 open types 1 and 3 and then reused; destroyed in onDestroy.
     */
    private WebViewLoader h5Launcher;

    /**
     *  打开选择支付类型的Dialog
     */
    private void showPayTypeDialog() {
        // The dialog receives the full payTypes list; on confirm the chosen type is paid and the
        // dialog is closed.
        FirstRechargeDialog dialog = new FirstRechargeDialog(mContext, payTypes);
        dialog.setOnOkClickListener(new FirstRechargeDialog.OkClickListener() {
            @Override
            public void onOkClick(PayTypeInfo info) {
                startPay(info);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the bag list of the first charge offer is shown. This must run after requestData has
     * stored a non-empty chargeInfos, or get(0) throws.
     */
    private void initData() {
        packageAdapter = new LuckPackageAdapter(chargeInfos.get(0).getBag());
        packageList.setAdapter(packageAdapter);
    }

    /**
     *  请求礼包及支付方式列表，没有礼包时关闭页面
     */
    private void requestData() {
        showLoadingView();
        PaymentApi.getRechargePackages()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetFirstChargeListRespBean>(this) {
                    @Override
                    public void handleResult(GetFirstChargeListRespBean bean) {
                        hideLoadingView();
                        chargeInfos = bean.getCharge();
                        // No offers means nothing to sell, so the page finishes without reading
                        // payTypes.
                        if (chargeInfos == null || chargeInfos.size() == 0){
                            finish();
                            return;
                        }
                        payTypes = bean.getPay();
                        // The package list and productId are filled only when at least one payment
                        // method exists. Otherwise the list stays empty and both pay buttons show
                        // the configuration-error toast.
                        if (payTypes != null && payTypes.size() != 0) {
                            productId = chargeInfos.get(0).getProductId();
                            initData();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_luck_user_recharge_activity;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The defaults of 0 are kept when the intent or its extras are missing.
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        findViewById(R.id.iv_request).setOnClickListener(this);
        packageList = findViewById(R.id.rv_luck_package);
        // Gift packages scroll horizontally.
        packageList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        ImageLoader.loadResImage(mContext, R.mipmap.pay_luck_user_recharge_bg, findViewById(R.id.iv_background));
        // Closing does not leave at once: a LuckPackageDialog offers either closing or paying, and
        // its pay action repeats the method selection used in onClick.
        findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckPackageDialog dialog = new LuckPackageDialog(mContext);
                dialog.setActionListener(new LuckPackageDialog.ActionListener() {
                    @Override
                    public void onCloseClick() {
                        closeCurrPage();
                    }

                    @Override
                    public void payMoney() {
                        if (payTypes == null || payTypes.size() == 0){
                            toastMessage("支付配置错误，请联系客服");
                            return;
                        }
                        if (payTypes.size() == 1){
                            startPay(payTypes.get(0));
                        }else {
                            showPayTypeDialog();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Must exist before any payment starts, because the Alipay thread sends its result to this
        // handler.
        handler = new AlipayResultHandler(this);
        requestData();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent is ignored for every request code.
        if (null == data) {
            return;
        }

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request code 10 carries a "pay_result" string, matched case-insensitively. Only
                // "success" closes the page; "fail" and "cancel" get their own toasts, and a
                // missing or unknown value is reported as a payment error.
                case 10:
                    Bundle bundle = data.getExtras();
                    if (null == bundle) {
                        return;
                    }

                    String result = bundle.getString("pay_result");

                    String msg;
                    if (null != result) {
                        if (result.equalsIgnoreCase("success")) {
                            msg = "支付成功";
                            closeCurrPage();
                        } else if (result.equalsIgnoreCase("fail")) {
                            msg = "支付失败";
                        } else if (result.equalsIgnoreCase("cancel")) {
                            msg = "用户取消支付";
                        } else {
                            msg = "支付异常";
                        }
                    } else {
                        msg = "支付异常";
                    }

                    toastMessage(msg);
                    break;
                // Request code 100 carries an OrderInfo. A non-empty token id launches the mini
                // program; otherwise a non-empty trade URL is copied to the clipboard. With
                // neither, nothing happens.
                case 100:
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            launchMiniProgram(mContext, orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                            showCopiedDialog(mContext, orderInfo.getTradeUrl());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each checker answers false for any data, so callers that consult them are told not to start
     * video or audio calls or show message notifications.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> data) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> data) {
        return false;
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> data) {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // None gives a toast, exactly one method pays directly, and more than one opens the
        // chooser.
        if (R.id.iv_request == id) {
            if (payTypes == null || payTypes.size() == 0){
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            if (payTypes.size() == 1){
                startPay(payTypes.get(0));
            }else {
                showPayTypeDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers are told the pay page is gone whenever the activity is destroyed, whether or
        // not a payment was made.
        EventBus.getDefault().post(new PayPageClosedEvent());
        if (h5Launcher != null){
            h5Launcher.destroyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Only an intent whose URI has the query parameter payCode equal to "2" shows a success
        // toast; the page stays open.
        if (data != null && "2".equals(data.getQueryParameter("payCode"))) {
            toastMessage("支付成功");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // payStarted is only ever set to true, so once it is set the page closes on its next
        // resume.
        if (payStarted) {
            closeCurrPage();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Checked here as well as in onResume, so the page also closes when it comes back from
        // being stopped.
        if (payStarted){
            closeCurrPage();
        }
    }

    private void startPay(PayTypeInfo payTypeInfo) {
        // A null method shows the toast and then closes the page.
        if (payTypeInfo == null) {
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        // Set before the pay_url check, so a method with an empty URL still leads to the page
        // closing on its next onStart or onResume.
        payStarted = true;
        if (TextUtils.isEmpty(payTypeInfo.getPay_url())){
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            return;
        }
        showLoadingView();
        // The order request sends the method's own pay_url, the constant 4, the origin values,
        // productId, the session's user id and the payment type. All arguments except the constant
        // are sent as strings.
        PaymentApi.createPayOrder(payTypeInfo.getPay_url(),
                4,
                String.valueOf(origin),
                String.valueOf(originId),
                String.valueOf(productId),
                UserSession.getInstance(mContext).getUserId2(),
                String.valueOf(payTypeInfo.getPayment_type()))
                .map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<PayInfoResp>(this) {
            @Override
            public void handleResult(PayInfoResp resp) {
                hideLoadingView();
                GetPayInfoBeanRespBean payInfo = resp.getInfo();
                if (payInfo == null) {
                    ToastUtil.show(mContext, "支付配置错误，请联系客服");
                    return;
                }
                // Mode 1 starts a native payment chosen by the ident string, and an ident matching
                // no case does nothing. Any other mode treats the reply as an H5 payment that
                // needs a non-empty url.
                if (resp.getMode() == 1){
                    String ident = resp.getIdent();
                    switch (ident) {
                        case "alipay":
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(mContext);
                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread and the result map travels back through handler.
                                    Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        case "wechat": {
                            IWXAPI wxapi =
                                    WXAPIFactory.createWXAPI(mContext, null);

                            // The app id from the order reply is registered before the request is
                            // built from the same reply's signed fields.
                            wxapi.registerApp(payInfo.getAppid());

                            PayReq req = new PayReq();
                            req.appId = payInfo.getAppid();
                            req.partnerId = payInfo.getPartnerid();
                            req.prepayId = payInfo.getPrepayid();
                            req.nonceStr = payInfo.getNoncestr();
                            req.timeStamp = payInfo.getTimestamp();
                            req.packageValue = payInfo.getPackageValue();
                            req.sign = payInfo.getSign();
                            wxapi.sendReq(req);

                            break;
                        }

                        case "mini_wechat":
                            //微信小程序支付
                            String wxMiniAppId = payInfo.getAppid();

                            // Opens the mini program named by userName at path; miniprogramType 0
                            // selects the release build in the WeChat SDK.
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxMiniAppId);

                            WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
                            req1.userName = payInfo.getUserName();
                            req1.path = payInfo.getPath();
                            req1.miniprogramType = 0;
                            api.sendReq(req1);
                            break;
                        case "sandpay_ali_sdk":
                            // As the last case, it needs no break.
                            startCashierPay(payInfo);
                    }
                }else {
                    if (TextUtils.isEmpty(payInfo.getUrl())){
                        ToastUtil.show(mContext, "支付配置错误，请联系客服");
                        return;
                    }
                    // Open type 2 hands the url to CommonUtils.openLink, 3 loads it as HTML
                    // content, and 1 loads it as an address with the reply's referrer. Types 3 and
                    // 1 use the shared WebViewLoader, and other values do nothing.
                    switch (resp.getH5OpenType()){
                        case 2:
                            CommonUtils.openLink(mContext, payInfo.getUrl());
                            break;
                        case 3:
                            if (h5Launcher == null){
                                h5Launcher = new WebViewLoader(mContext);
                            }
                            h5Launcher.loadHtml(payInfo.getUrl());
                            break;
                        case 1:
                            if (h5Launcher == null){
                                h5Launcher = new WebViewLoader(mContext);
                            }
                            h5Launcher.loadUrl(payInfo.getUrl(), resp.getReferrer());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                hideLoadingView();
                toastMessage(msg);
            }
        });
    }

    //组装支付参数并调起收银台
    private void startCashierPay(GetPayInfoBeanRespBean beanBody) {
        // Copies each field of the order reply under a fixed snake_case key and passes the
        // resulting JSON text to PayUtil.CashierPay.
        JSONObject payment_request = new JSONObject();
        try {
            payment_request.put("version", beanBody.getVersion());
            payment_request.put("sign_type", beanBody.getSign_type());
            payment_request.put("mer_no", beanBody.getMer_no());
            payment_request.put("mer_key", beanBody.getMer_key());
            payment_request.put("mer_order_no", beanBody.getMer_order_no());
            payment_request.put("create_time", beanBody.getCreate_time());
            payment_request.put("expire_time", beanBody.getExpire_time());
            payment_request.put("order_amt", beanBody.getOrder_amt());
            payment_request.put("notify_url", beanBody.getNotify_url());
            payment_request.put("return_url", beanBody.getReturn_url());
            payment_request.put("create_ip", beanBody.getCreate_ip());
            payment_request.put("goods_name", beanBody.getGoods_name());
            payment_request.put("store_id", beanBody.getStore_id());
            payment_request.put("product_code", beanBody.getProduct_code());
            payment_request.put("clear_cycle", beanBody.getClear_cycle());
            payment_request.put("pay_extra", beanBody.getPay_extra());
            payment_request.put("accsplit_flag", beanBody.getAccsplit_flag());
            payment_request.put("jump_scheme", beanBody.getJump_scheme());
            payment_request.put("sign", beanBody.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(mContext, payment_request.toString());
    }

    /**
     * Static, so it needs only a context. It registers the order's WeChat app id and opens the
     * mini program with a path built as pathUrl + "token_id=" + tokenId; for example, "pages/pay?"
     * and "abc" give "pages/pay?token_id=abc". A non-numeric mini program type makes
     * Integer.parseInt throw.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Copies the text under the clip label "tradeUrl" when the clipboard service exists, then
     * always shows a confirmation dialog whose only button dismisses it.
     */
    public static void showCopiedDialog(Context context, String msg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("tradeUrl", msg));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
