/*
 * Runs the VIP membership purchase screen. Each time it resumes it asks VipPresenter for the
 * user's VIP data, which comes back through showVipData. That method fills the profile card and up
 * to two payment-method tabs, each tab with its own package list, and preselects a method and a
 * package. The tab handlers, selectVipItem and submitPayment share vipData, the two payment items,
 * firstPaySelected and selectedVipId. Submitting asks the presenter for an order, and showPayInfo
 * then hands the result to a WeChat, Alipay, cashier or H5 flow. Payment outcomes return through
 * payHandler, onActivityResult or a deep link in onNewIntent.
 */
package com.yr.pay.bevip;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.yr.base.dialog.PaySuccessDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.pay.R;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.web.WebViewLoader;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.handler.WeakHandler;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.user.UserSession;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipActivity extends YRBaseActivity<VipPresenter> implements VipDataView, View.OnClickListener {


    /**
     * Read from the "origin" intent extra (default 0) and sent as a string with every order
     * request.
     */
    private int origin = 0; //来源

    /**
     * Read from the "origin_id" intent extra (default 0) and sent alongside origin when creating
     * an order.
     */
    private int originId = 0;

    private YRCircleImageView avatarView;

    private TextView nicknameView;

    private TextView priceView;

    /**
     * Copied from the bean on each load and checked by the renew-dialog condition in showVipData.
     */
    private String expireTimeText;

    private ImageView vipIcon;

    private FrameLayout vipBgLayout;

    private TextView vipInfoView;

    private TextView firstPayName;

    private TextView secondPayName;

    private LinearLayout firstPayLayout;

    private LinearLayout secondPayLayout;

    private ImageView firstPayImage;

    private ImageView secondPayImage;

    private ImageView hyczImage;

    private RecyclerView vipRecycler;

    private TextView submitView;

    private GetVipDataRespBean vipData;

    /**
     * Element 0 of the bean's payment list, shown in the left tab. It stays from the previous load
     * if a later load returns an empty list.
     */
    private GetVipDataRespBean.PaymentItem firstPaymentItem;

    /**
     * Element 1 of the payment list, or null when there was only one method. The tab handlers only
     * restyle the right tab when this is non-null.
     */
    private GetVipDataRespBean.PaymentItem secondPaymentItem;

    /**
     * Picks which payment item submitPayment uses: true means the left tab, false the right.
     * showVipData sets it by clicking one tab whenever the list is non-empty.
     */
    private boolean firstPaySelected;

    /**
     * Vip id of the chosen package. 0 means nothing is selected, and submitPayment refuses to
     * place an order then.
     */
    private int selectedVipId;

    private VipPackageAdapter vipAdapter;

    /**
     * Created lazily by H5 open types 1 and 3, reused across orders, and released in onDestroy.
     */
    private WebViewLoader webPayHelper;

    // 支付宝支付结果回调
    public WeakHandler payHandler;

    // 浮动标题栏
    public TopBarView topBarView;

    // 滚动视图
    public NestedScrollView scrollView;

    /**
     * Created once and reused, so repeated loads show the same dialog instance.
     */
    private PaySuccessDialog renewDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_vip;
    }

    private void submitPayment() {

        // A zero id means no package is selected, for example after a tab switch to an empty
        // package list.
        if (selectedVipId == 0) {
            toastMessage("请选择要开通的会员");
            return;
        }

        GetVipDataRespBean.PaymentItem item;
        if (firstPaySelected) {
            item = firstPaymentItem;
        } else {
            item = secondPaymentItem;
        }
        if(item == null){
            toastMessage("支付配置错误，请联系客服");
            return;
        }

        // The order request is posted to the payment item's pay_url, so a blank URL is rejected
        // before any loading view appears.
        if (TextUtils.isEmpty(item.getPay_url())) {
            ToastUtil.show(this, "支付配置错误，请联系客服");
            return;
        }

        // The loading view is shown before the asynchronous request; the presenter's answer
        // arrives in showPayInfo.
        showLoadingView();
        mPresenter.createPayOrder(item.getPay_url(), 2, String.valueOf(origin), String.valueOf(originId), String.valueOf(selectedVipId),
                UserSession.getInstance(this).getUserId2(), String.valueOf(item.getPayment_type()));
    }

    private void initView() {
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        vipIcon = findViewById(R.id.iv_vip);
        vipBgLayout = findViewById(R.id.fl_vip_bg);
        vipInfoView = findViewById(R.id.tv_vip_info);
        firstPayImage = findViewById(R.id.iv_first_img);
        secondPayImage = findViewById(R.id.iv_second_img);
        firstPayName = findViewById(R.id.tv_first_name);
        secondPayName = findViewById(R.id.tv_second_name);
        firstPayLayout = findViewById(R.id.ll_first_layout);
        secondPayLayout = findViewById(R.id.ll_second_layout);
        vipRecycler = findViewById(R.id.recycler);
        submitView = findViewById(R.id.tv_submit);
        priceView = findViewById(R.id.tv_price);
        topBarView = findViewById(R.id.title_float);
        scrollView = findViewById(R.id.scroll_bg);
        hyczImage = findViewById(R.id.iv_hycz);

        firstPayLayout.setOnClickListener(this);
        secondPayLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * Copies the package's vip id and price from the adapter's current list into the page and
     * highlights the row. It needs vipAdapter to exist and index to be inside its list.
     */
    public void selectVipItem(int index) {
        selectedVipId = vipAdapter.getItem(index).getVip_id();
        priceView.setText(vipAdapter.getItem(index).getPrice());
        vipAdapter.setSelectedPosition(index);
    }

    @SuppressLint("HandlerLeak")
    public void initPayHandler(){
        // Receives the Alipay result posted by the worker thread in showPayInfo, so the toast is
        // raised from handleMessage and not from that thread.
        payHandler = new WeakHandler<VipActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 is the only code the Alipay runnable sends; other messages are ignored.
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // Only resultStatus "9000" counts as success. Any other status, or a missing
                    // one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastMessage("支付成功");
                    } else {
                        toastMessage("支付失败");
                    }
                }
            }
        };
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Missing extras leave origin and originId at 0.
        if(getIntent() != null){
            origin = getIntent().getIntExtra("origin",0);
            originId = getIntent().getIntExtra("origin_id",0);
        }

        initView();
        // payHandler must exist before an Alipay order starts, because the worker thread sends its
        // result to it without a null check.
        initPayHandler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent carry nothing to read and are dropped.
        if(data == null){
            return;
        }

        if (resultCode == RESULT_OK) {
            if(requestCode == 10){
                Bundle bundle = data.getExtras();
                if(bundle == null){
                    return;
                }else{
                    String payCode = bundle.getString("pay_result");
                    String result="";
                    if (payCode != null) {
                        // The match ignores case, so "SUCCESS" and "success" both give the success
                        // text. A null or unrecognised code falls through to the generic
                        // payment-error text.
                        if(payCode.equalsIgnoreCase("success")){
                            result = "支付成功";
                        }
                        else if(payCode.equalsIgnoreCase("fail")){
                            result = "支付失败";
                        }
                        else if(payCode.equalsIgnoreCase("cancel")){
                            result = "用户取消支付";
                        }
                        else{
                            result = "支付异常";
                        }
                    }else{
                        result = "支付异常";
                    }
                    toastMessage(result);
                }

            }
            else if (requestCode == 100) {
                // An OrderInfo with a token id opens the WeChat mini program. Without one, a
                // non-empty trade URL shows the copied dialog; with neither, nothing happens.
                OrderInfo mOrderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if(mOrderInfo != null) {
                    if (!TextUtils.isEmpty(mOrderInfo.getTokenId())) {
                        launchWxMiniProgram(this, mOrderInfo);
                    } else {
                        if(!TextUtils.isEmpty(mOrderInfo.getTradeUrl())) {
                            showCopiedDialog(this, mOrderInfo.getTradeUrl());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_first_layout) {
            // The list check runs before any restyling, so a click with no loaded data changes
            // nothing but the toast.
            if (vipData == null || vipData.getPayment_lists() == null || vipData.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            firstPayName.setTextColor(Color.parseColor("#1E1E1E"));
            firstPayLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_left_checked);
            if (secondPaymentItem != null) {
                secondPayName.setTextColor(Color.parseColor("#B7BACE"));
                secondPayLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_right_normal);
            }

            // On the first load this runs before showVipData creates the adapter, so only the
            // styling and the flag change then. On later loads it swaps the list inside the
            // previous adapter.
            if (vipAdapter != null) {
                // Switching tabs replaces the package list with that method's packages. The
                // first package of the new list becomes selected.
                List<GetVipDataRespBean.VipItem> items = vipData.getPayment_lists().get(0).getVip_lists();
                vipAdapter.setNewData(items);
                vipAdapter.notifyDataSetChanged();
                if (items != null && !items.isEmpty()) {
                    selectVipItem(0);
                } else {
                    selectedVipId = 0;
                }
            }

            firstPaySelected = true;

        } else if (v.getId() == R.id.ll_second_layout) {
            // Only list size zero is rejected here; the handler then reads element 1 of the list.
            if (vipData == null || vipData.getPayment_lists() == null || vipData.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            firstPayName.setTextColor(Color.parseColor("#B7BACE"));
            firstPayLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_left_normal);
            if (secondPaymentItem != null) {
                secondPayName.setTextColor(Color.parseColor("#1E1E1E"));
                secondPayLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_right_checked);
            }
            if (vipAdapter != null) {
                // The right tab always takes its packages from element 1 of the payment list.
                List<GetVipDataRespBean.VipItem> items = vipData.getPayment_lists().get(1).getVip_lists();
                vipAdapter.setNewData(items);
                vipAdapter.notifyDataSetChanged();
                if (items != null && !items.isEmpty()) {
                    selectVipItem(0);
                } else {
                    selectedVipId = 0;
                }
            }
            firstPaySelected = false;

        } else if (v.getId() == R.id.tv_submit) {
            submitPayment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView exists only if an H5 order used open type 1 or 3.
        if(webPayHelper != null){
            webPayHelper.destroyWebView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if(uri != null){
            // A deep link back into this activity reports success only for payCode "2". Other
            // values or a missing parameter show nothing.
            String payCode = uri.getQueryParameter("payCode"); // 通过key获取需要的值
            if("2".equals(payCode)){
                toastMessage("支付成功");
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the VIP state after the user returns from an
        // external payment app or browser.
        super.onResume();
        // 请求数据
        mPresenter.loadVipPackages();
    }

    @Override
    public void showVipData(GetVipDataRespBean bean) {
        if(bean == null){
            toastMessage("支付配置错误，请联系客服");
            return;
        }
        this.vipData = bean;
        ImageLoader.load(this, vipData.getAvatar(), avatarView);

        // The recharge banner image comes from app-wide init data and is skipped if that data has
        // no recharge entry.
        AppImageInfoBean imageInfoBean = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        if(imageInfoBean != null && imageInfoBean.getRecharge() != null) {
            ImageLoader.load(this, imageInfoBean.getRecharge().getHycz(), hyczImage);
        }

        nicknameView.setText(vipData.getNickname());
        expireTimeText = vipData.getExpire_time_text();
        // Level 1 gets the not-yet-member card and "open now" button. Every other level is treated
        // as a member and shows the expiry text with a "renew now" button.
        if (vipData.getVip_level() == 1) {
            vipIcon.setImageResource(R.mipmap.pay_ic_vip_tag_grey);
            vipBgLayout.setBackgroundResource(R.mipmap.pay_ic_vip_card_wkt);
            vipInfoView.setText("开通会员，畅享超多权益");
            vipInfoView.setTextColor(Color.parseColor("#49598A"));
            submitView.setText("立即开通");
        } else {
            vipIcon.setImageResource(R.mipmap.pay_ic_vip_tag);
            vipBgLayout.setBackgroundResource(R.mipmap.pay_ic_vip_card_ykt);
            vipInfoView.setText("会员截止日期：" + vipData.getExpire_time_text());
            vipInfoView.setTextColor(Color.parseColor("#A16245"));
            submitView.setText("立即续费");
        }

        List<GetVipDataRespBean.PaymentItem> paymentItems = vipData.getPayment_lists();
        if(paymentItems != null){
            if(paymentItems.size() > 0){
                firstPaymentItem = paymentItems.get(0);
                firstPayName.setText(firstPaymentItem.getName());
                ImageLoader.load(mContext,firstPaymentItem.getIcon(),firstPayImage);
                if(paymentItems.size() > 1){
                    secondPaymentItem = paymentItems.get(1);
                    secondPayLayout.setVisibility(View.VISIBLE);
                    secondPayName.setText(secondPaymentItem.getName());
                    ImageLoader.load(mContext,secondPaymentItem.getIcon(),secondPayImage);
                }else{
                    // With a single method the right tab is hidden, and secondPaymentItem keeps
                    // whatever it held before.
                    secondPayLayout.setVisibility(View.GONE);
                }
            }else{
                toastMessage("支付配置错误，请联系客服");
                return;
            }

            List<GetVipDataRespBean.VipItem> vipItems;
            // The tab whose payment_type equals default_pay_type is clicked programmatically so
            // the same styling and flag code as a user tap runs. If neither of the first two
            // matches, the left tab wins.
            if(paymentItems.get(0).getPayment_type().equals(vipData.getDefault_pay_type())){
                vipItems = paymentItems.get(0).getVip_lists();
                firstPayLayout.performClick();
            }else if(paymentItems.size() > 1){
                if(paymentItems.get(1).getPayment_type().equals(vipData.getDefault_pay_type())){
                    vipItems = paymentItems.get(1).getVip_lists();
                    secondPayLayout.performClick();
                }else{
                    vipItems = paymentItems.get(0).getVip_lists();
                    firstPayLayout.performClick();
                }
            }else{
                vipItems = paymentItems.get(0).getVip_lists();
                firstPayLayout.performClick();
            }

            // The adapter is rebuilt on every load and starts with the preselected method's packages.
            vipAdapter = new VipPackageAdapter(R.layout.pay_item_vip, vipItems);
            vipRecycler.setAdapter(vipAdapter);

            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The floating title bar fades in over its own height. For a 120 px bar,
                    // scrollY 60 gives alpha 0.5, and scrollY 300 is clamped to 120, giving 1.0.
                    int fadingHeight = topBarView.getHeight();
                    scrollY = (scrollY > fadingHeight) ? fadingHeight : scrollY;
                    // A bar height of 0 (before layout) would divide by zero, so alpha is left
                    // unchanged.
                    if (fadingHeight > 0) {
                        topBarView.setAlpha((float) scrollY / fadingHeight);
                    }
                }
            });

            vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectVipItem(position);
                }
            });

            // Package 0 is the fallback. A package with is_first 1 wins and ends the scan; each
            // is_recommend package overrides the selection, so the last one before any is_first
            // item stays. For [A recommended, B, C first] the result is C; for [A recommended, B
            // recommended] it is B.
            selectVipItem(0);
            for (int i = 0; i < vipItems.size(); i ++) {
                if (vipItems.get(i).getIs_first() == 1) {
                    selectVipItem(i);
                    break;
                }
                if (vipItems.get(i).getIs_recommend() == 1) {
                    selectVipItem(i);
                }
            }
        }else{
            // Reached only when the bean has no payment list at all. The renew dialog appears for
            // level-2 users whose session has no phone number, subject to the expiry-text test.
            if(vipData.getVip_level() == 2 && TextUtils.isEmpty(UserSession.getInstance(mContext).getPhoneNumber2()) && (TextUtils.isEmpty(expireTimeText) || !expireTimeText.equals(vipData.getExpire_time_text()))){
                if(renewDialog == null){
                    renewDialog = new PaySuccessDialog(mContext);
                }
                renewDialog.show();
            }
        }
    }

    @Override
    protected VipPresenter initPresenter() {
        return new VipPresenter(this,this);
    }

    @Override
    public void showPayInfo(PayInfoResp payInfoResp) {

        // Every branch needs the info object, so a null one ends the flow with a configuration
        // toast.
        GetPayInfoBeanRespBean payInfo = payInfoResp.getInfo();
        if(payInfo == null){
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            return;
        }

        // Mode 1 launches a native SDK chosen by the ident string; an ident not listed below does
        // nothing. Any other mode opens a URL.
        if(payInfoResp.getMode() == 1){
            switch (payInfoResp.getIdent()){
                case "mini_wechat" -> {  // 微信小程序
                    String appId = payInfo.getAppid();
                    // This path creates the API with the app id but does not call registerApp,
                    // unlike the other two WeChat paths. It always opens the release build of the
                    // mini program.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = payInfo.getUserName();  //小程序原始id
                    req.path = payInfo.getPath();  //拉起小程序页面的路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;  // 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
                case "alipay" -> {  // 支付宝sdk
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                    // The second argument true lets Alipay show its own loading indicator.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);
                            Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                case "wechat" -> {  // 微信sdk
                    // The API is created without an app id and registered separately. Every PayReq
                    // field is copied unchanged from the server response, including the signature.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                    api.registerApp(payInfo.getAppid());
                    PayReq request = new PayReq();
                    request.appId = payInfo.getAppid();
                    request.partnerId = payInfo.getPartnerid();
                    request.prepayId = payInfo.getPrepayid();
                    request.nonceStr = payInfo.getNoncestr();
                    request.timeStamp = payInfo.getTimestamp();
                    request.packageValue = payInfo.getPackageValue();
                    request.sign = payInfo.getSign();
                    api.sendReq(request);
                }
                case "sandpay_ali_sdk" -> startCashierPay(payInfo);  // 收银台支付
            }
        }else{
            if(TextUtils.isEmpty(payInfo.getUrl())){
                ToastUtil.show(mContext, "支付配置错误，请联系客服");
                return;
            }

            // Open type 1 loads the URL in the in-app WebView with the response's referrer, 2
            // hands it to an outside app, and 3 passes the url field to loadHtml as markup. Any
            // other value does nothing.
            switch (payInfoResp.getH5OpenType()) {
                case 1:
                    if(webPayHelper == null){
                        webPayHelper = new WebViewLoader(mContext);
                    }
                    webPayHelper.loadUrl(payInfo.getUrl(), payInfoResp.getReferrer());
                    break;
                case 2:
                    CommonUtils.openLink(mContext, payInfo.getUrl());
                    break;
                case 3:
                    if(webPayHelper == null){
                        webPayHelper = new WebViewLoader(mContext);
                    }
                    webPayHelper.loadHtml(payInfo.getUrl());
                    break;
            }
        }
    }

    // 调用收银台SDK支付
    private void startCashierPay(GetPayInfoBeanRespBean payInfo) {
        // Builds the cashier request by copying each field of the server response under its
        // snake_case key, then passes the serialised JSON to PayUtil.CashierPay.
        JSONObject params = new JSONObject();
        try {
            params.put("version", payInfo.getVersion());
            params.put("sign_type", payInfo.getSign_type());
            params.put("mer_no", payInfo.getMer_no());
            params.put("mer_key", payInfo.getMer_key());
            params.put("mer_order_no", payInfo.getMer_order_no());
            params.put("create_time", payInfo.getCreate_time());
            params.put("expire_time", payInfo.getExpire_time());
            params.put("order_amt", payInfo.getOrder_amt());
            params.put("notify_url", payInfo.getNotify_url());
            params.put("return_url", payInfo.getReturn_url());
            params.put("create_ip", payInfo.getCreate_ip());
            params.put("goods_name", payInfo.getGoods_name());
            params.put("store_id", payInfo.getStore_id());
            params.put("product_code", payInfo.getProduct_code());
            params.put("clear_cycle", payInfo.getClear_cycle());
            params.put("pay_extra", payInfo.getPay_extra());
            params.put("accsplit_flag", payInfo.getAccsplit_flag());
            params.put("jump_scheme", payInfo.getJump_scheme());
            params.put("sign", payInfo.getSign());

        } catch (Exception e) {
            e.getStackTrace();
        }
        // 拉起收银台
        PayUtil.CashierPay(this, params.toString());
    }

    //启动小程序
    public static void launchWxMiniProgram(Context context, OrderInfo mOrderInfo) {
        // Static so onActivityResult can pass any Context; the order's own WeChat app id is
        // registered before the request is sent.
        String appId = mOrderInfo.getWxAppId();
        IWXAPI wxMiniApi = WXAPIFactory.createWXAPI(context, appId);
        wxMiniApi.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mOrderInfo.getGhOriId(); // 填小程序原始id
        // token_id is appended straight after pathUrl, so pathUrl must already end in "?" or "&".
        // For example "pages/pay?" with token "abc" gives "pages/pay?token_id=abc".
        req.path = mOrderInfo.getPathUrl()+"token_id="+mOrderInfo.getTokenId();// 拉起小程序页面的可带参路径
        // miniProgramType arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        req.miniprogramType = Integer.parseInt(mOrderInfo.getMiniProgramType());
        wxMiniApi.sendReq(req);
    }

    // 弹出复制成功dialog
    public static void showCopiedDialog(Context context,String url) {
        // Shows a fixed "copied to clipboard" message with a single dismiss button; the dialog
        // text does not include the url argument.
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
