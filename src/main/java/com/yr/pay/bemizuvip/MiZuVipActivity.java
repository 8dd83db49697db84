/*
 * Runs the membership recharge screen, from showing the plans and pay methods to starting a
 * payment and reporting its result. The presenter delivers a RiceInfoBean to showRiceInfo, which
 * sets up one or two pay-method toggles and, on the first call, a pager of amount pages tied by
 * index to the amount list in paymentRecycler. Toggle taps, list taps and page swipes all update
 * the shared selection state (selectedRiceId, usingPrimaryPayList, the adapter's checked
 * position). submitPay sends that selection to the presenter, whose reply reaches handlePayInfo,
 * which hands off to the Sandpay cashier, a WeChat mini program, WeChat app pay, Alipay or an H5
 * page. Results come back through payHandler, onActivityResult and onNewIntent, and onResume asks
 * for fresh info on every return, so showRiceInfo runs many times.
 */
package com.yr.pay.bemizuvip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.pay.R;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.MizuInfo;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.web.WebViewLoader;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiZuVipActivity extends YRBaseActivity<MiZuVipPresenter> implements MiZuVipView, LiveInviteChecker, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the intent extras "origin" and "origin_id", defaulting to 0, and sent as strings
     * with every pay request.
     */
    private int origin = 0;
    private int originId = 0;

    /**
     * Created on first use by an H5 payment that needs an in-app WebView, then reused, and torn
     * down in onDestroy.
     */
    private WebViewLoader h5PayHelper;
    /**
     * The latest info from the presenter; replaced on every refresh.
     */
    private RiceInfoBean riceInfo;
    /**
     * Level, end time text, avatar and nickname, handed to each amount page and pushed again on
     * each refresh.
     */
    private MizuInfo mizuInfo;

    /**
     * Row holding the two pay-method toggles; hidden when the server sends only one pay list.
     */
    private LinearLayout payTypeLayout;
    private TextView firstPayName;
    private TextView secondPayName;
    private ImageView firstPayImage;
    private ImageView secondPayImage;

    private PagerSlidingTabStripUser pagerTabStrip;
    private ViewPager paymentPager;
    /**
     * Built once from the primary list's payments; page i stands for payment i, the same index the
     * recycler uses.
     */
    private List<BaseFragment> paymentFragments = new ArrayList<>();

    private RecyclerView paymentRecycler;
    /**
     * Lists the amounts of whichever pay list is active; its checked position follows the current
     * pager page.
     */
    private PaymentAdapter paymentAdapter;

    private ImageView submitButton;
    private LinearLayout firstPayLayout;
    private LinearLayout secondPayLayout;

    /**
     * 选中的充值金额Id
     */
    private int selectedRiceId;
    /**
     * 主支付列表
     */
    private RiceInfoBean.PayList primaryPayList;
    /**
     * 副支付列表
     */
    private RiceInfoBean.PayList secondaryPayList;
    /**
     * 是否正处于主支付方式
     */
    private boolean usingPrimaryPayList;


    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_mizu_vip;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Origin values must be read before any submit, and views must exist before the
        // presenter's first showRiceInfo call.
        readOriginArgs(savedInstanceState);
        initView();
        initPayHandler();
    }

    /**
     * When a saved state exists its values replace the intent values, and Bundle.getInt gives 0
     * for a missing key.
     */
    private void readOriginArgs(Bundle savedInstanceState) {
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        if (savedInstanceState != null) {
            origin = savedInstanceState.getInt("origin");
            originId = savedInstanceState.getInt("origin_id");
        }
    }

    @Override
    protected MiZuVipPresenter initPresenter() {
        return new MizuVipPresenter(this, this);
    }

    private void initView() {
        payTypeLayout = findViewById(R.id.ll_pay_type_layout);
        firstPayName = findViewById(R.id.tv_first_name);
        secondPayName = findViewById(R.id.tv_second_name);
        firstPayImage = findViewById(R.id.iv_first_img);
        secondPayImage = findViewById(R.id.iv_second_img);

        pagerTabStrip = findViewById(R.id.tab_view);
        paymentPager = findViewById(R.id.viewpager);

        paymentRecycler = findViewById(R.id.recycler);
        submitButton = findViewById(R.id.submit);

        firstPayLayout = findViewById(R.id.ll_first_layout);
        secondPayLayout = findViewById(R.id.ll_second_layout);

        firstPayLayout.setOnClickListener(this);
        secondPayLayout.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // The adapter must exist before showRiceInfo, because the toggle clicks and the pager
        // listener both use it.
        initPaymentAdapter();
    }

    /**
     * Called on every refresh. For example, a pay_list of [WeChat list, Alipay list] with
     * default_pay_type equal to the WeChat list's type shows both toggles and clicks the first
     * one.
     */
    @Override
    public void showRiceInfo(RiceInfoBean riceInfo) {
        this.riceInfo = riceInfo;
        mizuInfo = new MizuInfo(this.riceInfo.getLevel(), this.riceInfo.getRice_end_time_text(), this.riceInfo.getAvatar(), this.riceInfo.getNickname());

        // A non-empty end time text selects the renew submit image; otherwise the other submit
        // image is loaded.
        if (!TextUtils.isEmpty(riceInfo.getRice_end_time_text())) {
            ImageLoader.load(mContext, R.mipmap.pay_ic_mizu_renew_submit, submitButton);
        } else {
            ImageLoader.load(mContext, R.mipmap.pay_ic_mizu_submit, submitButton);
        }

        // Entry 0 becomes the primary list and entry 1 the secondary one; any further entries are
        // not read.
        List<RiceInfoBean.PayList> payList = riceInfo.getPay_list();
        if (payList != null && payList.size() > 0) {
            if (payList.size() > 0) {
                primaryPayList = payList.get(0);
                setupPaymentPages();
                firstPayLayout.setVisibility(View.VISIBLE);
                // A payment_type of 1 gets the WeChat label and icon; any other value gets the
                // Alipay ones.
                if (primaryPayList.getPayment_type() == 1) {
                    firstPayName.setText("微信支付");
                    firstPayImage.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                } else {
                    firstPayName.setText("支付宝支付");
                    firstPayImage.setImageResource(R.mipmap.pay_ic_mizu_ali);
                }
                secondPayLayout.setVisibility(View.GONE);
            }
            if (payList.size() > 1) {
                secondaryPayList = payList.get(1);
                // Both labels come from the primary list's type alone: the second toggle shows
                // whichever method the first does not.
                if (primaryPayList.getPayment_type() == 1) {
                    firstPayName.setText("微信支付");
                    firstPayImage.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                    secondPayName.setText("支付宝支付");
                    secondPayImage.setImageResource(R.mipmap.pay_ic_mizu_ali);
                } else {
                    secondPayName.setText("微信支付");
                    secondPayImage.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                    firstPayName.setText("支付宝支付");
                    firstPayImage.setImageResource(R.mipmap.pay_ic_mizu_ali);
                }
                secondPayLayout.setVisibility(View.VISIBLE);
            }
            // performClick runs onClick at once, which sets the active list and selectedRiceId.
            // Example: default type 2, primary type 1, two lists gives the second toggle; with one
            // list the first toggle is clicked whatever the default is.
            if (riceInfo.getDefault_pay_type() == primaryPayList.getPayment_type()) {
                firstPayLayout.performClick();
            } else if (payList.size() == 1) {
                firstPayLayout.performClick();
            } else {
                secondPayLayout.performClick();
            }
        }

        // With a single list there is nothing to switch between, so the toggle row is hidden.
        if (payList != null && payList.size() == 1) {
            payTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the pages; later calls only pass the new mizuInfo to the existing
     * fragments. The starting page is the last payment that matches: a recommended payment when
     * the user level is 0, otherwise a payment of the user's level, else page 0. Example: payment
     * levels [1, 2, 3] and user level 2 give page 1.
     */
    private void setupPaymentPages() {
        if (paymentFragments.size() > 0) {
            for (MizuVipFragment fragment : (List<MizuVipFragment>) (List) paymentFragments) {
                fragment.showMizuInfo(mizuInfo);
            }
        } else {
            List<RiceInfoBean.Payment> paymentList = primaryPayList.getPayment_list();
            int position = 0;
            for (int i = 0; i < paymentList.size(); i++) {
                RiceInfoBean.Payment payment = paymentList.get(i);
                // The loop never breaks, so when several payments match, the last one wins.
                if (riceInfo.getLevel() == 0 ? payment.getIs_recommend() == 1 : payment.getLevel() == riceInfo.getLevel()) {
                    position = i;
                }
                paymentFragments.add(MizuVipFragment.newInstance(payment, mizuInfo, payment.getLevel()));
            }

            paymentPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), paymentFragments));
            // Keeps every amount page alive, since the limit equals the page count.
            paymentPager.setOffscreenPageLimit(paymentFragments.size());
            paymentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping moves the recycler highlight to the same index.
                    paymentAdapter.setCheckedPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            pagerTabStrip.setViewPager(paymentPager);
            // The listener is attached before this jump, so a nonzero start page also moves the
            // recycler highlight.
            paymentPager.setCurrentItem(position);
        }
    }

    private void initPaymentAdapter() {
        paymentAdapter = new PaymentAdapter();
        paymentRecycler.setAdapter(paymentAdapter);
        paymentAdapter.setOnItemClickListener(this);
    }

    /**
     * Swaps the toggle backgrounds, loads the primary amounts and reuses the adapter's current
     * checked position as an index into this list to pick the rice id.
     */
    private void selectPrimaryPayList() {
        firstPayLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_left_normal);
        secondPayLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_right_checked);
        paymentAdapter.setNewData(primaryPayList.getPayment_list());
        selectedRiceId = primaryPayList.getPayment_list().get(paymentAdapter.getCheckedPosition()).getRice_id();
        usingPrimaryPayList = true;
    }

    /**
     * Mirror of selectPrimaryPayList for the second list; the checked index is kept, so the amount
     * at the same position becomes the selection.
     */
    private void selectSecondaryPayList() {
        firstPayLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_left_checked);
        secondPayLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_right_normal);
        paymentAdapter.setNewData(secondaryPayList.getPayment_list());
        selectedRiceId = secondaryPayList.getPayment_list().get(paymentAdapter.getCheckedPosition()).getRice_id();
        usingPrimaryPayList = false;
    }

    /**
     * Mode 1 starts a payment SDK chosen by the ident string; any other mode opens a URL in one of
     * three ways chosen by h5OpenType.
     */
    @Override
    public void handlePayInfo(PayInfoResp payInfo) {
        final GetPayInfoBeanRespBean info = payInfo.getInfo();
        if (info == null) {
            ToastUtil.show(mContext, "支付配置错误，请联系客服");
            return;
        }
        if (payInfo.getMode() == 1) {
            // The ident is first mapped to a small index; an unknown ident leaves -1 and no branch
            // runs.
            int i = -1;
            switch (payInfo.getIdent()) {
                case "sandpay_ali_sdk":
                    i = 0;
                    break;
                case "mini_wechat":
                    i = 1;
                    break;
                case "wechat":
                    i = 2;
                    break;
                case "alipay":
                    i = 3;
                    break;
            }

            switch (i) {
                case 0:
                    payWithCashier(info);
                    break;
                case 1: {
                    String appId = info.getAppid();
                    // Opens the release build of the mini program named by userName at the
                    // server-given path; its outcome is not handled in this class.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = info.getUserName();
                    req.path = info.getPath();
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    wxapi.sendReq(req);
                }
                break;
                case 2:
                    // Registers the server's app id, then sends a PayReq built from the signed
                    // fields the server returned.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    // 将该app注册到微信
                    msgApi.registerApp(info.getAppid());

                    PayReq request = new PayReq();
                    request.appId = info.getAppid();
                    request.partnerId = info.getPartnerid();
                    request.prepayId = info.getPrepayid();
                    request.nonceStr = info.getNoncestr();
                    request.timeStamp = info.getTimestamp();
                    request.packageValue = info.getPackageValue();
                    request.sign = info.getSign();
                    msgApi.sendReq(request);
                    break;
                case 3:
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // posts its result map to payHandler with what = 1 for handling on the main
                    // thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);
                            Map<String, String> result = alipay.payV2(info.getPay_info(), true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                    break;
            }
        } else {
            // Every non-SDK mode needs a URL. Type 1 loads it with the referrer in WebViewLoader,
            // type 2 opens it through CommonUtils.openLink, type 3 loads the url field as HTML,
            // and other values do nothing.
            if (TextUtils.isEmpty(info.getUrl())) {
                ToastUtil.show(mContext, "支付配置错误，请联系客服");
                return;
            }
            int h5OpenType = payInfo.getH5OpenType();
            switch (h5OpenType) {
                case 1:
                    if (h5PayHelper == null) {
                        h5PayHelper = new WebViewLoader(mContext);
                    }
                    h5PayHelper.loadUrl(info.getUrl(), payInfo.getReferrer());
                    break;
                case 2:
                    CommonUtils.openLink(mContext, info.getUrl());
                    break;
                case 3:
                    if (h5PayHelper == null) {
                        h5PayHelper = new WebViewLoader(mContext);
                    }
                    h5PayHelper.loadHtml(info.getUrl());
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public void initPayHandler() {
        payHandler = new WeakHandler<MiZuVipActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // 支付宝同步返回的结果
                    Map result = (Map) msg.obj;
                    String resultStatus = (String) result.get("resultStatus");

                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastMessage("支付成功");
                    } else {
                        toastMessage("支付失败");
                    }
                    mPresenter.refreshRiceInfo();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        launchMiniProgram(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        showCopiedDialog(this, orderInfo.getTradeUrl());
                    }
                }
                break;
                case 10:
                    Bundle bundle = data.getExtras();
                    // Returns at once, so no message is shown when the reply carries no extras.
                    if (bundle == null) return;
                    String result = bundle.getString("pay_result");
                    String msg = "";
                    if (result != null) {
                        if (result.equalsIgnoreCase("success")) {
                            msg = "支付成功";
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
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_first_layout) {
            selectPrimaryPayList();
        } else if (v.getId() == R.id.ll_second_layout) {
            selectSecondaryPayList();
        } else if (v.getId() == R.id.submit) {
            submitPay();
        }
    }

    /**
     * A selectedRiceId of 0 means no amount has been chosen yet. The active list is picked from
     * usingPrimaryPayList and must have a pay_url. The presenter's reply arrives in handlePayInfo.
     */
    public void submitPay() {
        if (selectedRiceId == 0) {
            toastMessage("请选择充值金额");
            return;
        }
        RiceInfoBean.PayList list = null;
        if (usingPrimaryPayList) {
            list = primaryPayList;
        } else {
            list = secondaryPayList;
        }
        if (list == null) {
            toastMessage("支付配置错误，请联系客服");
            return;
        }
        if (TextUtils.isEmpty(list.getPay_url())) {
            ToastUtil.show(this, "支付配置错误，请联系客服");
            return;
        }
        showLoadingView();
        mPresenter.requestPay(list.getPay_url(), 3, String.valueOf(origin), String.valueOf(originId), String.valueOf(selectedRiceId), UserSession.getInstance(this).getUserId2(), String.valueOf(list.getPayment_type()));
    }

    /**
     * Copies the server-returned order fields into a JSON object under the keys the cashier reads
     * and passes the string to PayUtil.CashierPay. An exception during put is caught, and the
     * object built so far is still sent.
     */
    private void payWithCashier(GetPayInfoBeanRespBean info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", info.getVersion());
            jsonObject.put("sign_type", info.getSign_type());
            jsonObject.put("mer_no", info.getMer_no());
            jsonObject.put("mer_key", info.getMer_key());
            jsonObject.put("mer_order_no", info.getMer_order_no());
            jsonObject.put("create_time", info.getCreate_time());
            jsonObject.put("expire_time", info.getExpire_time());
            jsonObject.put("order_amt", info.getOrder_amt());
            jsonObject.put("notify_url", info.getNotify_url());

            jsonObject.put("return_url", info.getReturn_url());
            jsonObject.put("create_ip", info.getCreate_ip());
            jsonObject.put("goods_name", info.getGoods_name());
            jsonObject.put("store_id", info.getStore_id());
            jsonObject.put("product_code", info.getProduct_code());

            jsonObject.put("clear_cycle", info.getClear_cycle());
            jsonObject.put("pay_extra", info.getPay_extra());
            jsonObject.put("accsplit_flag", info.getAccsplit_flag());
            jsonObject.put("jump_scheme", info.getJump_scheme());
            jsonObject.put("sign", info.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }

        PayUtil.CashierPay(this, jsonObject.toString());
    }

    /**
     * The path is pathUrl followed directly by "token_id=...", so pathUrl must already end in a
     * query separator. Example: "pages/pay?" plus token "abc" gives "pages/pay?token_id=abc".
     * Integer.parseInt throws NumberFormatException for a non-numeric program type.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);
        iwxapi.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始id
        req.userName = orderInfo.getGhOriId();
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();

        /**小程序版本类型
         * 可选打开 开发版， 体验版和正式版
         */
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        iwxapi.sendReq(req);
    }

    /**
     * Shows a one-button notice that the dismiss button closes.
     */
    public static void showCopiedDialog(Context context, String content) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView only if an H5 payment ever created it.
        if (h5PayHelper != null) h5PayHelper.destroyWebView();
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> payExtra) {
        return false;
    }

    /**
     * Assigned in initPayHandler during setup; the Alipay worker thread posts its result here.
     */
    public WeakHandler payHandler;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RiceInfoBean.Payment payment = (RiceInfoBean.Payment) adapter.getItem(position);
        if (usingPrimaryPayList) {
            selectedRiceId = primaryPayList.getPayment_list().get(position).getRice_id();
        } else {
            selectedRiceId = secondaryPayList.getPayment_list().get(position).getRice_id();
        }
        paymentAdapter.setCheckedPosition(position);
        paymentPager.setCurrentItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        mPresenter.refreshRiceInfo();
    }
}
