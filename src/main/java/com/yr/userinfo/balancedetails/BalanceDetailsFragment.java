/*
 * Shows one paged list of balance details whose type is fixed when the fragment is created and
 * passed on every presenter call. Pull-to-refresh, the adapter's load-more callback and the first
 * load all go to the presenter. The presenter answers through the view methods here, which switch
 * the loading view between loading, failed and empty states, end the refresh animation, and
 * replace or extend the adapter's rows. The unit name sent with each first or refreshed page is
 * pushed into the adapter before its rows are set.
 */
package com.yr.userinfo.balancedetails;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BalancedetailsItem;

import java.util.ArrayList;

public class BalanceDetailsFragment extends BaseFragment<BalanceDetailsPresenter> implements BalanceDetailsView {

    /**
     * Keeps the type in the arguments bundle so it survives recreation; initEventAndData reads it
     * back.
     */
    public static BalanceDetailsFragment newInstance(int receive) {
        BalanceDetailsFragment balanceDetailsFragment = new BalanceDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", receive);
        balanceDetailsFragment.setArguments(bundle);
        return balanceDetailsFragment;
    }

    private int type;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private BalanceDetailsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_balancedetails_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; a missing key falls back to type 0.
        type = getArguments().getInt("type", 0);

        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);

        //设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData(type);
            }

        });


        //加载更多监听器
        adapter = new BalanceDetailsAdapter(mActivity);
        // Passing recyclerView lets the adapter call this when the list is scrolled to its end;
        // the request then asks for the next page of the same type.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore(type);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //加载数据
        mPresenter.loadData(type);
    }

    @Override
    protected BalanceDetailsPresenter initPresenter() {
        return new BalanceDetailsPresenterImpl(mActivity, this);
    }


    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry restarts from the first page, because loadData resets the page number.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData(type);
            }
        });
    }

    @Override
    public void showLoadMoreEnd() {
        // Tells the adapter there are no further pages, so it stops asking for more.
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showList(ArrayList<BalancedetailsItem> list) {
        // Replaces all rows, as done after a first load or a refresh.
        adapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(ArrayList<BalancedetailsItem> list) {
        // Appends a fetched page after the rows already shown.
        adapter.addData(list);
    }


    @Override
    public void finishRefresh() {
        // Called after a refresh whether it succeeded or failed, so the indicator never stays
        // open.
        refreshLayout.finishRefresh();//结束下拉刷新
    }

    @Override
    public void showGoldName(String goldName) {
        adapter.setUnit(goldName);
    }
}
