/*
 * Shows one tab of income detail records as a list the user can pull down to refresh and that
 * loads more rows at its end. A presenter drives it through the view callbacks. The tab type comes
 * in through the arguments bundle that newInstance builds, can be replaced from saved state, and
 * is handed to the presenter to start the first load. A pull-down goes to refreshData and reaching
 * the end of the list goes to getMoreData. The presenter then calls back to switch between the
 * loading overlay, the list, the empty state and the failure state.
 */
package com.yr.userinfo.business.mypacket.income.detail;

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
import com.yr.userinfo.bean.MiLiIncomeDetailBean;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.constant.IncomeTab;

import java.util.ArrayList;

public class IncomeDetailFragment extends BaseFragment<IncomeDetailPresenter> implements IncomeDetailView {
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private YRRefreshLayout refreshLayout;
    /**
     * Created with the fragment so presenter callbacks always have an adapter to fill. setNewData
     * replaces its rows and addData appends them.
     */
    private IncomeDetailAdapter adapter = new IncomeDetailAdapter();
    private EntranceType tabType;

    private void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                mPresenter.refreshData();
            }
        });

        // Load-more is attached to this RecyclerView, and each request is ended by
        // loadMoreComplete, loadMoreEnd or loadMoreFail through the show methods below.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRefreshing() {
        // Plays the refresh header after a 100 ms delay, for reloads the presenter starts itself
        // rather than ones started by a pull gesture.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_mili_income_detail_income_child;
    }

    @Override
    public CharSequence getTitle() {
        return IncomeTab.IncomeDetail.getName();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments set by newInstance supply the tab, and a value under the same key in
            // saved state overrides it.
            tabType = (EntranceType) arguments.getSerializable("tab_type");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("tab_type")) {
            tabType = (EntranceType) savedInstanceState.getSerializable("tab_type");
        }
        // initView must run before loadTab, because loadTab immediately calls showInitLoadingView,
        // which uses loadingView.
        initView();
        mPresenter.loadTab(tabType);
    }

    @Override
    public void showByAddMoreList(ArrayList<MiLiIncomeDetailBean.ListBean> list) {
        adapter.addData(list);
    }

    @Override
    public void showDataEmpty() {
        // Empty results reuse the loading overlay, so it is made visible again after
        // hideInitLoadingView has hidden it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String err) {
        loadingView.setVisibility(View.VISIBLE);
        // Retry reruns the whole first load for the same tab, which also resets paging to page 1.
        loadingView.showFail(err, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadTab(tabType);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showList(ArrayList<MiLiIncomeDetailBean.ListBean> list) {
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
        adapter.loadMoreFail();
    }

    @Override
    protected IncomeDetailPresenter initPresenter() {
        return new IncomeDetailPresenterImpl(mActivity, this);
    }

    public static IncomeDetailFragment newInstance(EntranceType tabType) {
        IncomeDetailFragment detailFragment = new IncomeDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("tab_type", tabType);
        detailFragment.setArguments(bundle1);
        return detailFragment;
    }
}
