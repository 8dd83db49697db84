/*
 * Screen that lists account records page by page, acting as the view side of an MVP pair with
 * MiBiRechargeDetailPresenterImpl. initEventAndData finds the loading, refresh and list views,
 * wires pull-to-refresh to refreshData and scroll-to-end loading to getMoreData, then calls init
 * for the first page. The presenter answers through the view methods: showList replaces the rows,
 * showByAddMoreList appends a page, and the showLoadMore methods report each page request's
 * outcome to the adapter's load-more footer.
 */
package com.yr.userinfo.business.mypacket.child.mibi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AccountData;

import java.util.ArrayList;

public class MiBiRechargeDetailActivity extends YRBaseActivity<MiBiRechargeDetailPresenter> implements MiBiRechargeDetailView {


    private YRRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    /**
     * Holds all loaded rows; it is created in initEventAndData, so no view callback may run before
     * that method.
     */
    private AccountDataAdapter adapter;
    @Override
    protected MiBiRechargeDetailPresenter initPresenter() {
        return new MiBiRechargeDetailPresenterImpl(mContext, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_recharge_detail;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {


        loadingView = mContext.findViewById(R.id.loading_init);
        refreshLayout = mContext.findViewById(R.id.refresh_view);
        recyclerView = mContext.findViewById(R.id.rv_video_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        adapter = new AccountDataAdapter(mContext, recyclerView);
        // Passing recyclerView lets the adapter watch scrolling and ask for the next page when the
        // end of the list is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // Called last, since the presenter's callbacks write into the views and adapter set up
        // above.
        mPresenter.init();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void showByAddMoreList(ArrayList<AccountData> list) {
        adapter.addData(list);
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();

    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showList(ArrayList<AccountData> list) {
        // setNewData replaces every row, so a refresh does not append page one after the pages
        // already shown.
        adapter.setNewData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        // Shows the retry row; the next page is asked for again only on tap.
        adapter.loadMoreFail();
    }
}
