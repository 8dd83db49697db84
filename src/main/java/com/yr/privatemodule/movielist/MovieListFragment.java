/*
 * Hosts the movie list screen: it wires a RecyclerView with the adapter, a divider and a
 * pull-to-refresh layout, then asks the presenter to load the first page. The presenter calls back
 * through the MovieListView methods. The LoadingView covers the first load and its empty and error
 * states, showData replaces the rows and arms paging, appendData and the load-more methods drive
 * the adapter's footer, and finishRefresh stops the refresh spinner. Tapping a row opens the
 * detail screen for that movie.
 */
package com.yr.privatemodule.movielist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.utils.ListDivider;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.List;

public class MovieListFragment extends BaseFragment<MovieListPresenter> implements MovieListView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MovieListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.private_fg_privacy_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // getView() must already be non-null here, so the layout from getLayoutId has to be
        // inflated before this runs.
        loadingView=getView().findViewById(R.id.loading_init);
        refreshLayout=getView().findViewById(R.id.refresh_view);
        recyclerView=getView().findViewById(R.id.rcy_content);

        listAdapter = new MovieListAdapter(mActivity);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click gives only a position, so the item is read back from the adapter's
                // data to get its movie id.
                VideoListResp.MovieListItemData itemEntity = listAdapter.getItem(position);
                VideoDetailActivity.actionStart(getContext(),itemEntity.getMovie_id());

            }
        });

        // The divider is drawn between vertical rows with the custom drawable, matching the
        // vertical LinearLayoutManager set below.
        ListDivider listDivider = new ListDivider(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = mActivity.getDrawable(R.drawable.private_custom_divider);
        listDivider.setDrawable(drawable);
        recyclerView.addItemDecoration(listDivider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(listAdapter);



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        // This is called last, after the adapter and listeners exist, because the presenter's
        // callbacks use loadingView, listAdapter and refreshLayout.
        mPresenter.init();
    }


    @Override
    protected MovieListPresenter initPresenter() {
        return new MovieListPresenterImpl(mActivity,this);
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
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showInitError(String errorMsg) {
        loadingView.setVisibility(View.VISIBLE);
        // Retry re-runs the full first-page load, which also resets the page counter to 1.
        loadingView.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPresenter.init();
            }
        });

    }

    @Override
    public void showData(List<VideoListResp.MovieListItemData> dataList) {

        // The load-more listener is set only here, each time a full data set arrives from init or
        // refresh, so paging starts only once a first page is shown. setNewData then replaces all
        // rows.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        },recyclerView);

        listAdapter.setNewData(dataList);
    }

    @Override
    public void appendData(List<VideoListResp.MovieListItemData> dataList) {
        // The call is skipped when the adapter has not been created yet.
        if (listAdapter!=null){
            listAdapter.addData(dataList);
        }
    }

    @Override
    public void showLoadMoreComplete() {
        if (listAdapter!=null){
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        listAdapter.loadMoreFail();

    }

    @Override
    public void showLoadMoreEnd() {

        if (listAdapter!=null){
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
}
