/*
 * Runs a recharge screen that reloads its recharge info through the presenter on every resume,
 * shows up to two payment methods, each with its own grid of amounts, and tracks the chosen method
 * in firstSeleted and the chosen amount in rechargeId. The submit button sends that choice to the
 * presenter. The presenter's reply reaches showPayInfo, which starts a WeChat, Alipay, mini
 * program or cashier SDK payment, or an H5 page. Results come back through payHandler,
 * onActivityResult and onNewIntent. When a reload has no payment list, a changed balance shows a
 * success dialog. The method and amount clicks rely on fields that showRechargeInfo sets, so they
 * need at least one load to have finished.
 */
package com.yr.pay.recharge;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.BaseBizAppLike;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.dialog.PaySuccessDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.pay.R;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.ErCodeInfo;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.web.WebViewLoader;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Both checker methods at the bottom of the class return false whatever map they are given.
 */
public class RechargeActivity extends YRBaseActivity<RechargePresenter> implements RechargeView, View.OnClickListener, LiveInviteChecker, VideoChatChecker {

    private TopBarView titleBar;
    private TextView balanceText;  //余额
    private RecyclerView rechargeRecycle;  //充值金额列表
    private TextView firstName;    //第一个支付名称
    private TextView firstOffer;   //第一个支付方式优惠值
    private ImageView firstImg;    //第一个支付方式图标
    private TextView secondName;   //第二个支付名称
    private TextView secondOffer;   //第二个支付方式优惠值
    private ImageView secondImg;   //第二个支付方式图标
    private FrameLayout firstLayout;   //第一个支付方式布局
    private FrameLayout secondLayout; //第二个支付方式布局

    /**
     * Null until showRechargeInfo gets a non-empty payment list, and rebuilt on every such load.
     * selectAmount and the method clicks dereference it, so they must not run before a load has
     * finished.
     */
    private RechargeAmountAdapter adapter;
    /**
     * Amount list of the method shown at the moment. It is replaced on each method click and read
     * by the default-selection loops.
     */
    private List<GetRechargeInfoRespBean.RechargeAmountData> rechargeAmountList;
    /**
     * Created on the first balance change and then reused, so repeated changes show the same
     * dialog again.
     */
    private PaySuccessDialog balanceDialog;

    /**
     * Latest response from the presenter. It is replaced on every reload from onResume, and
     * payment1/payment2 are read from it.
     */
    private GetRechargeInfoRespBean rechargeInfo;
    /**
     * Zero means no amount is selected, and submitPay refuses zero. It is kept in step with the
     * adapter's highlight by selectAmount and the item click listener.
     */
    private int rechargeId = 0;     //充值id
    /**
     * Balance shown by the previous load, null before the first one. showRechargeInfo compares it
     * with the new balance before overwriting it.
     */
    private String balance;
    /**
     * Created lazily by H5 open types 1 and 3, which share it, and released in onDestroy.
     */
    private WebViewLoader payHelper;

    private View line;
    private GetRechargeInfoRespBean.PaymentData payment1;  //第一个支付方式信息
    private GetRechargeInfoRespBean.PaymentData payment2;  //第二个支付方式信息
    private ImageView mbczImg;

    /**
     * Read from the launching intent, default 0, and passed to the presenter as strings on submit.
     */
    int origin = 0;
    int originId = 0;

    /**
     * Carries the Alipay result from the worker thread in showPayInfo back to the main thread as
     * message 1.
     */
    public WeakHandler<RechargeActivity> payHandler;
    /**
     * 是否选中第一个支付方式
     */
    boolean firstSeleted = true;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_recharge;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Extras are read before initView so origin values are ready before any submit;
        // initPayHandler runs last but before any load can trigger a payment.
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        initView();
        initPayHandler();
    }

    public void initView() {
        EventReporter.reportEvent(EventPage.Page, TrackPage.mbcc_ym);
        titleBar = (TopBarView) findViewById(R.id.title);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        firstLayout = (FrameLayout) findViewById(R.id.fl_first_layout);
        secondLayout = (FrameLayout) findViewById(R.id.fl_second_layout);
        firstName = (TextView) findViewById(R.id.tv_first_name);
        firstOffer = (TextView) findViewById(R.id.tv_first_offer);
        secondName = (TextView) findViewById(R.id.tv_second_name);
        secondOffer = (TextView) findViewById(R.id.tv_second_offer);
        firstImg = (ImageView) findViewById(R.id.iv_first_img);
        secondImg = (ImageView) findViewById(R.id.iv_second_img);
        mbczImg = findViewById(R.id.iv_mbcz);
        line = findViewById(R.id.line);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);

        findViewById(R.id.iv_submit).setOnClickListener(this);

        AppImageInfoBean imageInfo = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        // The banner is loaded only when both the image info and its recharge part exist;
        // otherwise the image view keeps its layout default.
        if (imageInfo != null) {
            if (imageInfo.getRecharge() != null) {
                ImageLoader.load(mContext, imageInfo.getRecharge().getMbcz(), mbczImg);
            }
        }

        rechargeRecycle = (RecyclerView) findViewById(R.id.recharge_recycle);
        // Three amount tiles per row.
        rechargeRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        //设置右边为客服
        titleBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {

            }

            @Override
            public void onClickImageMenu() {
                // The menu image opens the in-app chat session with the fixed id "my_service_msg".
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
                request.putString("user_im_id", "my_service_msg");
                request.go(RechargeActivity.this.mContext);
            }
        });

        findViewById(R.id.ll_gzh_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                // Shows the loading view first; onNext and onError both hide it, so it clears on
                // success, server error or failure.
                PaymentApi.getOfficialAccount().subscribe(new Observer<BaseNewRespBean<ErCodeInfo>>() {


                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<ErCodeInfo> baseNewRespBean) {
                        hideLoadingView();
                        // Only code 200 with data shows the QR dialog; any other reply toasts the
                        // server message.
                        if(baseNewRespBean.getCode() == 200 && baseNewRespBean.getData() != null) {
                            new QrCodeDialog(mContext, baseNewRespBean.getData().getCode_img()).show();
                        }else {
                            toastMessage(baseNewRespBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        hideLoadingView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

        findViewById(R.id.ll_charge_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rechargeInfo is null until the first load finishes, so taps before then do
                // nothing; after that the page opens the quota help URL from the response.
                if (rechargeInfo != null) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/web_view/index");
                    request.putString("url", rechargeInfo.getWechat_quota_solve());
                    request.putString("title", "微信充值限额");
                    request.go(mContext);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void initPayHandler() {
        payHandler = new WeakHandler<RechargeActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1, posted by the Alipay thread, is handled; other messages are
                // ignored.
                switch (msg.what) {
                    case 1: {
                        // The object is the map returned by PayTask.payV2.
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String resultStatus = result.get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            toastMessage("支付成功");
                        } else {
                            // Any other status, including null when the key is missing, counts as
                            // failure because TextUtils.equals compares null safely.
                            toastMessage("支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            // Results without data are ignored before the result code is checked, so a cancelled
            // return with no intent shows no toast.
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 10 carries a "pay_result" string that is matched ignoring case, so
                // "SUCCESS" shows the success toast; null or an unknown value shows the error
                // text.
                case 10: {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String payResult = bundle.getString("pay_result");
                    if (payResult == null) {
                        payResult = "支付异常";
                    } else if (payResult.equalsIgnoreCase("success")) {
                        payResult = "支付成功";
                    } else if (payResult.equalsIgnoreCase("fail")) {
                        payResult = "支付失败";
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                        payResult = "用户取消支付";
                    } else {
                        payResult = "支付异常";
                    }
                    toastMessage(payResult);
                    break;
                }
                // Request 100 carries an OrderInfo. A non-empty token id opens the mini program;
                // otherwise a non-empty trade URL shows the copy dialog; if both are empty nothing
                // happens.
                case 100: {
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (null != orderInfo) {
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            launchWechatMiniProgram(this, orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                            copyToClipboard(this, orderInfo.getTradeUrl());
                        }

                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.fl_first_layout == view.getId()) {  //选择第一个支付方式
            // The guard only checks that the list has an entry; payment1 is dereferenced next and
            // is set from index 0 by showRechargeInfo.
            if (null == rechargeInfo || rechargeInfo.getPayment_lists() == null || rechargeInfo.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            adapter.setNewData(payment1.getRecharge_amount_lists());
            firstName.setTextColor(Color.parseColor("#000000"));
            ImageLoader.load(mContext, payment1.getIcon(), firstImg);
            if (payment2 != null) {
                ImageLoader.load(mContext, payment2.getIcon_gray(), secondImg);
                secondName.setTextColor(Color.parseColor("#9A9A9A"));
            }
            firstSeleted = true;
            rechargeAmountList = rechargeInfo.getPayment_lists().get(0).getRecharge_amount_lists();
            // Replaces the list set above with index 0 of rechargeInfo, which is payment1's list
            // when both come from the same load.
            adapter.setNewData(rechargeAmountList);
            // Selects tile 0 first, then scans: the first item with is_first == 1 wins and ends
            // onClick; before that, each is_recommend item overrides the one before. For flags
            // [none, recommend, none, first], the scan selects 0, then 1, then 3.
            selectAmount(0);
            for (int i = 0; i < rechargeAmountList.size(); i++) {
                if (rechargeAmountList.get(i).getIs_first() == 1) {
                    selectAmount(i);
                    return;
                } else if (rechargeAmountList.get(i).getIs_recommend() == 1) {
                    selectAmount(i);
                }
            }
        } else if (R.id.fl_second_layout == view.getId()) {  //选择第二个支付方式
            // This guard passes with a single entry, yet index 1 and payment2 are read next, so
            // this branch needs a two-entry list. showRechargeInfo only shows the second layout
            // when the list has exactly two entries.
            if (null == rechargeInfo || rechargeInfo.getPayment_lists() == null || rechargeInfo.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            adapter.setNewData(payment2.getRecharge_amount_lists());
            ImageLoader.load(mContext, payment2.getIcon(), secondImg);
            secondName.setTextColor(Color.parseColor("#000000"));
            if (payment1 != null) {
                ImageLoader.load(mContext, payment1.getIcon_gray(), firstImg);
                firstName.setTextColor(Color.parseColor("#9A9A9A"));
            }
            rechargeAmountList = rechargeInfo.getPayment_lists().get(1).getRecharge_amount_lists();
            adapter.setNewData(rechargeAmountList);
            selectAmount(0);
            // Same selection rule as the first method, but break is used so that firstSeleted is
            // cleared after the loop.
            for (int i = 0; i < rechargeAmountList.size(); i++) {
                if (rechargeAmountList.get(i).getIs_first() == 1) {
                    selectAmount(i);
                    break;
                } else if (rechargeAmountList.get(i).getIs_recommend() == 1) {
                    selectAmount(i);
                }
            }
            firstSeleted = false;
        } else if (R.id.iv_submit == view.getId()) {
            submitPay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView only if an H5 payment ever created it.
        if (payHelper != null) {
            payHelper.destroyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a return through a deep link: only payCode "2" gives a toast; other values and
        // missing data are ignored.
        Uri uri = intent.getData();
        if (uri != null) {
            // 得到传过来的数据
            String payCode = uri.getQueryParameter("payCode");
            if ("2".equals(payCode)) {
                toastMessage("支付成功");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance refreshes when the user comes back from an
        // external payment app; this reload is what drives the success dialog.
        loadRechargeInfo();
    }

    /**
     * Checks in order that an amount is chosen, that the chosen method exists and that it has a
     * pay URL, and stops with a toast at the first failure.
     */
    private void submitPay() {
        if (rechargeId == 0) {
            toastMessage("请选择充值金额");
            return;
        }
        GetRechargeInfoRespBean.PaymentData data;
        if (firstSeleted) {
            data = payment1;
        } else {
            data = payment2;
        }
        if (null == data) {
            toastMessage("支付配置错误，请联系客服");
            return;
        }
        if (TextUtils.isEmpty(data.getPay_url())) {
            ToastUtil.show(this, "支付配置错误，请联系客服");
            return;
        }
        // The pay URL comes from the method itself; the literal 1, origin fields, amount id, user
        // id and payment type follow as strings.
        mPresenter.submitPay(data.getPay_url(), 1, String.valueOf(origin), String.valueOf(originId),
                String.valueOf(rechargeId), UserSession.getInstance(this).getUserId2(), String.valueOf(data.getPayment_type()));
    }

    private void loadRechargeInfo() {
        mPresenter.loadRechargeInfo();
    }

    /**
     * Updates rechargeId and the highlight together; i must be a valid adapter position.
     */
    public void selectAmount(int i) {
        rechargeId = adapter.getItem(i).getRecharge_id();
        adapter.setSelectedPosition(i);
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> stringHashMap) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> stringHashMap) {
        return false;
    }

    @Override
    public void showPayInfo(PayInfoResp resp) {
        // Without info nothing can be launched, whatever the mode.
        GetPayInfoBeanRespBean payInfo = resp.getInfo();
        if (payInfo == null) {
            ToastUtil.show(this, "支付配置错误，请联系客服");
            return;
        }
        // Mode 1 starts a native SDK chosen by the ident string; any other mode opens an H5 page.
        if (resp.getMode() == 1) {
            switch (resp.getIdent()) {
                case "sandpay_ali_sdk":
                    launchCashier(payInfo);
                    break;
                case "wechat":
                    // The API is created without an app id and then registered with the one from
                    // payInfo before the PayReq, filled field for field from payInfo, is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                    api.registerApp(payInfo.getAppid());
                    PayReq req = new PayReq();
                    req.appId = payInfo.getAppid();
                    req.partnerId = payInfo.getPartnerid();
                    req.prepayId = payInfo.getPrepayid();
                    req.nonceStr = payInfo.getNoncestr();
                    req.timeStamp = payInfo.getTimestamp();
                    req.packageValue = payInfo.getPackageValue();
                    req.sign = payInfo.getSign();
                    api.sendReq(req);
                    break;
                case "mini_wechat":
                    String appId = payInfo.getAppid();
                    // Opens the release build of the mini program named by userName at the given
                    // path.
                    IWXAPI api2 = WXAPIFactory.createWXAPI(mContext, appId);
                    WXLaunchMiniProgram.Req newReq = new WXLaunchMiniProgram.Req();
                    newReq.userName = payInfo.getUserName(); // 填小程序原始id
                    newReq.path = payInfo.getPath();            //拉起小程序页面的可带参路径
                    newReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                    api2.sendReq(newReq);
                    break;
                case "alipay":
                    // payV2 blocks until the payment ends, so it runs on a new thread and posts
                    // the result map to payHandler to be shown on the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this.mContext);
                            Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                // An unknown ident does nothing and shows no toast.
                default:
                    break;
            }
        } else {
            // Every H5 mode needs the URL, so an empty one stops here.
            if (TextUtils.isEmpty(payInfo.getUrl())) {
                ToastUtil.show(mContext, "支付配置错误，请联系客服");
                return;
            }
            // Type 1 loads the URL with the referrer in the in-app WebView, type 2 hands it to
            // CommonUtils.openLink, and type 3 passes the same field to loadHtml; other values do
            // nothing.
            switch (resp.getH5OpenType()) {
                case 1: {  //使用app的webview支付
                    if (payHelper == null) {
                        payHelper = new WebViewLoader(mContext);
                    }
                    payHelper.loadUrl(payInfo.getUrl(), resp.getReferrer());
                    break;
                }
                case 2: {
                    CommonUtils.openLink(mContext, payInfo.getUrl());
                    break;
                }
                case 3: {
                    if (payHelper == null) {
                        payHelper = new WebViewLoader(mContext);
                    }
                    payHelper.loadHtml(payInfo.getUrl());
                    break;
                }
            }
        }


    }

    @Override
    protected RechargePresenter initPresenter() {
        return new RechargePresenterImpl(this, this);
    }

    /**
     * Copies the cashier fields from payInfo into JSON and passes the string to
     * PayUtil.CashierPay. If a put throws, the remaining keys are skipped but the partial object
     * is still sent.
     */
    private void launchCashier(GetPayInfoBeanRespBean payInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", payInfo.getVersion());
            jsonObject.put("sign_type", payInfo.getSign_type());
            jsonObject.put("mer_no", payInfo.getMer_no());
            jsonObject.put("mer_key", payInfo.getMer_key());
            jsonObject.put("mer_order_no", payInfo.getMer_order_no());
            jsonObject.put("create_time", payInfo.getCreate_time());
            jsonObject.put("expire_time", payInfo.getExpire_time());
            //支付金额
            jsonObject.put("order_amt", payInfo.getOrder_amt());
            jsonObject.put("notify_url", payInfo.getNotify_url());
            jsonObject.put("return_url", payInfo.getReturn_url());
            jsonObject.put("create_ip", payInfo.getCreate_ip());
            jsonObject.put("goods_name", payInfo.getGoods_name());
            jsonObject.put("store_id", payInfo.getStore_id());
            jsonObject.put("product_code", payInfo.getProduct_code());
            jsonObject.put("clear_cycle", payInfo.getClear_cycle());
            jsonObject.put("pay_extra", payInfo.getPay_extra());
            jsonObject.put("accsplit_flag", payInfo.getAccsplit_flag());
            jsonObject.put("jump_scheme", payInfo.getJump_scheme());
            jsonObject.put("sign", payInfo.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(this, jsonObject.toString());
    }

    /**
     * Builds the path by appending "token_id=" and the token to pathUrl as given, so a pathUrl of
     * "pages/pay?" with token "abc" gives "pages/pay?token_id=abc". A non-numeric miniProgramType
     * throws NumberFormatException from parseInt.
     */
    public static void launchWechatMiniProgram(Context context, OrderInfo info) {
        String wxAppId = info.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.getGhOriId();

        String path = info.getPathUrl() + "token_id=" + info.getTokenId();
        req.path = path;//小程序跳转路径
        req.miniprogramType = Integer.parseInt(info.getMiniProgramType());//版本类型
        api.sendReq(req);
    }

    /**
     * Shows a dialog whose single button only dismisses it.
     */
    public static void copyToClipboard(Context context, String tradeUrl) {
        //创建AlertDialog的构造器的对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void showRechargeInfo(GetRechargeInfoRespBean bean) {
        rechargeInfo = bean;
        // A null list means this load carries no payment config and falls through to the balance
        // check; a non-null list rebuilds the method views.
        List<GetRechargeInfoRespBean.PaymentData> payList = rechargeInfo.getPayment_lists();
        if (null != payList) {
            if (payList.size() >= 1) {
                payment1 = payList.get(0);
                // The adapter starts with payment1's amounts; the method click below may swap
                // them.
                adapter = new RechargeAmountAdapter(mContext, payment1.getRecharge_amount_lists());
                rechargeRecycle.setAdapter(adapter);

                ImageLoader.load(mContext, payment1.getIcon(), firstImg);
                firstName.setText(payment1.getName());
                // The offer badge is shown only when this method's type equals the offer pay type
                // and the offer text is not empty.
                if (payList.get(0).getPayment_type().equals(rechargeInfo.getRecharge_offer_pay_type()) && !TextUtils.isEmpty(rechargeInfo.getRecharge_offer_flag_text())) {
                    firstOffer.setVisibility(View.VISIBLE);
                    firstOffer.setText(rechargeInfo.getRecharge_offer_flag_text());
                } else {
                    firstOffer.setVisibility(View.GONE);
                }

                // Starts with a single visible method; the exact-two branch below shows the second
                // layout and divider again. Lists longer than two show only the first method.
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            if (payList.size() == 2) {
                payment2 = payList.get(1);
                ImageLoader.load(mContext, payment2.getIcon_gray(), secondImg);
                secondName.setText(payment2.getName());
                if (payList.get(1).getPayment_type().equals(rechargeInfo.getRecharge_offer_pay_type()) && !TextUtils.isEmpty(rechargeInfo.getRecharge_offer_flag_text())) {
                    secondOffer.setVisibility(View.VISIBLE);
                    secondOffer.setText(rechargeInfo.getRecharge_offer_flag_text());
                } else {
                    secondOffer.setVisibility(View.GONE);
                }
                secondLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

            //显示默认支付方式
            if (payList.isEmpty()) {
                toastMessage("支付配置错误，请联系客服");
            } else if (payList.get(0).getPayment_type().equals(rechargeInfo.getDefault_pay_type())) {
                firstLayout.performClick();
            } else if (payList.size() != 2){
                // Only a list of exactly two sets payment2, so any other size selects the first.
                firstLayout.performClick();
            } else  {
                secondLayout.performClick();
            }

            if (adapter != null) {
                // Attached after performClick on each new adapter; it does what selectAmount does
                // for the tapped tile.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        rechargeId = RechargeActivity.this.adapter.getItem(i).getRecharge_id();
                        RechargeActivity.this.adapter.setSelectedPosition(i);
                    }
                });
            }
        } else {  //  显示充值成功弹框
            // Shows the dialog only when the user has no phone number, an earlier balance exists
            // and it differs from the new one, so a change from "100" to "130" shows it but the
            // first load never does.
            if (TextUtils.isEmpty(UserSession.getInstance(mContext).getPhoneNumber2()) && balance != null && !balance.equals(rechargeInfo.getBalance())) {
                if (balanceDialog == null) {
                    balanceDialog = new PaySuccessDialog(mContext, "充值成功");
                    balanceDialog.show();
                } else {
                    balanceDialog.show();
                }
            }
        }
        UserSession.getInstance(mContext).getUserInfo().setIsFistCalls(rechargeInfo.getIsFistCalls());
        // balance is updated only after the comparison above, so the next reload compares against
        // this value.
        balance = rechargeInfo.getBalance();
        balanceText.setText(balance);
    }
}
