/*
 * Hosts the call log list inside a pull-to-refresh layout with a full-screen loading view, and
 * acts as the view half of the call log presenter. Setup finds the views, hooks pull-to-refresh to
 * refreshData, the adapter's load-more footer to getMoreData and avatar taps to the user's
 * personal center, and only then calls init. The presenter then calls back into the show and hide
 * methods to replace or append rows and to set the footer and loading states.
 */
package com.yr.userinfo.business.child.callhistory.calllog;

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
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

public class CallHistoryFragment extends BaseFragment<CallHistoryPresenter>implements CallHistoryView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CallHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_balancedetails_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        adapter = new CallHistoryAdapter(mActivity);
        // Load-more fires when the list scrolls to its end. The presenter answers with
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed, and the adapter waits for
        // one of these before it asks again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.f_like_img) {
                    // The listener's adapter parameter hides the field, so the qualified field is
                    // used to get a typed item. Its numeric user id is turned into a string for
                    // the navigator.
                    UserInfoNavigator.openPersonalCenterByUid(mActivity,String.valueOf(((GetCallListsItemResp.CallListsItem)CallHistoryFragment.this.adapter.getItem(position)).getUser_id()));
                }
            }
        });
        // This runs last because init shows the loading view at once and its callbacks use the
        // adapter, so both must already be assigned.
        mPresenter.init();
    }

    @Override
    protected CallHistoryPresenter initPresenter() {
        return new CallHistoryPresenterImpl(mActivity,this);
    }

    @Override
    public void showData(List<GetCallListsItemResp.CallListsItem> list) {
        // Replaces every row. The presenter calls this for the first page and after a refresh.
        adapter.setNewData(list);
    }

    @Override
    public void appendData(List<GetCallListsItemResp.CallListsItem> list) {
        // Adds the rows of a later page after the existing ones.
        adapter.addData(list);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoadMoreEnd() {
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
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDataEmpty() {
        // Switches the loading view to its empty state without changing its visibility.
        loadingView.showEmpty();
    }
}
