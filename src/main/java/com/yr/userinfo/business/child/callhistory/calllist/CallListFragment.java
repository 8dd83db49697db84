/*
 * Shows the paged call list. Setup finds the loading view, pull-to-refresh layout and
 * RecyclerView, and wires refresh to refreshData, scroll-to-end to getMoreData and avatar taps to
 * the user's profile. It then asks the presenter for the first page. The remaining view methods
 * are callbacks from the presenter that map a load result onto the loading view, the refresh
 * layout or the adapter.
 */
package com.yr.userinfo.business.child.callhistory.calllist;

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

public class CallListFragment extends BaseFragment<CallListPresenter> implements CallListView {

    private RecyclerView recyclerView;

    private LoadingView loadingView;

    private YRRefreshLayout refreshLayout;

    private CallRecordAdapter adapter;

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation; the presenter calls it after a refresh and after
        // each successful next page.
        refreshLayout.finishRefresh();
    }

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
                // Refresh re-requests page 1, and the presenter resets its page counter only once
                // that request succeeds.
                mPresenter.refreshData();
            }
        });
        adapter = new CallRecordAdapter(mActivity);
        // Bound to recyclerView so the adapter can fire the callback when the list is scrolled to
        // its end; each call makes the presenter request the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar is registered as a clickable child in CallRecordAdapter.convert,
                // so this id check passes just for avatar taps.
                int id = view.getId();
                if (id == R.id.f_like_img) {
                    // The callback's adapter parameter hides the field, hence
                    // CallListFragment.this.adapter; the numeric user id is turned into a string
                    // for the navigator.
                    UserInfoNavigator.openPersonalCenterByUid(mActivity, String.valueOf(((GetCallListsItemResp.CallListsItem) CallListFragment.this.adapter.getItem(position)).getUser_id()));
                }
            }
        });
        // Called last so every view and listener exists before the presenter's callbacks touch
        // them.
        mPresenter.init();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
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
    public void showData(List<GetCallListsItemResp.CallListsItem> respData) {
        // setNewData replaces the whole list for the first page and refresh, while appendData
        // below adds a later page to the end.
        adapter.setNewData(respData);
    }

    @Override
    public void appendData(List<GetCallListsItemResp.CallListsItem> respData) {
        adapter.addData(respData);
    }

    @Override
    protected CallListPresenter initPresenter() {
        return new CallListPresenterImpl(mActivity, this);
    }
}
