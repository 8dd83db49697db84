/*
 * Builds the guard-knight purchase screen for one anchor: a 3-column grid of clubs, a horizontal
 * row of price periods and a 4-column grid of privileges for the chosen club, plus a price label
 * and a join button. The presenter loads clubs with loadClubs("2") and returns them through
 * showClubs, which fills the three adapters. Club and period clicks move the adapters' selected
 * indices and update the price. The join button sends the selected club id, price id and club
 * index + 2 to joinGuard. On success an IntFlagPair arrives over EventBus; its value becomes
 * currentLevel, which reselects club level - 2 and switches the button between the open and renew
 * labels.
 */
package com.yr.agora.guard.knight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.BaseFragment;
import com.yr.event2.IntFlagPair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardFragment extends BaseFragment<GuardPresenter> implements GuardView {

    private RecyclerView knightListView;
    private RecyclerView monthListView;
    private RecyclerView powerListView;
    private GuardDetailAdapter detailAdapter;
    private PowerIconAdapter powerAdapter;
    private PriceMonthAdapter monthAdapter;
    /**
     * rightList and priceList are reassigned to the selected club's lists on every club change;
     * clubList holds the full server result once showClubs runs.
     */
    private List<JoinClubBean.Right_listEntity> rightList = new ArrayList<>();
    private List<JoinClubBean> clubList = new ArrayList<>();
    private List<JoinClubBean.Price_listEntity> priceList = new ArrayList<>();
    private TextView joinButton;
    private TextView priceText;
    /**
     * Read from the arguments, or from saved state when restoring, and passed unchanged to
     * joinGuard.
     */
    private String anchorId;
    /**
     * Last level received from a join event; stays 0 until one arrives, and levels of 1 or below
     * keep the open label and the default club selection.
     */
    private int currentLevel = 0;

    /**
     * The "anchor_id" key must match the one read in initEventAndData and written in
     * onSaveInstanceState.
     */
    public static GuardFragment newInstance(String anchorId) {
        GuardFragment fragment = new GuardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return "守护骑士";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_knight;
    }

    @Override
    protected void initEventAndData(Bundle firstTime) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
        }
        // Checked after the arguments, so a saved value overrides them on recreation.
        if (firstTime != null) {
            anchorId = firstTime.getString("anchor_id");
        }

        // Paired with the unregister call in onDestroy; without it onEventJoinLoveFansTeamEvent
        // never receives the join result.
        EventBus.getDefault().register(this);
        knightListView = mContentView.findViewById(R.id.rv_guard_list);
        monthListView = mContentView.findViewById(R.id.rv_guard_month_list);
        powerListView = mContentView.findViewById(R.id.rv_guard_power_list);
        joinButton = mContentView.findViewById(R.id.tv_join_guard_team);
        priceText = mContentView.findViewById(R.id.tv_need_price);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        knightListView.setLayoutManager(layoutManager);

        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(mActivity);
        monthLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        monthListView.setLayoutManager(monthLayoutManager);
        GridLayoutManager layoutManager1 = new GridLayoutManager(mActivity, 4);
        powerListView.setLayoutManager(layoutManager1);
        powerListView.setNestedScrollingEnabled(false);

        detailAdapter = new GuardDetailAdapter();
        powerAdapter = new PowerIconAdapter();
        monthAdapter = new PriceMonthAdapter();
        //守护骑士item点击按钮
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                detailAdapter.setSelectedPosition(position);
                // Swaps in the clicked club's prices and privileges and resets the period
                // selection to 0, so the first period is highlighted and its price is shown; a
                // club with no prices shows "0".
                priceList = clubList.get(position).getPrice_list();
                rightList = clubList.get(position).getRight_list();
                monthAdapter.setSelectedPosition(0);
                monthAdapter.setNewData(priceList);
                powerAdapter.setNewData(rightList);
                if (monthAdapter.getItem(0) != null) {
                    priceText.setText(monthAdapter.getItem(0).getPrice() + "");
                } else {
                    priceText.setText("0");
                }
            }
        });
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                monthAdapter.setSelectedPosition(position);
                // Assumes position is inside the current price list, which holds because clicks
                // come only from rows of that list.
                priceText.setText(monthAdapter.getItem(position).getPrice() + "");
            }
        });

        //加入骑士
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins only when both selected indices resolve to items. The level sent is the
                // club index + 2, matching selectClub's level - 2 mapping: the third club (index
                // 2) sends level 4, and the success event reselects that same club.
                if (detailAdapter.getItem(detailAdapter.getSelectedPosition()) != null) {
                    if (monthAdapter.getItem(monthAdapter.getSelectedPosition()) != null) {
                        mPresenter.joinGuard(anchorId,
                                detailAdapter.getItem(detailAdapter.getSelectedPosition()).getId(),
                                monthAdapter.getItem(monthAdapter.getSelectedPosition()).getId(),
                                detailAdapter.getSelectedPosition() + 2);
                    }
                }
            }
        });

        knightListView.setAdapter(detailAdapter);
        powerListView.setAdapter(powerAdapter);
        monthListView.setAdapter(monthAdapter);
        // Type "2" asks for the guard clubs; the result arrives in showClubs.
        mPresenter.loadClubs("2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair pair){
        applyLevel(pair.getValue());
    }

    /**
     * A level above 1 shows the renew label, otherwise the open label. Example: level 3 shows the
     * renew label and selects club index 1, provided the clubs are loaded.
     */
    private void applyLevel(int level){
        if(level > 1){
            joinButton.setText("立即续费");
        }else {
            joinButton.setText("立即开通");
        }
        currentLevel = level;
        selectClub(currentLevel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the restore path in initEventAndData recover the anchor after recreation.
        outState.putString("anchor_id", anchorId);
    }

    @Override
    protected GuardPresenter initPresenter() {
        return new GuardPresenterImpl(mActivity, this);
    }

    /**
     * 选中等级对应的守护俱乐部（等级从2开始）
     */
    public void selectClub(int level) {
        // Acts only when level - 2 is a valid index, so levels 0 and 1 leave the selection
        // unchanged. A chosen club with no prices shows "0".
        if(level - 2 >= 0 && clubList.size() > level - 2 && clubList.get(level - 2) != null) {
            detailAdapter.setSelectedPosition(level - 2);
            rightList = clubList.get(level - 2).getRight_list();
            priceList = clubList.get(level - 2).getPrice_list();
            powerAdapter.setNewData(rightList);
            monthAdapter.setNewData(priceList);
            if (monthAdapter.getItem(0) != null) {
                priceText.setText(monthAdapter.getItem(0).getPrice() + "");
            } else {
                priceText.setText("0");
            }
            monthAdapter.setSelectedPosition(0);
        }
    }

    /**
     * 加载守护俱乐部信息
     */
    @Override
    public void showClubs(List<JoinClubBean> result) {
        // Expects a non-empty result; a club with no prices shows "0". Club 0 is shown first,
        // before any recommendation is applied.
        clubList = result;
        rightList = result.get(0).getRight_list();
        priceList = result.get(0).getPrice_list();
        powerAdapter.setNewData(rightList);
        detailAdapter.setNewData(clubList);
        monthAdapter.setNewData(priceList);
        if (monthAdapter.getItem(0) != null) {
            priceText.setText(monthAdapter.getItem(0).getPrice() + "");
        }else {
            priceText.setText("0");
        }
        monthAdapter.setSelectedPosition(0);
        // Every club with recommend == 1 is applied in order, so when several are flagged the last
        // one stays selected.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getRecommend() == 1) {
                detailAdapter.setSelectedPosition(i);
                rightList = result.get(i).getRight_list();
                priceList = result.get(i).getPrice_list();
                powerAdapter.setNewData(rightList);
                monthAdapter.setNewData(priceList);
                monthAdapter.setSelectedPosition(0);
                if (monthAdapter.getItem(0) != null) {
                    priceText.setText(monthAdapter.getItem(0).getPrice() + "");
                } else {
                    priceText.setText("0");
                }
            }
        }

        // Runs after the recommendation, so a known level of 2 or more within range overrides the
        // recommended club. This covers a join event that arrived before the clubs loaded, when
        // selectClub had nothing to pick: level 3 selects index 1 now. The label is set again for
        // the same reason.
        selectClub(currentLevel);
        if(currentLevel > 1){
            joinButton.setText("立即续费");
        }else {
            joinButton.setText("立即开通");
        }
    }
}
