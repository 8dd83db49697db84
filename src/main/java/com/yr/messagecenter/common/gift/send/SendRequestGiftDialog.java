/*
 * Shows a full-width, bottom-anchored dialog for choosing and sending a gift to one IM user. It
 * shows gift tabs, paged gift grids, balance and level progress, and hands loading and sending to
 * the presenter. initEventAndData reads the target id and the live flag, binds views, and calls
 * presenter init. The presenter calls back showGiftListInfo, which builds the tabs and the first
 * tab's pages. Tab clicks switch between bag and ordinary lists and set sendType. The submit
 * button sends through the presenter, and updateList then applies the response to balance, level
 * and bag counts. mGiftListResp, mCurrentSelectGift and sendType are the state these steps share.
 */
package com.yr.messagecenter.common.gift.send;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.DensityUtil;
import com.yr.tool.ToastUtil;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;

import java.util.List;

/**
 * 点对点发送礼物
 */

public class SendRequestGiftDialog extends BaseDialogFragment<SendRequestGiftContract.Presenter> implements SendRequestGiftContract.View, View.OnClickListener {

    /**
     * The factory arguments and onSaveInstanceState use the same keys, so initEventAndData can
     * read either source with identical lookups.
     */
    private static final String EXTRA_KEY_REMOTE_IM_ID = "remote_im_id";
    private static final String EXTRA_KEY_IS_LIVE_GIFT = "is_live_gift";

    private ViewPager mViewPager;

    private TextView mTvGiftNumber;

    private OnCloseClickListener mOnCloseClickListener;

    private GiftPagerAdapter mViewPagerAdapter;

    private LinearLayout mLlIndicator;

    private TextView mTvBalance;

    private TextView mIvSubmit;

    private LoadingView mLoading;

    private String mRemoteIMId;

    private GiftListResp mGiftListResp;

    private AvchatGiftData mCurrentSelectGift;

    private LinearLayout mLlSelectNumber;

    private GiftTopTabAdapter mTopTabAdapter;

    private RecyclerView mRvTab;

    /**
     * Set whenever a tab is shown or clicked. It is passed to the presenter on send, and
     * updateList touches the local bag list only when it is 1.
     */
    private int sendType;//0非礼物包1礼物包

    private RelativeLayout mRlLevelProgress;

    private RoundedImageView mRivLevelCache;

    private View mVProgress;

    private TextView mTvLevel;

    private TextView mTvUpdateLevelInfo;

    private ImageView iv_level_bg;

    /**
     * Stays false when the one-argument factory is used, because getBoolean falls back to false.
     * It gates gifts of type "3" and is passed to every GiftPagerAdapter and to the presenter.
     */
    private boolean IsSendLiveGift = false;//是否发送直播礼物

    public interface OnCloseClickListener {
        void onCloseClick();
    }


    /**
     * Creates the dialog without the live flag, so only non-live gifts are loaded and type "3"
     * gifts are refused on send.
     */
    public static SendRequestGiftDialog getInstance(String remoteIMId){
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_KEY_REMOTE_IM_ID, remoteIMId);
        SendRequestGiftDialog requestGiftDialog = new SendRequestGiftDialog();
        requestGiftDialog.setArguments(arguments);
        return requestGiftDialog;
    }

    public static SendRequestGiftDialog getInstance(String remoteIMId,boolean isLiveGift){
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_KEY_REMOTE_IM_ID, remoteIMId);
        arguments.putBoolean(EXTRA_KEY_IS_LIVE_GIFT,isLiveGift);
        SendRequestGiftDialog requestGiftDialog = new SendRequestGiftDialog();
        requestGiftDialog.setArguments(arguments);
        return requestGiftDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_dialog_send_request_gift;
    }

    @Override
    protected SendRequestGiftContract.Presenter initPresenter() {
        return new SendRequestGiftPresenter(mActivity, this);
    }

    /**
     * Saved state is read after the arguments, so on recreation it overrides them. initView must
     * run before presenter init, because the presenter's callbacks write into the bound views.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRemoteIMId = arguments.getString(EXTRA_KEY_REMOTE_IM_ID);
            IsSendLiveGift = arguments.getBoolean(EXTRA_KEY_IS_LIVE_GIFT,false);
        }
        if (savedInstanceState != null) {
            mRemoteIMId = savedInstanceState.getString(EXTRA_KEY_REMOTE_IM_ID);
            IsSendLiveGift = savedInstanceState.getBoolean(EXTRA_KEY_IS_LIVE_GIFT,false);
        }
        initView();
        mPresenter.init(IsSendLiveGift);
    }

    @Override
    protected float getLayoutWidth() {
        return 1F;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getDimAmount() {
        return 0.0F;
    }

    /**
     * Captures the page count of the adapter current at call time. The listener redraws the dots
     * on every page selection, and the final call draws them once for page 0.
     */
    private void initPageListener() {//底部圆点指示器
        final int count = mViewPagerAdapter.getCount();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(mLlIndicator, count, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setIndicator(mLlIndicator, count, 0);
    }


    private void initView() {
        mLlSelectNumber = (LinearLayout) mRootView.findViewById(R.id.ll_select_number);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        mLlIndicator = (LinearLayout) mRootView.findViewById(R.id.ll_indicator);
        mTvBalance = (TextView) mRootView.findViewById(R.id.tv_balance);
        mTvGiftNumber = (TextView) mRootView.findViewById(R.id.tv_gift_number);
        mIvSubmit = (TextView) mRootView.findViewById(R.id.iv_submit);
        mLoading = (LoadingView) mRootView.findViewById(R.id.loading);
        mRootView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_select_number).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_submit).setOnClickListener(this);

        UserSession.getInstance(mActivity).isGoddess2();

        mRvTab = (RecyclerView) mRootView.findViewById(R.id.rv_tab);
        mRlLevelProgress = (RelativeLayout) mRootView.findViewById(R.id.rl_level_progress);
        mRivLevelCache = (RoundedImageView) mRootView.findViewById(R.id.riv_level_cache);
        mVProgress = mRootView.findViewById(R.id.v_progress);
        mTvLevel = (TextView) mRootView.findViewById(R.id.tv_level);
        mTvUpdateLevelInfo = (TextView) mRootView.findViewById(R.id.tv_update_level_info);
        iv_level_bg = (ImageView) mRootView.findViewById(R.id.iv_level_bg);
    }


    /**
     * 底部圆点指示器
     */
    private void setIndicator(ViewGroup indicatorLayout, int count, int selected) {
        // With zero or one page no dots are drawn, and any old dots are cleared.
        if (count <= 1) {
            indicatorLayout.removeAllViews();
            return;
        }

        ImageView imageView;
        // Every call rebuilds all dots. Only the one at index selected gets the selected drawable,
        // and ids run from 0 to count-1.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(indicatorLayout.getContext());
            imageView.setId(i);
            if (i == selected) {
                imageView.setBackgroundResource(R.drawable.nim_moon_page_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.nim_moon_page_unselected);
            }
            indicatorLayout.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_recharge == id) {//充值
            // Dismisses before routing, so the dialog is already closing when the recharge screen
            // opens.
            dismiss();
            RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
            request.putInt("origin", 6);
            request.putInt("origin_id", 0);
            request.go(mActivity);
        } else if (R.id.ll_select_number == id) {//选择赠送数量
            showSelectGiftNumberPop();
        } else if (R.id.iv_submit == id) {//赠送
            // This guard prevents a send while no gift is selected, for example after the bag list
            // empties.
            if (mCurrentSelectGift == null) {
                toastMessage("请选择礼物");
                return;
            }
            int gift_id = mCurrentSelectGift.getGift_id();
            // The quantity is read back from the label. It is "1" unless the quantity popup
            // changed it after the last gift or tab selection.
            String number = mTvGiftNumber.getText().toString();
            // Gifts whose type is "3" can be sent only in live mode; otherwise a toast is shown
            // and no request is made.
            if ("3".equals(mCurrentSelectGift.getGift_type())){
                if (!IsSendLiveGift) {//非直播礼物时不可赠送
                    Toast.makeText(mActivity, "该礼物暂不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mPresenter.sendRequestGift(sendType, gift_id, mRemoteIMId, number,IsSendLiveGift);
        }
    }

    private void initGiftNumber() {//初始化赠送礼物数量为1
        mTvGiftNumber.setText("1");
    }

    private void showSelectGiftNumberPop() {
        if (mCurrentSelectGift == null) {
            toastMessage("请选择礼物");
            return;
        }
        List<AvchatGiftData.Quantities> quantities = mCurrentSelectGift.getQuantities();
        // A gift without quantity options opens no popup and shows no message.
        if (quantities == null || quantities.isEmpty()) return;
        SelectGiftNumberPopWindow selectGiftNumberPopWindow = new SelectGiftNumberPopWindow(mActivity, quantities);
        selectGiftNumberPopWindow.setOnItemSelectListener(new SelectGiftNumberPopWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(String number) {//赠送礼物选择数量
                mTvGiftNumber.setText(number);
            }
        });

        // The negative offsets move the popup 20dp left and 205dp up from the selector's
        // bottom-left corner, so it opens above the selector.
        int xoff = -DensityUtil.dpToPx(mActivity, 20.0F);
        int yoff = -DensityUtil.dpToPx(mActivity, 205.0F);
        selectGiftNumberPopWindow.showAsDropDown(mLlSelectNumber, xoff, yoff);
    }

    @Override
    public void setBtnSendImageRes(int res) {
        mIvSubmit.setBackgroundResource(res);
    }

    public void setCloseClickListener(OnCloseClickListener closeClickListener) {
        mOnCloseClickListener = closeClickListener;
    }

    @Override
    public void onDestroy() {
        // Fires on every destroy, whichever way the dialog was closed, before the fragment's own
        // teardown.
        if (mOnCloseClickListener != null) {
            mOnCloseClickListener.onCloseClick();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_REMOTE_IM_ID, mRemoteIMId);
        outState.putBoolean(EXTRA_KEY_IS_LIVE_GIFT,IsSendLiveGift);
    }

    @Override
    public void showEmptyView() {
        mLoading.showEmptyImageAndText(R.mipmap.uikit_ic_gift_bag_empty, "背包空空的，啥也没有");
        mLoading.setEmptyTextMargin(0,CommonUtils.dpToPx(mActivity,8.0F),0,0);
        mLoading.setEmptyTextStyle(Color.parseColor("#4dd1d1d1"),14.0f);

    }

    @Override
    public void showInitFailedView(String msg) {
        mLoading.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getGiftList(IsSendLiveGift);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.showLoading();
        mLoading.startAnimation();
    }

    @Override
    public void showLevel(final int userCurrentExp, final int userLevelExp, int userGrade) {
        //设置进度条宽度
        mRlLevelProgress.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = mRlLevelProgress.getWidth();
                // A level requirement of zero or less leaves both bars at their previous widths
                // and skips the division.
                if (userLevelExp > 0) {
                    float v = ((float) userCurrentExp) / ((float) userLevelExp);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVProgress.getLayoutParams();
                    int processWidth = (int) (measuredWidth * v);
                    layoutParams.width = processWidth;
                    mVProgress.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRivLevelCache.getLayoutParams();
                    int cacheWidth = processWidth + CommonUtils.dpToPx(mActivity, 20.0F);
                    params.width = cacheWidth < measuredWidth ? cacheWidth : measuredWidth;
                    mRivLevelCache.setLayoutParams(params);
                }
            }
        });
        //渲染等级资源
        iv_level_bg.setImageResource(BitmapUtils.getLevelIcon(userGrade, UserSession.getInstance(mActivity).isGoddess2()));
        mTvLevel.setText("" + userGrade);
        // Shows the experience still needed. For example, a level requirement of 200 with 50
        // current shows 150.
        mTvUpdateLevelInfo.setText("还需" + +(userLevelExp - userCurrentExp) + "升级");
    }

    @Override
    public void showGiftListInfo(GiftListResp info) {
        // The first tab is always rendered as an ordinary list below, so the send type starts at
        // 0.
        sendType = 0;
        mTvBalance.setText(info.getBalance_text());//显示余额
        showLevel(info.getUser_current_exp(), info.getUser_level_exp(), info.getUser_grade());
        //显示tablayout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTab.setLayoutManager(linearLayoutManager);
        mTopTabAdapter = new GiftTopTabAdapter();
        mTopTabAdapter.setNewData(info.getGift_lists());
        mRvTab.setAdapter(mTopTabAdapter);
        mTopTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab click highlights the tab and resets the quantity to 1. It then picks bag
                // or ordinary rendering by that tab's is_pack flag.
                mTopTabAdapter.setCurrentPosition(position);
                mTopTabAdapter.notifyDataSetChanged();
                initGiftNumber();
                // mGiftListResp is assigned only at the end of showGiftListInfo; this guard covers
                // clicks before that point.
                if (mGiftListResp == null) return;
                if (mGiftListResp.getGift_lists().get(position).getIs_pack() == 1) {//礼物包
                    sendType = 1;
                    // The bag tab's data is copied into user_bag_gift_lists, because
                    // showBagGiftList and updateList both read and edit that one list.
                    mGiftListResp.setUser_bag_gift_lists(mGiftListResp.getGift_lists().get(position).getData());
                    showBagGiftList(0, 0, true);
                } else {
                    sendType = 0;
                    showNotBagGiftList(mGiftListResp.getGift_lists().get(position).getData());
                }
            }
        });

        mGiftListResp = info;
        // At least one tab is required here, because get(0) would throw on an empty tab list.
        showNotBagGiftList(mGiftListResp.getGift_lists().get(0).getData());//默认第0个tab
    }

    private void showNotBagGiftList(List<AvchatGiftData> avChatGiftInfos) {//展示非礼物包礼物
        // A new adapter is built on each call. Picking a gift in it resets the quantity to 1 and
        // makes that gift the current selection.
        mViewPagerAdapter = new GiftPagerAdapter(mActivity, avChatGiftInfos,IsSendLiveGift);
        mViewPagerAdapter.setOnItemClickListener(new GiftPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AvchatGiftData avChatGiftData) {//点击其中的某个礼物 更新当前的礼物信息
                initGiftNumber();
                mCurrentSelectGift = avChatGiftData;
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setSaveFromParentEnabled(false);
        // Keeps about every 8-gift page alive. For example, 20 gifts gives 20/8+1 = 3 offscreen
        // pages, and 8 or fewer gives 1.
        if (avChatGiftInfos.size() > 8) {
            mViewPager.setOffscreenPageLimit(avChatGiftInfos.size() / 8 + 1);
        } else {
            mViewPager.setOffscreenPageLimit(1);
        }
        initPageListener();
        if (avChatGiftInfos == null || avChatGiftInfos.size() == 0) {
            showEmptyView();
        } else {
            hideInitLoadingView();
            // The first gift is preselected and highlighted at page 0, slot 0, so submit works
            // without a tap.
            mCurrentSelectGift = avChatGiftInfos.get(0);
            mViewPagerAdapter.setSelectedPosition(0, 0);
        }
        initGiftNumber();
    }

    /**
     * paperPosition indexes the gift list to select, and viewPagerPosition is the page to open and
     * highlight. needRefresh decides whether the quantity label resets to 1.
     */
    public void showBagGiftList(int paperPosition, int viewPagerPosition, boolean needRefresh) {//展示礼物背包的礼物
        List<AvchatGiftData> user_bag_gift_lists = mGiftListResp.getUser_bag_gift_lists();
        mViewPagerAdapter = new GiftPagerAdapter(mActivity, user_bag_gift_lists,IsSendLiveGift);
        mViewPagerAdapter.setOnItemClickListener(new GiftPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AvchatGiftData avChatGiftData) {
                mTvGiftNumber.setText("1");
                mCurrentSelectGift = avChatGiftData;
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setSaveFromParentEnabled(false);
        if (user_bag_gift_lists.size() > 8) {
            mViewPager.setOffscreenPageLimit(user_bag_gift_lists.size() / 8 + 1);
        } else {
            mViewPager.setOffscreenPageLimit(1);
        }
        // The page is set before initPageListener, but the dots are then drawn with page 0
        // selected.
        mViewPager.setCurrentItem(viewPagerPosition);
        initPageListener();
        if (user_bag_gift_lists == null || user_bag_gift_lists.size() == 0) {
            showEmptyView();
        } else {
            hideInitLoadingView();
        }
        if (needRefresh) {//判定是否需要重置赠送数量
            mTvGiftNumber.setText("1");
        }
        // An empty bag clears the selection, so a later submit or quantity tap only shows the
        // choose-a-gift toast.
        if (user_bag_gift_lists != null && user_bag_gift_lists.size() >= 1) {
            mCurrentSelectGift = user_bag_gift_lists.get(paperPosition);
            mViewPagerAdapter.setSelectedPosition(viewPagerPosition, paperPosition);
        } else {
            mCurrentSelectGift = null;
        }

    }

    @Override
    public void showTextPrice(String textPrice) {
        // A null check lets this run even if it is called before initView.
        if (mTvBalance != null) {
            mTvBalance.setText(textPrice);
        }
    }

    @Override
    public void hideInitLoadingView() {
        mLoading.setVisibility(View.GONE);
        mLoading.stopAnimation();
    }

    @Override
    public void updateList(SendGiftResp body) {
        // Applies the send response. The balance and level are refreshed first, then the local bag
        // copy is adjusted so no reload is needed.
        if (mTvBalance != null) {
            mTvBalance.setText(body.getBalance());//显示余额
        }
        showLevel(body.getUser_current_exp(), body.getUser_level_exp(), body.getUser_grade());

        //更新背包数据，包括删除背包的礼物，或者修改数量
        if (sendType == 1 && body.getGift_id() != 0) {//背包礼物
            for (int i = 0; i < mGiftListResp.getUser_bag_gift_lists().size(); i++) {
                if (body.getGift_id() == mGiftListResp.getUser_bag_gift_lists().get(i).getGift_id()) {
                    // A remaining count of 0 removes the entry and redraws the bag from the first
                    // page, with the quantity reset.
                    if (body.getGift_num() == 0) {//删除礼物包中的该礼物
                        mGiftListResp.getUser_bag_gift_lists().remove(i);
                        showBagGiftList(0, 0, true);
                        if (mGiftListResp.getUser_bag_gift_lists().size() > 1) {
                            mCurrentSelectGift = mGiftListResp.getUser_bag_gift_lists().get(0);
                        }
                    } else {//更新礼物剩余数量
                        // Otherwise the new count is stored and the bag is redrawn on that gift's
                        // 8-per-page position with the quantity kept. For example, index 10 gives
                        // page 10/8 = 1 and slot 10%8 = 2. The selection is then set to entry 10.
                        mGiftListResp.getUser_bag_gift_lists().get(i).setGift_num(String.valueOf(body.getGift_num()));
                        showBagGiftList(i % 8, i / 8, false);
                        mCurrentSelectGift = mGiftListResp.getUser_bag_gift_lists().get(i);
                    }
                    // Returning here stops the scan after the match, so the index shift caused by
                    // remove never affects later iterations.
                    return;
                }
            }
        }

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtil.showToast(mActivity, message);
    }
}
