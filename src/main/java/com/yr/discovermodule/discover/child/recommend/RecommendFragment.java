/*
 * Shows recommended short videos in a two-column staggered grid with pull-to-refresh and
 * load-more, leaving all fetching to the presenter and drawing whatever it reports through the
 * RecommendView callbacks. Every onResume calls the presenter's init, which reloads page 1.
 * Pull-to-refresh calls refreshData, and reaching the list end calls getMoreData. Tapping an item
 * opens the video list screen with the adapter's current data, the presenter's page and the tapped
 * position. A child-view tap toggles the like state on the item itself, adjusts its count and
 * sends the matching like or unlike request.
 */
package com.yr.discovermodule.discover.child.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.RecommendVideoAdapter;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.discover.child.DiscoverChildBase;
import com.yr.tool.ToastUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 小视频推荐页面
 */
public class RecommendFragment extends DiscoverChildBase<RecommendPresenter> implements RecommendView  {

    /**
     * Covers the grid for the first load and is reused to show the empty and failed states.
     */
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecommendVideoAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.discover_base_refresh_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // These lookups must run before any view callback, because the callbacks below dereference
        // these fields directly.
        loadingView = this.mContentView.findViewById(R.id.loading_init);
        refreshLayout = this.mContentView.findViewById(R.id.refresh_view);
        recyclerView = this.mContentView.findViewById(R.id.rv_video_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {

                mPresenter.refreshData();
            }
        });
        // Two columns, scrolling vertically; items of different heights pack into whichever column
        // is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        adapter = new RecommendVideoAdapter(mActivity, recyclerView);
        // The adapter fires this when the list is scrolled to its end. The presenter then ends the
        // cycle with showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                mPresenter.getMoreData();

            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
                // Passes the whole loaded list together with the current page so the opened screen
                // can start at the tapped position and keep paging from where this grid stopped.
                DiscoverNavigator.openVideoList(getContext(), (ArrayList<RecommendVideo>) RecommendFragment.this.adapter.getData(), mPresenter.getPage(), position);
            }
        });

        // This is the child-click handler the adapter uses, since the later set call replaces the
        // earlier one. It toggles the like on the tapped video.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
                RecommendVideo video = (RecommendVideo) adapter.getItem(position);//取item
                // The session user id is compared as a string with the video's user_id turned into
                // a string. A match means the video is the user's own, so it stops with a toast
                // before any state changes.
                if(UserSession.getInstance(getActivity()).getUserId2().equals(""+video.getUser_id())){
                    ToastUtil.show(getActivity(),"不能对自己点赞");
                    return;
                }
                // -1 marks a count that failed to parse. The like state still toggles, but the
                // shown count stays as it was: "12" becomes "11" on unlike or "13" on like, while
                // a non-numeric count is left untouched.
                int praise = -1;
                try {
                    praise = Integer.parseInt(video.getPraise_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only is_praise == 1 counts as liked. Unliking sets the value to 2, and any value
                // other than 1 is treated as not liked, so the tap sets it to 1.
                if (video.getIs_praise() == 1) {
                    //取消点赞
                    video.setIs_praise(2);
                    if (praise != -1) {
                        praise = praise - 1;
                    }
                    cancelPraise(video.getVideo_id());
                } else {
                    video.setIs_praise(1);//修改数据为点赞
                    if (praise != -1) {
                        praise = praise + 1;
                    }
                    praise(video.getVideo_id());
                }
                // Only non-negative counts are written. A liked video showing "0" would compute -1
                // on unlike, so it keeps "0".
                if (praise >= 0) {
                    video.setPraise_num(String.valueOf(praise));
                }
                // The payload lets the adapter rebind the item partly instead of redrawing the
                // whole row.
                RecommendFragment.this.adapter.notifyItemChanged(position,"item info");
            }
        });



        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page resets paging to page 1 and replaces the
        // list.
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
    public void showByAddMoreList(ArrayList<RecommendVideo> list) {

        // Appends to the current data, whereas showList replaces it.
        adapter.addData(list);

    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {
        // The retry button on the failed view runs the full first load again.
        loadingView.showFailed(msg, new View.OnClickListener() {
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
    public void showList(ArrayList<RecommendVideo> list) {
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
    public String getTitle() {
        return "推荐";
    }

    @Override
    public void setRefreshing(boolean refresh) {
    }

    @Override
    protected RecommendPresenter initPresenter() {
        // The fragment passes itself as the view, so presenter results come back to the methods
        // above.
        return new RecommendPresenterImpl(mActivity,this);
    }

    @Override
    public void markPaid(int position) {

        // The position comes from an event outside this class, so it is checked against the loaded
        // size first. The item is then marked paid (pay_status 1) and the whole list is redrawn.
        if(adapter!=null && adapter.getData().size()>position){
            ((RecommendVideo)adapter.getData().get(position)).setPay_status(1);
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Sends the like request for videoId. The item's state and count were already changed locally
     * before this call.
     */
    private void praise(int videoId) {
        DiscoverApi.praiseSmallVideo(videoId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }
                });
    }

    /**
     * Sends the unlike request. The local state was already switched by the child-click handler.
     */
    private void cancelPraise(int videoId) {
        DiscoverApi.unPraiseSmallVideo(videoId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }

}
