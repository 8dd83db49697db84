/*
 * Shows medal tabs in a horizontal strip, with the selected tab's medals in a three-column grid
 * below it. initEventAndData builds the views and adapters before requesting the tab list, because
 * the result callback writes into both adapters. Tapping a tab swaps the grid to that tab's list
 * from medalTabs. Tapping a medal opens a details dialog for the current user and that medal's sub
 * type.
 */
package com.yr.agora.dialog.medal.achievement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.MedalWithTabBean;
import com.yr.agora.dialog.medal.adapter.AchievementMedalAdapter;
import com.yr.agora.dialog.medal.adapter.AchievementTabAdapter;
import com.yr.agora.medal.dialog.MedalDetailsDialog;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.net.rx.RxSchedulers;
import com.yr.user.UserSession;
import com.yr.usermanager.model.MedalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章墙列表页
 */
public class AchievementMedalListActivity extends YRBaseActivity implements View.OnClickListener {
    private RecyclerView tabList, medalList;
    private AchievementTabAdapter tabAdapter;
    private AchievementMedalAdapter medalAdapter;
    /**
     * Holds the last tab response; tab clicks index into it by position, so it must stay the same
     * list the tab adapter shows.
     */
    private List<MedalWithTabBean> medalTabs = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void loadMedalTabs() {
        // On success, the stored list and the tab strip are both replaced, and the grid is filled
        // with the first tab's medals. When the result is null or empty, the grid keeps its
        // previous data. Failures are ignored, so the screen stays empty if the first request
        // fails.
        AgoraApi.getMedalWithTabList()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResultObserver<List<MedalWithTabBean>>(null) {
                    @Override
                    public void handleResult(List<MedalWithTabBean> result) {
                        medalTabs = result;
                        tabAdapter.setNewData(result);
                        if (result != null && !result.isEmpty()) {
                            medalAdapter.setNewData(result.get(0).getList());
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_achievement_medal;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Adapters must exist before loading starts, since handleResult calls setNewData on both.
        initView();
        loadMedalTabs();
    }

    public void initView() {
        tabList = findViewById(R.id.rv_medal_tab);
        medalList = findViewById(R.id.rv_medal_list);
        tabList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        medalList.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));

        tabAdapter = new AchievementTabAdapter();
        medalAdapter = new AchievementMedalAdapter();
        tabList.setAdapter(tabAdapter);
        medalList.setAdapter(medalAdapter);

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab is highlighted before the grid is swapped to the medals stored for the
                // same position.
                tabAdapter.setSelectedPosition(position);
                medalAdapter.setNewData(medalTabs.get(position).getList());
            }
        });

        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is cast to MedalBean, and its sub_type is passed as a string
                // together with the current user's id; the dialog is shown through the activity's
                // fragment manager.
                MedalDetailsDialog.newInstance(UserSession.getInstance(mContext).getUserId2(), String.valueOf(((MedalBean) medalAdapter.getItem(position)).getSub_type() )).show(((FragmentActivity) mContext).getSupportFragmentManager(), MedalDetailsDialog.class.getSimpleName());
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
