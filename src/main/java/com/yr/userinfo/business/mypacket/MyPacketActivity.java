/*
 * The wallet screen. On start it asks MyPacketPresenter to load, and the presenter pushes three
 * balance strings back through the MyPacketView setters. A single LoadingView covers the first
 * load and, on failure, offers a retry that calls init again. The earnings block is hidden unless
 * the session's isGoddess2 is true. Clicks open the recharge, recharge-history, coupon or
 * income-detail pages.
 */
package com.yr.userinfo.business.mypacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.business.mypacket.child.mibi.MiBiRechargeDetailActivity;

public class MyPacketActivity extends YRBaseActivity<MyPacketPresenter> implements View.OnClickListener, MyPacketView {
    private LoadingView loadingView;
    private TextView makeFriendMiliNumber;
    private TextView liveMiliNumber;
    private TextView mibiNumber;
    private RelativeLayout miliLayout;
    /**
     * Set from UserSession.isGoddess2 in initView; false hides miliLayout.
     */
    boolean mizuVip;

    /**
     * Builds a span that sets the last character to an absolute size of 60 pixels, but applies it
     * only when the text contains 万; otherwise the plain string is shown. Example: "1.5万" shows 万
     * at 60 px. The number must be non-empty, because the span starts at length - 1.
     */
    @Override
    public void setMakeFriendMili(String number ){
        SpannableString ss = new SpannableString(number);
        ss.setSpan(new AbsoluteSizeSpan(60), number.length() - 1, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(number.contains("万")){
            makeFriendMiliNumber.setText(ss);
        }else{
            makeFriendMiliNumber.setText(number);
        }
    }

    /**
     * Same formatting rule as setMakeFriendMili, applied to the live earnings text.
     */
    @Override
    public void setLiveMili(String number ) {
        SpannableString ss = new SpannableString(number);
        ss.setSpan(new AbsoluteSizeSpan(60), number.length() - 1, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(number.contains("万")){
            liveMiliNumber.setText(ss);
        }else{
            liveMiliNumber.setText(number);
        }
    }

    /**
     * Same formatting rule as setMakeFriendMili, applied to the coin balance text.
     */
    @Override
    public void setMibiNumber(String number ) {
        SpannableString ss = new SpannableString(number);
        ss.setSpan(new AbsoluteSizeSpan(60), number.length()  -1, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(number.contains("万")){
            mibiNumber.setText(ss);
        }else{
            mibiNumber.setText(number);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_my_packet;
    }

    @Override
    protected MyPacketPresenter initPresenter() {
        return new MyPacketPresenterImpl(this, this);
    }

    /**
     * Makes the loading view visible and starts its loading state for the first fetch.
     */
    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    /**
     * Hides the loading view and stops its animation once data has arrived.
     */
    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    /**
     * Keeps the loading view visible in its fail state. Its retry button calls init again, which
     * shows the loading state anew.
     */
    @Override
    public void showInitFailedView(String message) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showFail(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    /**
     * initView must run before init, because the presenter callbacks write into the views that
     * initView looks up.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        mPresenter.init();
    }

    /**
     * Looks up the views, routes six click targets to onClick, and hides the earnings block when
     * isGoddess2 is false.
     */
    public void initView() {
        loadingView = findViewById(R.id.loading_init);
        makeFriendMiliNumber = findViewById(R.id.tv_make_friend_mili_number);
        TextView makeFriendMiliNumberRight = findViewById(R.id.tv_make_friend_mili_number_right);
        liveMiliNumber = findViewById(R.id.tv_live_mili_number);
        TextView liveMiliNumberRight = findViewById(R.id.tv_live_mili_number_right);
        mibiNumber = findViewById(R.id.tv_mibi_number);
        miliLayout = findViewById(R.id.rl_mili);
        LinearLayout mibiLayout = findViewById(R.id.ll_mibi);
        findViewById(R.id.rl_make_friend).setOnClickListener(this);
        findViewById(R.id.rl_live).setOnClickListener(this);
        findViewById(R.id.tv_income_detail).setOnClickListener(this);
        findViewById(R.id.recharge_tv).setOnClickListener(this);
        findViewById(R.id.tx_charge_history).setOnClickListener(this);
        findViewById(R.id.tx_consume_history).setOnClickListener(this);
        // The flag is read once here, so its visibility is not rechecked if the session changes
        // while the screen is open.
        mizuVip = UserSession.getInstance(mContext).isGoddess2();
        if(!mizuVip){
            miliLayout.setVisibility(View.GONE);
        }
    }

    /**
     * rl_live and tv_income_detail both open income detail with EntranceType.Live, while
     * rl_make_friend uses MakeFriend. The consume-history entry opens the coupon page with 2.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_charge_history) {
            startActivity(new Intent(MyPacketActivity.this, MiBiRechargeDetailActivity.class));
        } else if (v.getId() == R.id.recharge_tv) {
            UserInfoNavigator.openRechargePage(MyPacketActivity.this, LinkOrigin.ORIGIN_BY_USERINFO, 0);
        } else if (v.getId() == R.id.tx_consume_history) {
            UserInfoNavigator.openCoupon(MyPacketActivity.this,2);
        } else if (v.getId() == R.id.rl_make_friend) {
            UserInfoNavigator.openMiLiIncomeDetail(MyPacketActivity.this, EntranceType.MakeFriend);
        } else if (v.getId() == R.id.rl_live) {
            UserInfoNavigator.openMiLiIncomeDetail(MyPacketActivity.this, EntranceType.Live);
        } else if (v.getId() == R.id.tv_income_detail) {
            UserInfoNavigator.openMiLiIncomeDetail(MyPacketActivity.this, EntranceType.Live);
        }
    }
}
