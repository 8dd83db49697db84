/*
 * Shows the user's blacklist as a pull-to-refresh, paged list whose entries can be removed. The
 * activity is a passive view: the presenter calls the BlackListView methods below to show the
 * first-load, empty or failed state, replace or extend the rows, and end refresh or load-more.
 * User actions go back as presenter calls: init at start and on retry, refreshData on pull-down,
 * getMoreData when the list reaches its end, and removeItem when clear is tapped.
 */
package com.yr.userinfo.business.black.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.userinfo.blacklist.BlackListPresenter;
import com.yr.userinfo.blacklist.BlackListPresenterImpl;
import com.yr.userinfo.blacklist.BlackListView;

import java.util.List;

/**
 * 我的id 黑名单
 */
public class IdBlacklistActivity extends YRBaseActivity<BlackListPresenter> implements BlackListView {
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_id_blacklist_layout;
    }

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * One adapter lasts for the activity's lifetime; setNewData replaces its rows and addData
     * appends to them.
     */
    private BlacklistAdapter adapter = new BlacklistAdapter();

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        loadingView = findViewById(R.id.loading_init);
        refreshLayout = findViewById(R.id.refresh_view);
        recyclerView = findViewById(R.id.rv_black_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        //加载更多事件
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // The adapter fires this when the last row scrolls into view. The footer stays in
            // loading state until showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed is
            // called.
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Reads the typed bean from the activity's own adapter at the tapped position to
                // get the user id.
                BlackListResBean.BlackListItemBean bean = (BlackListResBean.BlackListItemBean) IdBlacklistActivity.this.adapter.getItem(position);
                long user_id = bean.getUser_id();
                if (id == R.id.clear_name) {
                    // Both the position and the id are passed. The id goes as a decimal string, so
                    // 10023 becomes "10023".
                    mPresenter.removeItem(position, String.valueOf(user_id));
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // init runs last, after the layout manager and adapter are attached, so any data the
        // presenter delivers has a list to show it in.
        mPresenter.init();
    }

    @Override
    protected BlackListPresenter initPresenter() {
        return new BlackListPresenterImpl(this, this);
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startLoading();
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String message) {
        // Retry restarts the full first load through init, not through refreshData.
        loadingView.showFailed(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void hideInitLoadingView() {
        // Hiding also stops the animation that showInitLoadingView started.
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    @Override
    public void showList(List<BlackListResBean.BlackListItemBean> list) {
        // Replaces every row; showMoreList appends instead.
        adapter.setNewData(list);
    }

    @Override
    public void showMoreList(List<BlackListResBean.BlackListItemBean> list) {
        adapter.addData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        // Each of these three calls ends the load-more footer's pending state: complete allows
        // more pages, end shows no more, and fail allows a retry.
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

}
