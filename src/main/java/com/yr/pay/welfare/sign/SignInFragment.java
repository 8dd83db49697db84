/*
 * Hosts the sign-in page. The presenter supplies sign info, and showSignInfo turns it into row
 * beans for the four-column daily grid and the horizontal streak list. It also keeps the raw data
 * lists and status lists, which the click handlers read by adapter position. Tapping an item opens
 * a detail activity with those lists. Tapping an item's button fills a reward list and asks the
 * presenter to sign in with type 1, 2 or 3, and the presenter later reports back through
 * onGiftReceived, which marks the row and shows the prepared rewards. Sign info is refreshed on
 * each resume or unhide while the page is visible.
 */
package com.yr.pay.welfare.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseFragment;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftBean;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.pay.bean.SignInfoBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignInFragment extends BaseFragment<SignInPresenter> implements SignInView {

    private LoadingView loadingView;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView signGiftList;
    private TextView continuousTipView;
    private RecyclerView continuousSignList;
    private SignInAdapter signInAdapter;
    private ContinuousSignAdapter continuousSignAdapter;
    /**
     * Row beans for the daily grid, cleared and refilled in place by each showSignInfo call and
     * given to signInAdapter.
     */
    private List<SignGiftBean> mdata = new ArrayList<>();
    private RetroactiveDialog retroactiveDialog;
    /**
     * Row beans for the streak list, rebuilt the same way and given to continuousSignAdapter.
     */
    private List<SignGiftBean> continuousSignBeans = new ArrayList<>();
    /**
     * Replaced by the server list in showSignInfo. Both daily click handlers index it by adapter
     * position, so its order must match mdata.
     */
    private List<SignInfoBean.DefaultDatalistBean> defaultDatalist = new ArrayList<>();
    private List<SignInfoBean.ContinuousDatalistBean> continuousDatalist = new ArrayList<>();
    /**
     * Filled just before a type-3 sign-in so that onGiftReceived can show it.
     */
    private List<SignGiftInfo> continuousGifts = new ArrayList<>();//连签礼包
    /**
     * Status code per daily item, at the same index as defaultDatalist. The button handler acts on
     * 1 (sign now) and 2 (make-up sign).
     */
    private List<Integer> signStatusList = new ArrayList<>();
    private List<Integer> continuousStatusList = new ArrayList<>();
    /**
     * False while the fragment is hidden through onHiddenChanged, which stops onResume from
     * refreshing a hidden page.
     */
    private boolean visible = true;
    /**
     * Rewards for the last tapped daily button, filled before a type 1 or 2 sign-in and passed on
     * by onGiftReceived.
     */
    private List<SignGiftInfo> dialogGifts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_sign_in;
    }

    @Override
    protected SignInPresenter initPresenter() {
        return new SignInPresenter2(mActivity,this);
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = mContentView.findViewById(R.id.loading_init);
        titleView = mContentView.findViewById(R.id.tv_sign_info);
        subtitleView = mContentView.findViewById(R.id.tv_next_sign_info);
        signGiftList = mContentView.findViewById(R.id.rv_sign_gift);
        continuousTipView = mContentView.findViewById(R.id.tv_continuous_tip);
        continuousSignList = mContentView.findViewById(R.id.rv_continuous_sign_gift);
        mPresenter.init();
        signInAdapter = new SignInAdapter();
        // The daily grid uses four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,4);
        signGiftList.setLayoutManager(layoutManager);
        signGiftList.setAdapter(signInAdapter);

        //item的点击
        signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and the handler then does
                // nothing.
                SignGiftBean item = (SignGiftBean) signInAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, ShowSignInGiftActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("current_pos", position);
                // The detail activity receives the whole lists plus the tapped position. The casts
                // need the lists' runtime types to be Serializable.
                bundle.putSerializable("default_datalist", (Serializable) defaultDatalist);
                bundle.putSerializable("weekday_status_list", (Serializable) signStatusList);
                // If the detail activity is already in the task, the activities above it are
                // finished, and it is started again with these extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        //子item的点击
        signInAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // The reward list is rebuilt on each button tap before the id is checked, so
                // dialogGifts holds the last tapped day's rewards when onGiftReceived reads it.
                dialogGifts.clear();
                List<SignInfoBean.DefaultDatalistBean.RewardListBean.NormalBean> normalList = null;
                // VIP users get the day's VIP rewards and others the normal ones. The chosen list
                // is iterated directly, so it must not be null.
                if (UserSession.getInstance(mActivity).getUserInfo().isMiZuVip()) {//VIP 用户
                    normalList = defaultDatalist.get(position).getReward_list().getVipList();
                } else {//普通用户
                    normalList = defaultDatalist.get(position).getReward_list().getNormalList();
                }
                for (int i = 0; i < normalList.size(); i++) {
                    dialogGifts.add(new SignGiftInfo(normalList.get(i).getIcon(), normalList.get(i).getTitle(), normalList.get(i).getNum()));
                }
                // Only status 1 and status 2 lead to an action. Status 1 requests a type-1 sign-in
                // at once.
                if (id == R.id.tv_sign_in || id == R.id.iv_sign_in) {//签到 补签
                    //签到
                    if (signStatusList.get(position) == 1) {
                        mPresenter.signIn(1, defaultDatalist.get(position).getSign_id(), position);
                    } else if (signStatusList.get(position) == 2) {
                        //补签dialog
                        if (retroactiveDialog == null) {
                            // The dialog is created once and reused for later make-up taps.
                            retroactiveDialog = new RetroactiveDialog(mActivity);
                        }
                        if (!retroactiveDialog.isShowing()) {
                            retroactiveDialog.show();
                            // Listeners are attached after show() because the dialog sets its
                            // content view in onCreate, which runs on the first show; before that,
                            // findViewById finds nothing. They are attached again on each show, so
                            // they capture the current position.
                            retroactiveDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retroactiveDialog.dismiss();
                                }
                            });
                            retroactiveDialog.findViewById(R.id.btn_retroactive).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    retroactiveDialog.dismiss();
                                    // Non-VIP users are routed to the VIP page instead. Only VIP
                                    // users reach the type-2 sign-in.
                                    if (!UserSession.getInstance(mActivity).getUserInfo().isMiZuVip()) {//不是VIP
                                        RouteRequest routeRequest = Router.getInstance().createRequest("demoapp://m.demo.example/pay/be_mizu_vip");
                                        routeRequest.putInt("origin", 7);
                                        routeRequest.putInt("origin_id", 0);
                                        routeRequest.go(mActivity);
                                    } else {
                                        mPresenter.signIn(2, defaultDatalist.get(position).getSign_id(), position);
                                    }

                                }
                            });
                        }

                    }


                }
            }
        });

        //连签
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The streak section is shown only when the app's open-continuous value is exactly 1. The
        // adapter below is attached either way.
        if (BaseBizAppLike.getInstance().getAppInitData().getOpenContinuous() != 1) {
            continuousSignList.setVisibility(View.GONE);
            continuousTipView.setVisibility(View.GONE);
        } else {
            continuousSignList.setVisibility(View.VISIBLE);
            continuousTipView.setVisibility(View.VISIBLE);
        }
        continuousSignAdapter = new ContinuousSignAdapter();
        continuousSignList.setAdapter(continuousSignAdapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        continuousSignList.setLayoutManager(linearLayoutManager);
        continuousSignAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                SignGiftBean item = (SignGiftBean) continuousSignAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, ShowContinuousSignInGiftActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("current_pos", position);
                bundle.putSerializable("default_datalist", (Serializable) continuousDatalist);
                bundle.putSerializable("weekday_status_list", (Serializable) continuousStatusList);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        continuousSignAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Streak taps act only when the entry's status is 1. The same position indexes
                // continuousSignBeans and continuousDatalist.
                if (continuousSignBeans.get(position).getStatus() != 1) {
                    return;
                }
                continuousGifts.clear();
                // The gift list is prepared before signIn so that onGiftReceived can show it. A
                // null reward list leaves the gift list empty.
                if (!UserSession.getInstance(mActivity).getUserInfo().isMiZuVip()) {
                    if (continuousDatalist.get(position).getReward_list().getNormalList() != null) {
                        for (int i = 0; i < continuousDatalist.get(position).getReward_list().getNormalList().size(); i++) {
                            continuousGifts.add(new SignGiftInfo(continuousDatalist.get(position).getReward_list().getNormalList().get(i).getIcon(), continuousDatalist.get(position).getReward_list().getNormalList().get(i).getTitle(), continuousDatalist.get(position).getReward_list().getNormalList().get(i).getNum()));
                        }
                    }


                } else {
                    if (continuousDatalist.get(position).getReward_list().getVipList() != null) {
                        for (int i = 0; i < continuousDatalist.get(position).getReward_list().getVipList().size(); i++) {
                            continuousGifts.add(new SignGiftInfo(continuousDatalist.get(position).getReward_list().getVipList().get(i).getIcon(), continuousDatalist.get(position).getReward_list().getVipList().get(i).getTitle(), continuousDatalist.get(position).getReward_list().getVipList().get(i).getNum()));
                        }

                    }
                }
                // Type 3 marks a streak claim, and onGiftReceived checks for the same value.
                mPresenter.signIn(3, continuousDatalist.get(position).getSign_id(), position);
            }
        });

    }

    @Override
    public String getTitle() {
        return "签到";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page refreshes each time it is shown again.
        visible = !hidden;
        if (visible) {
            mPresenter.refreshSignInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can fire while the fragment is hidden, and the flag skips the refresh in that
        // case.
        if (visible) {
            mPresenter.refreshSignInfo();
        }
    }

    @Override
    public void showSignInfo(SignInfoBean signInfoBean) {
        // The bean lists are cleared and refilled in place, so the adapters see the new contents
        // after setNewData.
        mdata.clear();
        continuousSignBeans.clear();
        titleView.setText(signInfoBean.getBig_title());
        subtitleView.setText(signInfoBean.getSub_title());
        // The status lists become the server's own list objects, and the click handlers and detail
        // activities read them.
        signStatusList = signInfoBean.getSign_list();
        continuousStatusList = signInfoBean.getContinuous_check_list();
        // The same index reads both lists, so sign_list must have at least as many entries as
        // default_datalist.
        for (int i = 0; i < signInfoBean.getDefault_datalist().size(); i++) {
            mdata.add(new SignGiftBean(signInfoBean.getDefault_datalist().get(i).getTitle(), signInfoBean.getSign_list().get(i), true));
        }
        // Streak titles are day_limit plus "天" (days), so a day_limit of 7 gives "7天". Only the
        // last entry gets isShow false. continuous_datalist must be at least as long as
        // continuous_check_list.
        for (int i = 0; i < signInfoBean.getContinuous_check_list().size(); i++) {
            if (i != signInfoBean.getContinuous_check_list().size() - 1) {
                continuousSignBeans.add(new SignGiftBean(signInfoBean.getContinuous_datalist().get(i).getDay_limit() + "天", signInfoBean.getContinuous_check_list().get(i), true));
            } else {
                continuousSignBeans.add(new SignGiftBean(signInfoBean.getContinuous_datalist().get(i).getDay_limit() + "天", signInfoBean.getContinuous_check_list().get(i), false));
            }
        }
        signInAdapter.setNewData(mdata);
        continuousSignAdapter.setNewData(continuousSignBeans);

        // The raw lists are stored after the adapters are filled, and the click handlers read them
        // by position.
        defaultDatalist = signInfoBean.getDefault_datalist();
        continuousDatalist = signInfoBean.getContinuous_datalist();
    }

    @Override
    public void onGiftReceived(int position, int continuous) {
        //领取成功
        Toast.makeText(mActivity, "领取成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mActivity, ShowGetGiftsActivity.class);
        Bundle bundle = new Bundle();
        // A value of 3 means a streak claim. Any other value is treated as a daily sign-in.
        if (continuous == 3) {
            bundle.putSerializable("gift_datalist", (Serializable) continuousGifts);
            // The status is changed locally, so the row redraws without fetching sign info again.
            continuousSignBeans.get(position).setStatus(3);
            continuousSignAdapter.notifyDataSetChanged();
        } else {
            bundle.putSerializable("gift_datalist", (Serializable) dialogGifts);
            mdata.get(position).setStatus(3);
            signInAdapter.notifyDataSetChanged();
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
