/*
 * Full-screen activity that shows a user's call list in a pull-to-refresh layout with a loading
 * view, and serves as the view half of the call list presenter. Setup looks up the views, links
 * pull-to-refresh to refreshData, the adapter's load-more footer to getMoreData and avatar taps to
 * the personal center page, then calls init as the final step. The presenter answers through the
 * show and hide methods, which replace or append rows and set the footer and loading states.
 */
package com.yr.userinfo.business.child.callhistory.usercalllist;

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
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.bean.GetCallListsItemResp;
import com.yr.userinfo.business.child.callhistory.calllist.CallRecordAdapter;

import java.util.List;

public class CallListsRecordActivity extends YRBaseActivity<CallListsPresenter> implements CallListsView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CallRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_call_lists_record;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading_init);
        refreshLayout = findViewById(R.id.refresh_view);
        recyclerView = findViewById(R.id.rv_video_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        // The activity itself is passed in as the adapter's context.
        adapter = new CallRecordAdapter(this);
        // The adapter calls this when the list reaches its end. It does not call again until the
        // presenter reports back through showLoadMoreComplete, showLoadMoreEnd or
        // showLoadMoreFailed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.f_like_img) {
                    // The adapter parameter of this method shadows the field, so the field is
                    // reached through the outer instance to get a typed item. The user id becomes
                    // a string for the navigator.
                    UserInfoNavigator.openPersonalCenterByUid(mContext,String.valueOf(((GetCallListsItemResp.CallListsItem)CallListsRecordActivity.this.adapter.getItem(position)).getUser_id()));
                }
            }
        });
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This must come after the views and adapter are assigned, because init shows the loading
        // view immediately and its callbacks write to the adapter.
        mPresenter.init();
    }

    @Override
    protected CallListsPresenter initPresenter() {
        return new CallListsPresenterImpl(this,this);
    }

    @Override
    public void showData(List<GetCallListsItemResp.CallListsItem> list) {
        // Replaces the whole list, both for the first page and after a refresh.
        adapter.setNewData(list);
    }

    @Override
    public void appendData(List<GetCallListsItemResp.CallListsItem> list) {
        // Appends a later page below the rows already shown.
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
        // Only the loading view's content changes to the empty state; its visibility stays as it
        // is.
        loadingView.showEmpty();
    }
}
