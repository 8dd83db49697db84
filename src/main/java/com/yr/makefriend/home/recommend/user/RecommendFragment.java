/*
 * Shows the recommended-user list under a pull-to-refresh layout and acts as the view half of a
 * presenter pair. initEventAndData wires refresh, load-more and row clicks to the presenter, then
 * calls init. The presenter answers through the RecommendUserView callbacks, which drive the
 * loading view, the list data and the load-more footer. Banner data arrives separately through
 * showBannerList and is only stored. The next showList slips a banner header row in among the
 * users, and setupBanner builds the carousel from that stored list. List video is paused, resumed
 * and released through the adapter around calls, taps and destruction.
 */
package com.yr.makefriend.home.recommend.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.yr.base.helper.LinkOpener;
import com.yr.base.helper.MizuDiscountDialog;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.tab.FriendTab;
import com.yr.makefriend.home.item.ItemPresenter;
import com.yr.makefriend.recommend.mvp.RecommendUserPresenter;
import com.yr.makefriend.recommend.mvp.RecommendUserPresenterImpl;
import com.yr.makefriend.recommend.mvp.RecommendUserView;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.DensityUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends ItemPresenter<RecommendUserPresenter>
        implements RecommendUserView {
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Created in initEventAndData and null before that, which is why the call hooks and onDestroy
     * check it.
     */
    private RecommendUserAdapter recommendAdapter;
    /**
     * Stays null until showBannerList runs; while it is null, showList adds no banner row and
     * setupBanner has no images to show.
     */
    private List<GetRecommendBannerListRespBean.BannerListsBean> bannerList;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_recommend;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_user_list);
        // A pull only asks the presenter to reload; the spinner stays until finishRefresh is
        // called.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        recommendAdapter = new RecommendUserAdapter(this, recyclerView);
        // Load-more is tied to this RecyclerView; the footer is settled later by
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed.
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                RecommendUser itemData = recommendAdapter.getItem(position);
                // Null items and rows of any item type other than 0 are ignored, so only ordinary
                // user rows react to child clicks.
                if (null == itemData||itemData.getItemType()!=0) {
                    return;
                }
                int i = view.getId();
                long anchorId = itemData.getIUserId();
                if (i == R.id.rl_content) {

                    // List video is paused through onCallStart before leaving for the personal
                    // center; the user id is passed as a decimal string.
                    onCallStart();
                    MakeFriendRouter.openPersonalCenter(mActivity, anchorId+"");

                } else if (i == R.id.iv_sound_play) {
                    recommendAdapter.playVideo(position);

                } else if (i == R.id.rl_mizu_price_dialog) {
                    MizuDiscountDialog.showMizuDiscountDialog(mActivity);

                }
            }
        });
        // Setup finishes before mPresenter.init() so that the view callbacks it triggers find the
        // adapter and views in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(recommendAdapter);
        mPresenter.init();
    }

    @Override
    protected RecommendUserPresenter initPresenter() {
        return new RecommendUserPresenterImpl(mActivity, this);
    }

    @Override
    public void showList(ArrayList<RecommendUser> userArrayList) {


        // A banner row goes in only when both lists exist. With more than 6 users it is inserted
        // at index 6 and the rest move down, so 10 users become 11 rows with the banner as the
        // seventh. With 6 or fewer users it is appended at the end. The header is an empty list
        // bean marked with field type 1.
        if(null!=userArrayList&&null!=bannerList) {

            GetRecommendUserListRespBean.ListsBean bannerHeader = new GetRecommendUserListRespBean.ListsBean();
            bannerHeader.setFieldType(1);
            if (userArrayList.size() > 6) {
                userArrayList.add(6, bannerHeader);
            } else {
                userArrayList.add(bannerHeader);
            }
        }

        // Replaces every row, unlike showByAddMoreList, which appends a page.
        recommendAdapter.setNewData(userArrayList);


        // Playback waits 200 ms so the list can lay out the newly set rows before the adapter
        // starts a video.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                recommendAdapter.playVideo();
            }
        }, 200);
    }

    /**
     * Appends a further page without inserting a banner row or starting playback.
     */
    @Override
    public void showByAddMoreList(ArrayList<RecommendUser> userArrayList) {
        recommendAdapter.addData(userArrayList);
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showInitFailedView(String errorMsg) {
        // The retry on the failure view runs the same presenter init as the first load.
        loadingView.showFail(errorMsg, new View.OnClickListener() {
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
    public void showLoadMoreComplete() {
        recommendAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        recommendAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        recommendAdapter.loadMoreFail();
    }


    /**
     * Configures the carousel with style 1, the image loader, the default transition, 3000 ms per
     * slide and autoplay, then starts it with bannerList as its images, so bannerList must already
     * be set when this runs.
     */
    public void setupBanner(final Banner view) {
            view.setVisibility(View.VISIBLE);
        //设置bannner样式
        view.setBannerStyle( 1);
        //设置图片加载器
        view.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        view.setBannerAnimation(com.youth.banner.Transformer.Default);
        //设置轮播时间
        view.setDelayTime(3000);
        //设置是否自动轮播
        view.isAutoPlay(true);

        //通过反射调整指示器的右边距
        Class<?> clazz = view.getClass();
        // The indicator is reached through the Banner's private field named indicator and given a
        // 15 dp right margin. A missing field or layout params other than
        // RelativeLayout.LayoutParams ends in the catch, and the banner keeps its default margin.
        try {
            Field indicator = clazz.getDeclaredField("indicator");
            indicator.setAccessible(true);
            LinearLayout indicatorView = (LinearLayout)indicator.get(view);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)indicatorView.getLayoutParams();
            params.rightMargin= DensityUtil.dp2px(getActivity(), 15);
            indicatorView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }


        view.setIndicatorGravity(6).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList directly, the same list passed to setImages; banners
                // of type 2 do nothing on click.
                GetRecommendBannerListRespBean.BannerListsBean itemData = bannerList.get(position);
                if (itemData.getType() == 2) {
                    return;
                }
                // jump_type picks the target: 1 opens the banner url, 2 and 3 route to pay pages
                // with origin 1 and origin_id 0, and 4 and 5 pass jump_id as movie_id to a detail
                // page. 7 opens the main screen on the LIVE tab, 8 has the presenter open the
                // anchor room by jump_id, and any other value does nothing.
                switch (itemData.getJump_type()) {
                    case 1:
                        LinkOpener.openLink(mActivity, itemData.getUrl());
                        break;
                    case 2: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_vip");
                        request.putInt("origin", 1);
                        request.putInt("origin_id", 0);
                        request.go(mActivity);
                        break;
                    }
                    case 3: {
                        RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
                        request.putInt("origin", 1);
                        request.putInt("origin_id", 0);
                        request.go(mActivity);
                        break;
                    }
                    case 4: {

                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/picture_detail");
                        request.putInt("movie_id", itemData.getJump_id());
                        request.go(mActivity);
                        break;
                    }
                    case 5: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/video_detail");
                        request.putInt("movie_id", itemData.getJump_id());
                        request.go(mActivity);
                        break;
                    }
                    case 7: {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index");
                        request.putString("tab_type", "LIVE");
                        request.go(getActivity());
                        break;
                    }
                    case 8:
                        mPresenter.openAnchorRoom(String.valueOf(itemData.getJump_id()));
                        break;
                    default:
                        break;
                }
            }
        });
        view.setImages(bannerList).start();
    }


    @Override
    public void showBannerList(List<GetRecommendBannerListRespBean.BannerListsBean> bannerList) {
        // Only stores the list; rows already shown do not change until the next showList.
        this.bannerList = bannerList;
    }

    @Override
    public void onCallStart(){

        if (recommendAdapter!=null){
            recommendAdapter.pauseVideo();
        }
    }
    @Override
    public void onCallEnd(){

        if (recommendAdapter!=null){
            recommendAdapter.resumeAutoPlay();
        }
    }
    @Override
    public void onDestroy() {
        // The adapter's video is released after the base teardown, and only if the adapter was
        // ever created.
        super.onDestroy();
        if (recommendAdapter != null) {
            recommendAdapter.releaseVideo();
        }
    }

    @Override
    public String getTitle() {
        // The tab label comes from the FriendTab.RECOMMEND entry.
        return FriendTab.RECOMMEND.getName();
    }

}
