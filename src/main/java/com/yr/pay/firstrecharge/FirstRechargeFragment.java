/*
 * Shows the first-charge screen. It loads packages and payment types from PaymentApi and shows one
 * ViewPager page per package, each page a horizontal list of gift bags. It also tracks the product
 * id of the visible package. Tapping the request button pays directly when there is one payment
 * type, or opens a picker when there are more. startPay asks the server to create an order, then
 * hands the reply to a cashier SDK, a WeChat mini program, WeChat Pay, Alipay or an H5 page,
 * chosen by mode and ident. Results come back through onActivityResult or the Alipay handler. Once
 * payStarted is set, the host activity finishes on the next onStart or onResume.
 */
package com.yr.pay.firstrecharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.user.UserSession;
import com.yr.event2.ReservedD;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 首充页面：展示首充礼包并发起支付
 */

public class FirstRechargeFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView tipView;

    /**
     * Server-supplied packages, indexed by ViewPager position. This is null until loadFirstCharge
     * succeeds.
     */
    List<GetFirstChargeListRespBean.ChargeInfo> charges;
    /**
     * Payment methods from the same response. When null or empty, the request button only shows
     * the configuration-error toast.
     */
    private List<PayTypeInfo> payTypes;
    /**
     * Product id of the visible package. It is seeded from index 0 after loading, updated on every
     * page change and sent to createPayOrder.
     */
    private int productId;
    /**
     * origin and originId come from the launching intent, default to 0, and are forwarded as
     * strings when an order is created.
     */
    int origin = 0;
    int originId = 0;
    /**
     * Created lazily, only for H5 open types 1 and 3. It is reused across payments and its WebView
     * is destroyed in onDestroy.
     */
    private WebViewLoader payHelper;
    /**
     * Set by startPay once it gets a non-null payment type. After that, onStart and onResume
     * finish the activity, so returning from a payment app or browser closes this screen.
     */
    private  boolean payStarted;
    /**
     * Receives the Alipay result, posted from a worker thread as a message with what = 1.
     */
    public WeakHandler handler;

    @Override

    protected int getLayoutId() {
        return R.layout.pay_first_recharge_fragment;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        // Missing extras leave origin and originId at 0.
        if (getActivity().getIntent() != null) {
            origin = getActivity().getIntent().getIntExtra("origin", 0);
            originId = getActivity().getIntent().getIntExtra("origin_id", 0);
        }
        viewPager = mContentView.findViewById(R.id.vp_viewpager);
        tipView = mContentView.findViewById(R.id.tv_tip);
        mContentView.findViewById(R.id.iv_request).setOnClickListener(this);
        ImageLoader.load(mActivity, R.mipmap.pay_first_charge_bg, (ImageView) mContentView.findViewById(R.id.iv_background));
        // Created before any payment can start, so the Alipay thread always has a handler to post
        // to.
        handler = new AlipayResultHandler(this);
        loadFirstCharge();
    }
    @Override
    public String getTitle() {
        return "首充";
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void showPayTypeDialog() {
        // The dialog lists every payment type; choosing one starts payment with that type and then
        // dismisses the dialog.
        FirstRechargeDialog dialog = new FirstRechargeDialog(mActivity, payTypes);
        dialog.setOnOkClickListener(new FirstRechargeDialog.OkClickListener() {
            @Override
            public void onOkClick(PayTypeInfo payTypeInfo) {
                // 调用支付
                startPay(payTypeInfo);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("CheckResult")
    private void loadFirstCharge() {
        showLoadingView();
        // The response passes through dataCheck before handleResult. Failures go to
        // handleException, which hides the loading view and toasts the server message.
        PaymentApi.getFirstChargePayIndex()
                .map(RespTransformers.<GetFirstChargeListRespBean>dataCheck())
                .subscribe(new ResultObserver<GetFirstChargeListRespBean>(this) {
                    @Override
                    public void handleResult(GetFirstChargeListRespBean getFirstChargeListRespBean) {
                    hideLoadingView();
                        charges = getFirstChargeListRespBean.getCharge();
                        // An empty or null package list finishes the activity. When packages exist
                        // but payTypes is null or empty, the pager is not set up, and the request
                        // button later shows the configuration-error toast.
                        if (charges != null && charges.size() != 0){
                            payTypes = getFirstChargeListRespBean.getPay();
                            if (payTypes != null && payTypes.size() != 0){
                            // Tip text and productId are seeded from index 0 to match the page the
                            // pager shows first.
                            tipView.setText(charges.get(0).getRemark());
                            productId = charges.get(0).getProductId();//产品ID
                            setupViewPager();
                            }
                        }else {
                            getActivity().finish();
                        }

                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }
                });

    }

    private void setupViewPager() {
        // Keeps the tip text and productId in step with the visible page. For example, swiping to
        // position 2 makes the next order use charges.get(2)'s product id.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tipView.setText(charges.get(position).getRemark());
                productId = charges.get(position).getProductId();//产品ID
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return charges.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page's RecyclerView itself as the key, so identity
                // comparison is enough.
                return view == object;
            }

            @Nullable
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                GetFirstChargeListRespBean.ChargeInfo info = charges.get(position);
                // A package with no bags gets no view added, and null is returned as its key.
                if (info.getBag().size() < 1){
                    return null;
                }
                // Each page is a new horizontal RecyclerView with its own FirstChargeBagAdapter
                // over that package's bags.
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager manager = new LinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);

                FirstChargeBagAdapter adapter = new FirstChargeBagAdapter(mActivity, info.getBag());
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key is the RecyclerView added in instantiateItem, so it is cast back to View
                // and removed.
                container.removeView((View) object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Page titles are the package prices.
                return charges.get(position).getPrice();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with a result code other than RESULT_OK, are dropped without
        // any message.
        if (data == null)
            return;
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 100://收银台支付回调

                // A non-empty token id launches the WeChat mini program. Otherwise a non-empty
                // trade URL is copied to the clipboard with a notice. With neither value, nothing
                // happens.
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");

                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        launchWxMiniProgram(mActivity, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        showCopiedDialog(mActivity, orderInfo.getTradeUrl());
                    }
                }

                break;
            case 10://第三方支付回调
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // pay_result is matched without regard to case, so "SUCCESS" and "success" both
                // give 支付成功. A null or unrecognised value gives 支付异常.
                String str = bundle.getString("pay_result");
                String msg;
                if (str != null) {
                    if (str.equalsIgnoreCase("success")) {
                        msg = "支付成功";
                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = "支付失败";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = "用户取消支付";
                    } else {
                        msg = "支付异常";
                    }
                } else {
                    msg = "支付异常";
                }
                toastMessage(msg);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_request == id) {
            // With one method there is nothing to choose, so payment starts immediately; with two
            // or more, the picker dialog is shown.
            if (payTypes == null || payTypes.size() == 0){
               toastMessage("支付配置错误，请联系客服");
            }else if (payTypes.size() == 1){
                startPay(payTypes.get(0));
            }else {
                showPayTypeDialog();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a ReservedD event on the default EventBus every time this fragment is destroyed,
        // whatever the payment outcome.
        EventBus.getDefault().post(new ReservedD());
        if (payHelper != null) {
            payHelper.destroyWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onStart and onResume check the flag, so the screen closes as soon as it becomes
        // visible again after payment began.
        if (payStarted){
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (payStarted){
            getActivity().finish();
        }
    }

    private void startPay(PayTypeInfo payTypeInfo) {
        // A null type toasts and closes the page without setting payStarted. An empty pay_url
        // toasts after payStarted is set, so the activity finishes the next time it starts or
        // resumes.
        if (payTypeInfo == null) {
            ToastUtil.show(mActivity, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        payStarted = true;
        if(TextUtils.isEmpty(payTypeInfo.getPay_url())){
            ToastUtil.show(mActivity, "支付配置错误，请联系客服");
            return;
        }
        showLoadingView();
        // The order is created at the type's own pay_url. It carries the constant 4, origin,
        // originId, the current productId, the user id and the payment type, all as strings except
        // the constant.
        PaymentApi.createPayOrder(payTypeInfo.getPay_url(),4,String.valueOf(origin),String.valueOf(originId),String.valueOf(productId), UserSession.getInstance(mActivity).getUserId2(),
                        String.valueOf(payTypeInfo.getPayment_type()))
                .map(RespTransformers.<PayInfoResp>dataCheck())
                .subscribe(new ResultObserver<PayInfoResp>(this) {
                    @Override
                    public void handleResult(PayInfoResp payInfoResp) {
                        hideLoadingView();
                        GetPayInfoBeanRespBean payInfo =payInfoResp.getInfo();
                        // A reply without info cannot be paid, so only the error toast is shown.
                        if (payInfo == null){
                            ToastUtil.show(mActivity, "支付配置错误，请联系客服");
                        }else{
                            if (payInfoResp.getMode() == 1){//sdk支付
                                String ident = payInfoResp.getIdent();
                                // An ident that matches none of the cases leaves the loading view
                                // hidden and does nothing else.
                                switch (ident){
                                    case "sandpay_ali_sdk"://收银台SDK
                                        payWithCashier(payInfo);
                                        break;
                                    case "mini_wechat"://小程序
                                        // The WeChat API is created with the server's app id. The
                                        // mini program is opened by its userName and path, with
                                        // miniprogramType fixed at 0.
                                        String APPID = payInfo.getAppid();
                                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, APPID);
                                        //拉起小程序
                                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                        //拉起小程序页面的可带参路径
                                        req.userName = payInfo.getUserName();
                                        req.path =payInfo.getPath();
                                        req.miniprogramType = 0;
                                        msgApi.sendReq(req);
                                        break;
                                    case "wechat"://微信支付
                                        // The API is created without an app id and then registered
                                        // with the server's app id before sending. All PayReq
                                        // fields are copied unchanged from the server reply.
                                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                                        api.registerApp(payInfo.getAppid());
                                        PayReq req1 = new PayReq();
                                        req1.appId = payInfo.getAppid();
                                        req1.partnerId = payInfo.getPartnerid();
                                        req1.prepayId = payInfo.getPrepayid();
                                        req1.nonceStr = payInfo.getNoncestr();
                                        req1.timeStamp = payInfo.getTimestamp();
                                        req1.packageValue = payInfo.getPackageValue();
                                        req1.sign = payInfo.getSign();
                                        api.sendReq(req1);
                                        break;
                                    case "alipay"://支付宝支付
                                        // payV2 returns its result synchronously, so it runs on a
                                        // new thread, and the result map is sent to handler as
                                        // message 1 for processing.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // 构造PayTask 对象
                                                PayTask alipay = new PayTask(mActivity);
                                                // 调用支付接口，获取支付结果
                                                Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };
                                        // 在子线程中调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                        break;
                                }

                            }else {//h5支付
                                // H5 payment needs a URL; an empty one stops with the error toast.
                                if (TextUtils.isEmpty(payInfo.getUrl())){
                                    ToastUtil.show(mActivity, "支付配置错误，请联系客服");
                                }else{
                                    int h5OpenType = payInfoResp.getH5OpenType();
                                    // Type 1 loads the URL in the in-app WebViewLoader with the
                                    // reply's referrer. Type 2 hands it to the system browser.
                                    // Type 3 passes the url value to loadHtml as page content. Any
                                    // other type does nothing.
                                    switch (h5OpenType){
                                        case 1: //APP内置浏览器WEB打开
                                            if (payHelper == null) {
                                                payHelper = new WebViewLoader(mActivity);
                                            }
                                            payHelper.loadUrl(payInfo.getUrl(), payInfoResp.getReferrer());
                                            break;
                                        case 2: //系统浏览器打开
                                            CommonUtils.openLink(mActivity, payInfo.getUrl());
                                            break;
                                        case 3:
                                            if (payHelper == null) {
                                                payHelper = new WebViewLoader(mActivity);
                                            }
                                            payHelper.loadHtml(payInfo.getUrl());
                                            break;
                                    }
                                }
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
    private void payWithCashier(GetPayInfoBeanRespBean payInfo) {
        // Copies each cashier field from the server reply into a JSON object under its own key.
        // The JSON text is then passed to PayUtil.CashierPay.
        JSONObject order = new JSONObject();
        try {
            order.put("version", payInfo.getVersion());
            order.put("sign_type", payInfo.getSign_type());
            order.put("mer_no", payInfo.getMer_no());
            order.put("mer_key", payInfo.getMer_key());
            order.put("mer_order_no", payInfo.getMer_order_no());
            order.put("create_time", payInfo.getCreate_time());
            order.put("expire_time", payInfo.getExpire_time());
            order.put("order_amt", payInfo.getOrder_amt());
            order.put("notify_url", payInfo.getNotify_url());
            order.put("return_url", payInfo.getReturn_url());
            order.put("create_ip", payInfo.getCreate_ip());
            order.put("goods_name", payInfo.getGoods_name());
            order.put("store_id", payInfo.getStore_id());
            order.put("product_code", payInfo.getProduct_code());
            order.put("clear_cycle", payInfo.getClear_cycle());
            order.put("pay_extra", payInfo.getPay_extra());
            order.put("accsplit_flag", payInfo.getAccsplit_flag());
            order.put("jump_scheme", payInfo.getJump_scheme());
            order.put("sign", payInfo.getSign());
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        PayUtil.CashierPay(mActivity, order.toString());
    }

    /**
     * Static, so it needs only a Context and the cashier's OrderInfo. The app id from the order is
     * used both to create and to register the WeChat API.
     */
    public static void launchWxMiniProgram(Context context, OrderInfo orderInfo) {

        String wxAppId = orderInfo.getWxAppId();

        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        // 将该app注册到微信
        api.registerApp(wxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 小程序原始id
        // "token_id=" is appended directly after pathUrl with no separator added, so pathUrl must
        // already end in a query separator.
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId(); // 拉起小程序页面的可带参数的路径
        // The type arrives as a string; Integer.parseInt throws NumberFormatException if it is not
        // numeric.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType()); // 小程序版本类型
        api.sendReq(req);
    }

    /**
     * Copies the trade URL under the label "tradeUrl" when the clipboard service is available. The
     * one-button confirmation dialog is shown in either case.
     */
    public static void showCopiedDialog(Context context, String tradeUrl) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("tradeUrl", tradeUrl));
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
