/*
 * Hosts the recommendation feed: a vertical pull-to-refresh list backed by RecommendAdapter, with
 * an auto-playing banner attached as the adapter's header. It implements RecommendView, so the
 * presenter drives it. initEventAndData wires the views, builds the banner and then calls
 * mPresenter.init. After that the presenter calls back to toggle the loading overlay, replace or
 * append list data, report load-more and refresh state, and supply banner entries. Clicks on
 * adapter child views and on banner slides are turned here into detail activities, router requests
 * or a presenter call.
 */
package com.yr.privatemodule.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yr.base.helper.LinkOpener;
import com.yr.base.mvp.BaseFragment;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.index.recommend.RecommendPresenter;
import com.yr.privatemodule.index.recommend.RecommendPresenterImpl;
import com.yr.privatemodule.index.recommend.RecommendView;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendView {
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecommendAdapter adapter;

    private Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.private_fg_privacy_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rcy_content);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new RecommendAdapter(mActivity, new ArrayList<>());
        // Child ids arrive only for views the adapter registered with addOnClickListener. It
        // registers rl_item_video only when movie is non-null and rl_content only when album is
        // non-null, so the matching field is dereferenced here without a check.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The outer adapter field is read explicitly, because the callback's adapter
                // parameter shadows it and is a raw BaseQuickAdapter.
                RecommendInfoResp.ResourceInfo item = RecommendFragment.this.adapter.getItem(position);
                if (R.id.rl_item_video == id) {
                    VideoDetailActivity.actionStart(mActivity, item.movie.movie_id);
                } else if (R.id.rl_content == id) {
                    PictureDetailActivity.actionStart(mActivity, item.album.album_id);
                } else if (R.id.iv_see_more_goddess == id) {
                    Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/heart_select")
                            .go(mActivity);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull gesture asks the presenter for fresh data. The presenter ends the spinner
                // through finishRefresh.
                mPresenter.refreshData();
            }
        });

        // initBanner runs before mPresenter.init, so banner is assigned before showFocusList can
        // use it and the header is in place before any list data arrives.
        initBanner();

        mPresenter.init();


    }

    private void initBanner(){
        // Passing the header layout as parent with attachToRoot false gives the view matching
        // layout params without attaching it; addHeaderView then does the attaching.
        View bannerContain = LayoutInflater.from(getContext()).inflate(R.layout.private_item_recommend_header_view, adapter.getHeaderLayout(), false);
        adapter.addHeaderView(bannerContain);
        banner = bannerContain.findViewById(R.id.banner_advertisement);
        banner.setBannerStyle(1);

        // This loader builds rounded slide views and expects each image entry to be a FocusInfo,
        // which showFocusList supplies through setImages. Any other object type would fail the
        // cast in displayImage.
        banner.setImageLoader(new com.yr.tool.ImageLoader() {
            @Override
            public ImageView createImageView(Context context) {
                RoundedImageView roundedImageView = new RoundedImageView(context) ;
                roundedImageView.setCornerRadius(CommonUtils.dpToPx(context, 8));
                return roundedImageView;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RecommendInfoResp.FocusInfo focusInfo = (RecommendInfoResp.FocusInfo) path;
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.private_loading_logo02)
                        .placeholder(R.drawable.private_loading_logo02);
                ImageLoader.loadImage(getActivity(), focusInfo.images, imageView, options);
            }
        });

        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // While auto-play is on, slides advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);

        // The indicator field is private in Banner, so its right margin is set via reflection
        Class bannerCls = banner.getClass();
        // Any failure, such as the field being absent or not being a LinearLayout with
        // RelativeLayout params, is caught and printed, and the indicator then keeps its default
        // margin.
        try {
            Field indicatorField = bannerCls.getDeclaredField("indicator");
            indicatorField.setAccessible(true);
            LinearLayout indicator = (LinearLayout) indicatorField.get(banner);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.rightMargin= DensityUtil.dip2px(getActivity(), 15);
            indicator.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // The loading animation started here is stopped again in hideInitLoadingView.
        loadingView.startLoading();
    }

    @Override
    public void showError(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns mPresenter.init, the same entry point as the first load.
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    @Override
    public void showMediaList(List<RecommendInfoResp.ResourceInfo> infos) {
        // Load-more is wired only once a list has been shown, and it is rewired on each full
        // reload before setNewData replaces all rows. Later pages arrive through appendMediaList,
        // and showLoadMoreComplete, showLoadMoreEnd and showLoadMoreFailed set the footer's state
        // between requests.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);

        adapter.setNewData(infos);
    }

    @Override
    public void appendMediaList(List<RecommendInfoResp.ResourceInfo> infos) {
        adapter.addData(infos);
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
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showFocusList(final List<RecommendInfoResp.FocusInfo> focusList ) {
        // focusList is captured, so a click position indexes into the list from this same call.
        // Each call replaces the previous click listener before setImages restarts the banner with
        // the new entries.
        banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                RecommendInfoResp.FocusInfo item = focusList.get(position);
                // Entries with type 2 ignore clicks. For all other entries, jump_type picks the
                // target, and values outside 1 to 8 do nothing.
                if (item.type == 2){
                    return;
                }
                switch (item.jump_type) {
                    case 1:
                        LinkOpener.openLink(getActivity(), item.getUrl());
                        break;
                    case 2: {
                        // Cases 2 and 3 send the same origin and origin_id extras and differ only
                        // in route.
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_vip");
                        request.putInt("origin", 3);
                        request.putInt("origin_id", 0);
                        request.go(getActivity());
                        break;
                    }
                    case 3: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/recharge");
                        request.putInt("origin", 3);
                        request.putInt("origin_id", 0);
                        request.go(getActivity());
                        break;
                    }
                    case 4: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/picture_detail");
                        // Cases 4 and 5 both pass jump_id under the movie_id key and differ only
                        // in route.
                        request.putInt("movie_id", item.getJump_id());
                        request.go(getActivity());
                        break;
                    }
                    case 5: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/video_detail");
                        request.putInt("movie_id", item.getJump_id());
                        request.go(getActivity());
                        break;
                    }
                    case 6: {
                        // Cases 6 and 7 open the same main route and select the tab through the
                        // tab_type string.
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index");
                        request.putString("tab_type", "INDEX");
                        request.go(getActivity());
                        break;
                    }
                    case 7: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index");
                        request.putString("tab_type", "LIVE");
                        request.go(getActivity());
                        break;
                    }
                    case 8: {
                        // Opening an anchor room is left to the presenter, which receives jump_id
                        // as a string.
                        mPresenter.openAnchorRoom(String.valueOf(item.getJump_id()));
                        break;
                    }
                }
            }
        });
        banner.setImages(focusList).start();
    }

    @Override
    protected RecommendPresenter initPresenter() {
        // The presenter receives both the activity and this view, and its callbacks reach the view
        // methods above through that reference.
        return new RecommendPresenterImpl(mActivity, this);
    }
}
