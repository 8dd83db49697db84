/*
 * Shows the recommended live rooms as a two-column grid whose scrolling header holds a banner, a
 * block of up to four featured rooms and, when there are more, a horizontal strip of the rest.
 * Refresh, load-more and the retry button only ask the presenter for data. The presenter answers
 * through the LiveListView methods here, which replace or append grid pages, drive the loading
 * view and pass header data to showRecommendInfo. initEventAndData creates the grid adapter, the
 * header views and the banner that these callbacks use. A tap on a room in any list routes to the
 * live room screen with that room's record id.
 */
package com.yr.livemodule.recommend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.helper.LinkOpener;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.livemodule.ui.home.recommend.list.LiveListAdapter;
import com.yr.livemodule.ui.home.recommend.list.LiveListPresenter;
import com.yr.livemodule.ui.home.recommend.list.LiveListPresenterImpl;
import com.yr.livemodule.ui.home.recommend.list.LiveListView;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment<LiveListPresenter> implements LiveListView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recommendRecycler;

    /**
     * Adapter of the main grid, shared by the item click handler and every list and load-more
     * callback below.
     */
    LiveListAdapter liveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live_child_recommend;
    }

    @Override
    public String getTitle() {
        return "推荐";
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recommendRecycler = mContentView.findViewById(R.id.rv_recommend);

        liveAdapter = new LiveListAdapter();

        // Pull-to-refresh only asks the presenter to reload, and the presenter ends the spinner
        // through finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        // init starts the first load, whose results reach showList and showRecommendInfo, which
        // use the adapter and header views set up below.
        mPresenter.init();

        recommendRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recommendRecycler.setAdapter(liveAdapter);
        // Passing the RecyclerView lets the adapter detect when the end of the grid is reached.
        // The presenter then appends a page through showByAddMoreList and settles the footer with
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed.
        liveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recommendRecycler);

        // The header is inflated without a parent, and its banner's layout params are cast to
        // LinearLayout's, so the banner must sit directly inside a LinearLayout in that layout.
        headerView = getLayoutInflater().inflate(R.layout.livemodule_layout_live_recommend_header, null);
        banner = headerView.findViewById(R.id.banner_live);
        verticalRecycler = headerView.findViewById(R.id.rv_vertical_recommend);
        horizontalRecycler = headerView.findViewById(R.id.rv_horizontal_recommend);

        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.width = CommonUtils.getScreenWidth(mActivity) - CommonUtils.dpToPx(mActivity, 30.0F);
        // Height keeps a 345:100 width-to-height ratio with integer math. For example, a 1080 px
        // screen at density 3 gives a width of 1080 - 90 = 990 and a height of 990 * 100 / 345 =
        // 286.
        bannerParams.height = (CommonUtils.getScreenWidth(mActivity) - CommonUtils.dpToPx(mActivity, 30.0F)) * 100 / 345;
        banner.setLayoutParams(bannerParams);

        // As a header of the main adapter, the banner and featured blocks scroll together with the
        // grid.
        liveAdapter.addHeaderView(headerView);

        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GetRecommendListRespBean.LiveInfoBean data = (GetRecommendListRespBean.LiveInfoBean) adapter.getItem(position);
                // getItem returns null for a position outside the data list, and such a tap is
                // ignored.
                if (data == null) {
                    return;
                }
                RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/live_room");
                request.putString("record_id", String.valueOf(data.getRecord_id()));
                // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a live room activity already in the
                // task and close the screens above it, instead of stacking a second one.
                request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                request.go(mActivity);
            }
        });

    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        // The animation started here keeps running until hideInitLoadingView stops it.
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showLoadMoreEnd() {
        liveAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        liveAdapter.loadMoreFail();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry calls init again, so the whole first load, header data included, is requested
        // anew.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showRecommendInfo(final GetRecommendListRespBean bean) {

        // getBanner must return a list. An empty list hides the banner but still configures and
        // starts it below.
        List<GetRecommendListRespBean.BannerBean> images = new ArrayList<>();
        images.addAll(bean.getBanner());

        if (images.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(com.youth.banner.Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //启动banner
        banner.start();

        // 按跳转类型跳转
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each banner position indexes bean.getBanner() in the same order as the images
                // given to the banner. Type 1 opens a link, types 2 and 3 open pay pages, types 4
                // and 5 open detail pages, type 6 opens the main index tab and type 8 lets the
                // presenter enter a room. Any other type does nothing.
                switch (bean.getBanner().get(position).getJump_type()) {
                    case 1:
                        LinkOpener.openLink(getActivity(), bean.getBanner().get(position).getUrl());
                        break;
                    case 2:
                        RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/pay/be_vip");
                        request.putString("origin", LinkOrigin.ORIGIN_BY_LiveList.getType());
                        // Both pay pages get the live list origin with origin_id 0, so they cannot
                        // tell which banner was tapped.
                        request.putInt("origin_id", 0);
                        request.go(getActivity());
                        break;
                    case 3:
                        request = Router.getInstance().createRequest("dedemoapp://m.demo.example/pay/recharge");
                        request.putString("origin", LinkOrigin.ORIGIN_BY_LiveList.getType());
                        request.putInt("origin_id", 0);
                        request.go(getActivity());
                        break;
                    case 4:
                        request = Router.getInstance().createRequest("demoapp://m.demo.example/private_room/picture_detail");
                        // jump_id is a string parsed with Integer.parseInt, so a non-numeric value
                        // throws NumberFormatException on the tap.
                        request.putInt("movie_id", Integer.parseInt(bean.getBanner().get(position).getJump_id()));
                        request.go(getActivity());
                        break;
                    case 5:
                        request = Router.getInstance().createRequest("demoapp://m.demo.example/private_room/video_detail");
                        request.putInt("movie_id", Integer.parseInt(bean.getBanner().get(position).getJump_id()));
                        request.go(getActivity());
                        break;
                    case 6:
                        request = Router.getInstance().createRequest("demoapp://m.demo.example/main/index");
                        request.putString("tab_type", "INDEX");
                        request.go(getActivity());
                        break;
                    case 8:
                        mPresenter.enterLiveRoom(bean.getBanner().get(position).getJump_id());
                        break;
                }
            }
        });

        // With fewer than four rooms, all of them go to the two-column block and the strip is
        // hidden. Otherwise rooms 0 to 3 fill the block and the rest fill the strip. For example,
        // seven rooms give the block rooms 0 to 3 and the strip rooms 4, 5 and 6.
        if (bean.getRecommend().size() < 4) {
            List<GetRecommendListRespBean.LiveInfoBean> verticalList = new ArrayList<>();
            for (int i = 0; i < bean.getRecommend().size(); i++) {
                verticalList.add(bean.getRecommend().get(i));
            }
            // Every call builds fresh adapters and click listeners, so a refresh replaces the
            // previous header content rather than merging with it.
            LiveListAdapter adapter = new LiveListAdapter();
            adapter.setNewData(verticalList);

            GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
            verticalRecycler.setLayoutManager(manager);
            verticalRecycler.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/live_room");
                    // Block positions equal indexes in getRecommend because the block holds the
                    // first rooms in their original order.
                    request.putString("record_id", String.valueOf(bean.getRecommend().get(position).getRecord_id()));
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.go(mActivity);
                }
            });

            // The strip is hidden so a previous call's rooms no longer show when the new data has
            // fewer than four.
            horizontalRecycler.setVisibility(View.GONE);
        } else {
            List<GetRecommendListRespBean.LiveInfoBean> verticalList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                verticalList.add(bean.getRecommend().get(i));
            }
            LiveListAdapter adapter = new LiveListAdapter();
            adapter.setNewData(verticalList);

            GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
            verticalRecycler.setLayoutManager(manager);
            verticalRecycler.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/live_room");
                    request.putString("record_id", String.valueOf(bean.getRecommend().get(position).getRecord_id()));
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.go(mActivity);
                }
            });

            List<GetRecommendListRespBean.LiveInfoBean> horizontalList = new ArrayList<>();
            for (int j = 4; j < bean.getRecommend().size(); j++) {
                horizontalList.add(bean.getRecommend().get(j));
            }
            // With exactly four rooms, the strip is made visible but gets an empty list.
            horizontalRecycler.setVisibility(View.VISIBLE);
            LiveHorizontalAdapter horizontalAdapter = new LiveHorizontalAdapter();
            horizontalAdapter.setNewData(horizontalList);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            // A horizontal LinearLayoutManager makes the strip scroll sideways inside the
            // vertically scrolling header.
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            horizontalRecycler.setLayoutManager(linearLayoutManager);

            horizontalRecycler.setAdapter(horizontalAdapter);

            horizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/live_room");
                    // Strip position 0 is the fifth room, so 4 is added. With seven rooms, tapping
                    // strip position 1 opens room 5.
                    request.putString("record_id", String.valueOf(bean.getRecommend().get(position + 4).getRecord_id()));
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.go(mActivity);
                }
            });
        }

    }

    @Override
    public void showList(ArrayList<GetRecommendListRespBean.LiveInfoBean> list) {
        // setNewData replaces the grid contents, which serves both the first page and a refresh.
        liveAdapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(ArrayList<GetRecommendListRespBean.LiveInfoBean> list) {
        // addData appends a page after the existing rooms without clearing them.
        liveAdapter.addData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        liveAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected LiveListPresenter initPresenter() {
        // The presenter gets the host activity and this fragment as its view, and calls back into
        // the methods above.
        return new LiveListPresenterImpl(mActivity, this);
    }

    /**
     * The header fields below are assigned in initEventAndData and read by showRecommendInfo.
     */
    Banner banner;
    RecyclerView verticalRecycler;
    RecyclerView horizontalRecycler;
    View headerView;
}
