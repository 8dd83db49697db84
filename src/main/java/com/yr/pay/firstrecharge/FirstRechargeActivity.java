/*
 * Shows a first-recharge offer screen. It loads charge packages and payment types from PaymentApi,
 * pages through the packages in a ViewPager, and pays for the package currently shown. requestData
 * fills chargeInfos and payTypes, then initData wires the pager, whose page changes keep tipView
 * and selectedProductId in step with the visible package. startPay creates an order and dispatches
 * on the server's mode and ident to an SDK, a WeChat mini program or an H5 page. Results come back
 * through onActivityResult, onNewIntent or uiHandler, and the payStarted flag closes the page when
 * the user returns.
 */
package com.yr.pay.firstrecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.PrefsHelper;
import com.yr.user.UserSession;
import com.yr.core.event.FirstRechargeClosedEvent;
import com.yr.pay.AlipayResultHandler;
import com.yr.pay.R;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.PayTypeInfo;
import com.yr.pay.web.WebViewLoader;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.handler.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The three checker callbacks at the end of the class return false for every call info or extra
 * map they receive.
 */
public class FirstRechargeActivity extends YRBaseActivity implements View.OnClickListener, VideoChatChecker, MsgNotificationChecker, AudioChatChecker {

    private ViewPager viewPager;
    private TextView tipView;
    /**
     * Product id of the package on the visible pager page; set to the first package when data
     * loads, updated on each page selection, and sent with the order in startPay.
     */
    private int selectedProductId;
    private List<PayTypeInfo> payTypes;
    private WebViewLoader h5Launcher;
    /**
     * Set once startPay gets a non-null pay type; from then on the next onStart or onResume
     * finishes the activity, so the page closes when the user comes back from an external payment
     * app or browser.
     */
    private boolean payStarted;
    /**
     * Receives the Alipay result as a message with what == 1, posted from the worker thread in
     * startPay; it is created in initEventAndData, before any payment can start.
     */
    public WeakHandler uiHandler;
    /**
     * Launch-intent extras, both defaulting to 0, forwarded as strings to createPayOrder.
     */
    int origin = 0;
    int originId = 0;
    /**
     * Charge packages indexed by pager position; never null or empty once initData runs, because
     * requestData finishes the activity in that case.
     */
    List<GetFirstChargeListRespBean.ChargeInfo> chargeInfos;

    /**
     * A new dialog is built on every tap; choosing an option starts payment first and then
     * dismisses the dialog.
     */
    private void showPayTypeDialog() {
        FirstRechargeDialog dialog = new FirstRechargeDialog(this, payTypes);

        dialog.setOnOkClickListener(new FirstRechargeDialog.OkClickListener() {
            @Override
            public void onOkClick(PayTypeInfo payType) {
                startPay(payType);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initData() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For example, swiping to position 2 shows chargeInfos.get(2)'s remark and sends its
            // product id with the next order.
            @Override
            public void onPageSelected(int position) {
                tipView.setText(chargeInfos.get(position).getRemark());
                selectedProductId = chargeInfos.get(position).getProductId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Each page is a horizontal RecyclerView of the package's bag items, built on demand and
        // removed in destroyItem; isViewFromObject compares identity because instantiateItem
        // returns the view itself.
        viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GetFirstChargeListRespBean.ChargeInfo chargeInfo = chargeInfos.get(position);
                if (chargeInfo.getBag().size() < 1) {
                    return null;
                }
                RecyclerView recyclerView = new RecyclerView(getBaseContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(FirstRechargeActivity.this.getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new FirstChargeBagAdapter(mContext, chargeInfo.getBag()));
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return chargeInfos.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page titles are the package prices.
                return chargeInfos.get(position).getPrice();
            }
        });
    }

    private void requestData() {
        showLoadingView();
        // dataCheck maps the raw response before handleResult; errors from it or from the network
        // reach handleException, which only hides the loader and shows the message.
        PaymentApi.getFirstChargePayIndex().map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<GetFirstChargeListRespBean>(FirstRechargeActivity.this) {

            @Override
            public void handleResult(GetFirstChargeListRespBean response) {
                hideLoadingView();
                chargeInfos = response.getCharge();
                // With nothing to sell, the screen closes rather than showing an empty pager.
                if (chargeInfos == null || chargeInfos.size() == 0) {
                    finish();
                    return;
                }
                payTypes = response.getPay();
                // The pager and tip are only set up when at least one payment type exists;
                // otherwise the request button reports a configuration error.
                if (payTypes != null && payTypes.size() != 0) {
                    tipView.setText(chargeInfos.get(0).getRemark());
                    selectedProductId = chargeInfos.get(0).getProductId();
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
        return R.layout.pay_first_recharge_activity;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        tipView = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_request).setOnClickListener(this);
        ImageLoader.loadImage(mContext, R.mipmap.pay_first_charge_bg, (ImageView) findViewById(R.id.iv_background));
        // Must exist before any Alipay payment thread posts to it.
        uiHandler = new AlipayResultHandler(this);
        requestData();
        // Marked as soon as the screen opens, whether or not the data loads or a payment follows.
        PrefsHelper.markFirstRechargeDialogShown(mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only RESULT_OK results are handled: request code 10 carries a pay_result string, request
        // code 100 an OrderInfo extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("pay_result");
                // Falls back to the payment-error text when pay_result is null or is not success,
                // fail or cancel (compared case-insensitively); only success closes the screen,
                // and a toast shows in every case.
                String resultString = "支付异常";
                if (result != null) {
                    if (result.equalsIgnoreCase("success")) {
                        resultString = "支付成功";
                        finish();
                    } else if (result.equalsIgnoreCase("fail")) {
                        resultString = "支付失败";
                    } else if (result.equalsIgnoreCase("cancel")) {
                        resultString = "用户取消支付";
                    }
                }
                toastMessage(resultString);

            } else if (requestCode == 100) {

                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    // A token id leads to the WeChat mini program; otherwise a non-empty trade URL
                    // leads to the notice dialog.
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        launchWxMiniProgram(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        copyToClipboard(this, orderInfo.getTradeUrl());
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.iv_close == i) {
            finish();
        } else if (R.id.iv_request == i) {
            // Zero types shows an error, one type pays directly without a chooser, and two or more
            // open the dialog, which offers only the first two.
            if (payTypes == null || payTypes.size() == 0) {
                toastMessage("支付配置错误，请联系客服");
                return;
            } else if (payTypes.size() == 1) {
                startPay(payTypes.get(0));
            } else {
                showPayTypeDialog();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether the user closed the page, paid, or the data load
        // failed.
        EventBus.getDefault().post(new FirstRechargeClosedEvent());
        if (h5Launcher != null) {
            // Releases the WebView that H5 payments may have created.
            h5Launcher.destroyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A payment result can come back as a deep link to this activity; only payCode "2" is
        // reported, as success, and other values are ignored.
        Uri uri = intent.getData();
        if (uri != null) {
            String payCode = uri.getQueryParameter("payCode");
            if ("2".equals(payCode)) {
                toastMessage("支付成功");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (payStarted) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in both onStart and onResume; either one finishes the page once a payment has
        // begun.
        if (payStarted) {
            finish();
        }
    }

    /**
     * 发起充值
     *
     * @param payType 支付类型
     */
    private void startPay(PayTypeInfo payType) {

        // A null type shows an error toast and closes the page.
        if (payType == null) {
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        payStarted = true;

        if (TextUtils.isEmpty(payType.getPay_url())) {
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            return;
        }
        showLoadingView();
        // The literal 4, origin, originId, selected product, user id and payment type are all
        // passed to createPayOrder, every value except the URL and 4 as a string.
        PaymentApi.createPayOrder(payType.getPay_url(), 4, String.valueOf(origin), String.valueOf(originId), String.valueOf(selectedProductId), UserSession.getInstance(this).getUserId2(), String.valueOf(payType.getPayment_type())).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<PayInfoResp>(FirstRechargeActivity.this) {
            @Override
            public void handleResult(PayInfoResp response) {
                hideLoadingView();
                final GetPayInfoBeanRespBean payInfo = response.getInfo();
                if (payInfo == null) {
                    ToastUtil.show(mContext, "支付配置错误，请联系客服");
                    return;
                }

                // Mode 1 hands off to a native SDK chosen by ident, and unknown idents do nothing;
                // any other mode opens payInfo's URL as an H5 page.
                if (response.getMode() == 1) {
                    switch (response.getIdent()) {
                        case "sandpay_ali_sdk":
                            launchCashier(payInfo);
                            break;
                        case "mini_wechat":
                            String appId = payInfo.getAppid();
                            // The API is created with payInfo's appid, and the release build of
                            // the mini program is opened.
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = payInfo.getUserName();
                            req.path = payInfo.getPath();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                            break;
                        case "wechat":
                            // The API is created without an id and then registered with payInfo's
                            // appid; every PayReq field comes straight from the server's prepay
                            // data.
                            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, null);
                            wxApi.registerApp(payInfo.getAppid());
                            PayReq request = new PayReq();
                            request.appId = payInfo.getAppid();
                            request.partnerId = payInfo.getPartnerid();
                            request.prepayId = payInfo.getPrepayid();
                            request.nonceStr = payInfo.getNoncestr();
                            request.timeStamp = payInfo.getTimestamp();
                            request.packageValue = payInfo.getPackageValue();
                            request.sign = payInfo.getSign();
                            wxApi.sendReq(request);
                            break;
                        case "alipay":
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread;
                            // the result map returns to the main thread through uiHandler with
                            // what = 1.
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(FirstRechargeActivity.this.mContext);
                                    Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    uiHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        default:
                            break;
                    }
                } else {
                    if (TextUtils.isEmpty(payInfo.getUrl())) {
                        ToastUtil.show(mContext, "支付配置错误，请联系客服");
                        return;
                    }
                    // 1 loads the URL in the shared WebViewLoader with the server's referrer, 2
                    // opens it through CommonUtils.openLink, and 3 loads it as HTML; other values
                    // do nothing. The loader is created lazily and reused across payments.
                    switch (response.getH5OpenType()) {
                        case 1:
                            if (h5Launcher == null) {
                                h5Launcher = new WebViewLoader(mContext);
                            }
                            h5Launcher.loadUrl(payInfo.getUrl(), response.getReferrer());
                            break;
                        case 2:
                            CommonUtils.openLink(mContext, payInfo.getUrl());
                            break;
                        case 3:
                            if (h5Launcher == null) {
                                h5Launcher = new WebViewLoader(mContext);
                            }
                            h5Launcher.loadHtml(payInfo.getUrl());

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


    /**
     * Builds the cashier JSON with one key per server field; if a put throws, the object stays
     * partly filled and CashierPay is still called.
     */
    private void launchCashier(GetPayInfoBeanRespBean payInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("version", payInfo.getVersion());
            jsonObj.put("sign_type", payInfo.getSign_type());
            jsonObj.put("mer_no", payInfo.getMer_no());
            jsonObj.put("mer_key", payInfo.getMer_key());
            jsonObj.put("mer_order_no", payInfo.getMer_order_no());
            jsonObj.put("create_time", payInfo.getCreate_time());
            jsonObj.put("expire_time", payInfo.getExpire_time());
            jsonObj.put("order_amt", payInfo.getOrder_amt());
            jsonObj.put("notify_url", payInfo.getNotify_url());
            jsonObj.put("return_url", payInfo.getReturn_url());
            jsonObj.put("create_ip", payInfo.getCreate_ip());
            jsonObj.put("goods_name", payInfo.getGoods_name());
            jsonObj.put("store_id", payInfo.getStore_id());
            jsonObj.put("product_code", payInfo.getProduct_code());
            jsonObj.put("clear_cycle", payInfo.getClear_cycle());
            jsonObj.put("pay_extra", payInfo.getPay_extra());
            jsonObj.put("accsplit_flag", payInfo.getAccsplit_flag());
            jsonObj.put("jump_scheme", payInfo.getJump_scheme());
            jsonObj.put("sign", payInfo.getSign());

        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(this, jsonObj.toString());
    }

    /**
     * The path is pathUrl with token_id appended directly, so pathUrl must already end with ? or
     * &. For example, "pages/pay?" and token "abc" give "pages/pay?token_id=abc". miniProgramType
     * must be a decimal integer string, or parseInt throws NumberFormatException.
     */
    public static void launchWxMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        // 将该app注册到微信
        api.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();

        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Shows a modal notice dialog whose single button dismisses it.
     */
    public static void copyToClipboard(Context context, String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> callInfo) {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> callInfo) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> extraMap) {
        return false;
    }
}
