/*
 * Shows a two-column grid of live rooms loaded by NewUserListPresenterImpl and implements the
 * NewUserListView callbacks it drives. initEventAndData binds the views, sends pull-to-refresh to
 * refreshData and load-more to getMoreData, attaches the adapter, then starts the first load with
 * init. Results come back through the callbacks, which update either the full-area LoadingView or
 * the adapter. Tapping a room opens the live room route with its record_id.
 */
package com.yr.livemodule.livechild.newuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * Live 新秀列表
 */
public class NewUserListFragment extends BaseFragment<NewUserListPresenter> implements
    NewUserListView {

  /**
   * Full-area status view for the first load: animated while loading, then switched to empty or
   * failure content, or hidden when rooms arrive.
   */
  private LoadingView mLoadingView;
  private YRRefreshLayout mRefreshLayout;
  private RecyclerView mRecyclerView;

  private LiveRoomAdapter mAdapter;

  @Override
  public String getTitle() {
    return "新秀";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.livemodule_fragment_live_child_new_user;
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mLoadingView = mContentView.findViewById(R.id.loading_init);
    mRefreshLayout = mContentView.findViewById(R.id.refresh_view);
    mRecyclerView = mContentView.findViewById(R.id.rv_user_list);

    // Both refresh outcomes call finishRefresh, which stops the pull indicator.
    mRefreshLayout.setOnRefreshListener(refreshLayout -> {
      mPresenter.refreshData();
    });

    mAdapter = new LiveRoomAdapter();
    // The presenter answers each load-more with showLoadMoreComplete, showLoadMoreEnd or
    // showLoadMoreFailed, settling the adapter's load-more state.
    mAdapter.setOnLoadMoreListener(
        () -> {
          mPresenter.getMoreData();
        }
        , mRecyclerView);

    mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      GetLiveRoomInfoRespBean.LiveRoomInfoBean itemData = mAdapter.getItem(position);
      if (itemData == null) {
        return;
      }

      RouteRequest routeRequest = Router.getInstance()
          .createRequest("demoapp://m.app.example/av_chat/live_room");
      routeRequest.putString("record_id", String.valueOf(itemData.getRecord_id()));
      // CLEAR_TOP finishes activities above an existing live room activity in the task rather than
      // stacking another copy.
      routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      routeRequest.go(mActivity);
    });

    // init comes after setup because it calls showInitLoadingView immediately and its callbacks
    // write into mAdapter.
    mPresenter.init();
  }

  @Override
  protected NewUserListPresenter initPresenter() {
    return new NewUserListPresenterImpl(mActivity, this);
  }

  @Override
  public void showInitLoadingView() {
    mLoadingView.setVisibility(View.VISIBLE);
    mLoadingView.showLoading();
    mLoadingView.startAnimation();
  }

  @Override
  public void hideInitLoadingView() {
    mLoadingView.setVisibility(View.GONE);
    mLoadingView.stopAnimation();
  }

  @Override
  public void showList(
      ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> newLiveRooms) {
    mAdapter.setNewData(newLiveRooms);
  }

  @Override
  public void finishRefresh() {
    mRefreshLayout.finishRefresh();
  }

  @Override
  public void showDataEmpty() {
    mLoadingView.showEmpty();
  }

  @Override
  public void showByAddMoreList(
      ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> newLiveRooms) {
    mAdapter.addData(newLiveRooms);
  }

  @Override
  public void showLoadMoreComplete() {
    mAdapter.loadMoreComplete();
  }

  @Override
  public void showLoadMoreEnd() {
    mAdapter.loadMoreEnd();
  }

  @Override
  public void showLoadMoreFailed() {
    mAdapter.loadMoreFail();
  }

  @Override
  public void showInitFailedView(String errorMsg) {
    // Retry reruns init, which resets paging to page 1 and shows the loader again.
    mLoadingView.showFail(errorMsg, view -> {
      mPresenter.init();
    });
  }
}
