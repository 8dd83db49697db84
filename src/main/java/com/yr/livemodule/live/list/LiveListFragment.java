/*
 * Shows one appended tab's live rooms in a two-column grid with pull-to-refresh and load-more,
 * acting as the view for LiveListPresenterImpl. The tab id given to newInstance is stored as
 * parentId and passed to every presenter call: the first load at setup and on retry, a refresh on
 * pull, and the next page on load-more. The presenter answers through the LiveListView methods,
 * which switch the loading view and the adapter's rows and footer state. Tapping a room opens the
 * live-room route with that room's record id.
 */
package com.yr.livemodule.live.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.live.adapter.LiveRoomAdapter;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

/**
 * 直播间列表Fragment
 */

public class LiveListFragment extends BaseFragment<LiveListPresenter>
        implements LiveListView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveRoomAdapter adapter;
    /**
     * Tab id from the arguments; null if no arguments were set, and then passed to the presenter
     * as it is.
     */
    private String parentId;

    /**
     * Factory used by LiveFragment; the keys stored here are the ones initEventAndData reads back.
     */
    public static LiveListFragment newInstance(int fragmentType, String id) {
        LiveListFragment fragment = new LiveListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("fragmenttype", fragmentType);
        bundle.putString("fragmentpid", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live_append_user;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().getInt("fragmenttype", 1);
            parentId = getArguments().getString("fragmentpid");
        }
        loadingView = (LoadingView) mContentView.findViewById(R.id.loading_init);
        refreshLayout = (YRRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_user_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshList(parentId);
            }
        });
        // Starts the first page; the presenter calls showInitLoadingView at once, which uses the
        // loadingView bound above.
        mPresenter.loadFirstPage(parentId);

        adapter = new LiveRoomAdapter();
        // Binding to recyclerView lets the adapter raise load-more requests for this list, each
        // sent to the presenter with the same parentId.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore(parentId);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is named explicitly because the callback's parameter
                // shadows it; a null item is ignored.
                GetLiveRoomInfoRespBean.LiveRoomInfoBean item = LiveListFragment.this.adapter.getItem(position);
                if (item == null) return;
                RouteRequest routeRequest = Router.getInstance()
                        .createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                routeRequest.putString("record_id",String.valueOf(item.getRecord_id()));
                // With CLEAR_TOP, if the live-room activity already runs in the task, the
                // activities above it are closed.
                routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                routeRequest.go(mActivity);
            }
        });
    }

    @Override
    protected LiveListPresenter initPresenter() {
        return new LiveListPresenterImpl(mActivity, this);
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
    public void showInitFailedView(String msg) {
        // Retry goes back through loadFirstPage, which resets the presenter's page counter to 1.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadFirstPage(parentId);
            }
        });
    }

    @Override
    public void showList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list) {
        // Replaces all rows; used by both the first load and a refresh.
        adapter.setNewData(list);

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showByAddMoreList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list) {
        // Appends a page after the existing rows.
        adapter.addData(list);
    }

    @Override
    public void showLoadMoreFailed() {
        adapter.loadMoreFail();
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
    public void showDataEmpty() {
        // The empty state is drawn by the loading view, not by the list.
        loadingView.showEmpty();
    }
}
