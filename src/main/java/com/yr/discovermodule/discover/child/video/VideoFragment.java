/*
 * Shows the signed-in user's own small videos in a two-column staggered grid, with
 * pull-to-refresh, paged loading as the list scrolls, and deleting a video after a confirm dialog.
 * The fragment acts as the passive view. Gestures such as refresh, load-more, delete confirmation
 * and retry are forwarded to VideoPresenter, which answers through the VideoView methods below to
 * update the loading overlay, the adapter and the refresh header. initEventAndData has to bind
 * every view and build the adapter before calling mPresenter.init(), because the presenter's
 * callbacks use these fields.
 */
package com.yr.discovermodule.discover.child.video;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.MyVideoAdapter;
import com.yr.discovermodule.discover.child.DiscoverChildBase;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends DiscoverChildBase<VideoPresenter> implements VideoView {

    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyVideoAdapter adapter;
    /**
     * Overlay for the first load; it shows the loading, empty and failed states and is set to GONE
     * once a page of data arrives.
     */
    private LoadingView loadingView;

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_base_refresh_fragment;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The views are looked up first, since the listeners and presenter callbacks set up below
        // all dereference these fields.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        adapter = new MyVideoAdapter(mActivity,recyclerView);
        // Fires when the grid is scrolled to its end; the presenter then calls
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed to reset the adapter's
        // load-more footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The item is read before the dialog opens, so the confirm handler uses the video
                // that was tapped, together with the position it had at that moment.
                final RecommendVideo video = (RecommendVideo) VideoFragment.this.adapter.getItem(position);
                // Only a tap on the lock child view leads to deletion; other child clicks are
                // ignored here.
                if (id == R.id.small_videoitem_lock) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getContext());
                    builder.setContent("要删除这一条吗?");
                    builder.setContentGravity(Gravity.CENTER);
                    builder.setPositiveText("确定");
                    builder.setNegativeText("取消");
                    builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onPosClick() {
                            // The position is passed through so that the presenter can call
                            // removeVideo(position) once the server has replied.
                            mPresenter.deleteVideo(video.getVideo_id(),position);
                        }

                        @Override
                        public void onNegClick() {

                        }
                    });
                    builder.create().show();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecommendVideo> videoList = adapter.getData();
                // Hands the adapter's whole current list and the tapped index to the navigator,
                // with a fixed -10 argument, so the video list opens at the tapped item.
                DiscoverNavigator.openVideoList(getContext(), (ArrayList<RecommendVideo>) videoList, -10, position);
            }
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The first load starts last, after the adapter is attached, so that showVideoList has a
        // grid to fill.
        mPresenter.init();
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry calls init again, which resets paging to page 1 and shows the loading state once
        // more.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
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
    public void showVideoList(List<RecommendVideo> items) {
        // Replaces the whole list; it is used for the first page after init or refresh.
        adapter.setNewData(items);
    }

    @Override
    public void appendVideos(List<RecommendVideo> items) {
        // Appends a later page under the items already shown.
        adapter.addData(items);
    }

    @Override
    public void removeVideo(int position) {
        // Removes by adapter position, so it relies on the list not having changed since the
        // delete dialog was opened.
        adapter.remove(position);
    }

    @Override
    protected VideoPresenter initPresenter() {
        // The host activity serves as the context for the user-session lookup and for toasts.
        return new VideoPresenterImpl(mActivity, this);
    }

    @Override
    public String getTitle() {
        return "我的视频";
    }
}
