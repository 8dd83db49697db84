/*
 * Shows the home focus tab: a list of user dynamics topped by headers that depend on whether the
 * user follows anyone, plus a grid of recommended users when they follow no one. The presenter
 * from initPresenter drives the loading, refresh and paging states through the FocusView
 * callbacks. initEventAndData wires the views and listeners and only then calls mPresenter.init().
 * Praise toggles, follow-all and recommendation swaps call FriendRequests directly, and a praise
 * toggle updates the item on screen before its request is sent. recommendAdapter and page are
 * shared between the header built in showFollowPage and exchangeRecommend.
 */
package com.yr.makefriend.home.focus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.home.item.ItemPresenter;
import com.yr.makefriend.tab.FriendTab;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FocusFragment extends ItemPresenter<AttentionView> implements FocusView {
    /**
     * Full-area overlay for the first load: loading, empty and failed-with-retry states.
     */
    private LoadingView loadingView;

    /**
     * Page of recommendations last asked for. Only exchangeRecommend changes it, raising it before
     * each request, so it keeps rising across pull-refreshes.
     */
    private int page = 1;

    private YRRefreshLayout refreshLayout;
    private RecyclerView dynamicList;
    private DynamicAdapter dynamicAdapter;

    /**
     * Set only when showFollowPage builds the recommend-anchor header, which needs no follows and
     * a non-empty recommend list; until then both stay null, which exchangeRecommend checks for.
     */
    private RecyclerView recommendList;
    private LiveListAdapter recommendAdapter;

    @Override
    public void onCallStart() {

    }

    @Override
    public void onCallEnd() {

    }

    /**
     * Sends the un-praise on the io scheduler and handles the reply on the main thread, toasting
     * the server message. The caller has already flipped the item, and an error is only printed.
     */
    public void cancelPraise(int dynamic_id) {
        FriendRequests.cancelPraise(dynamic_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                toastMessage(baseNewRespBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike cancelPraise, no schedulers are set here, so the request and its callbacks run on
     * whatever threads praiseDynamic's observable uses.
     */
    public void praise(int dynamic_id) {
        FriendRequests.praiseDynamic(dynamic_id).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                toastMessage(baseRespBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_focus;
    }

    /**
     * Order matters: views are bound and listeners attached before mPresenter.init(), so the
     * adapter and refresh layout exist when the first results arrive.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        dynamicList = mContentView.findViewById(R.id.rv_user_list);
         /*
            初始化下拉刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mPresenter.refreshData();
            }
        });
        /* 初始化更多样式 */
        dynamicAdapter = new DynamicAdapter(mActivity);
        // Load more is tied to dynamicList; the presenter answers through showLoadMoreComplete,
        // showLoadMoreEnd or showLoadMoreFailed.
        dynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, dynamicList);
        /* 添加子View点击事件 */
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into the adapter's data, which leaves out headers, so
                // getData().get(position) is the clicked dynamic.
                int id = view.getId();
                // A detail_type of 1 opens the video viewer and 2 the image viewer; any other type
                // does nothing on this view.
                if (id == R.id.one_image) {
                    if (dynamicAdapter.getData().get(position).getDetail_type() == 1) {
                        //视频
                        MakeFriendRouter.openDynamicVideoShow(getActivity(), dynamicAdapter.getData().get(position), 0);
                    } else if (dynamicAdapter.getData().get(position).getDetail_type() == 2) {
                        //图片
                        MakeFriendRouter.openDynamicImageShow(getActivity(), 0, 0, dynamicAdapter.getData().get(position).getDynamic_id());
                    }

                } else if (id == R.id.iv_btn_pop) {
                    // Opens the same viewers as one_image but with 1 in place of 0; a dynamic that
                    // is neither video nor image goes to the all-comments route with type 3 and
                    // its dynamic id.
                    GetUserDynamicDataRespBean.UserDynamicData dynamicData = dynamicAdapter.getData().get(position);
                    if (dynamicData.getDetail_type() == 1) {
                        MakeFriendRouter.openDynamicVideoShow(getActivity(), dynamicData, 1);
                    } else if(dynamicData.getDetail_type() == 2) {
                        MakeFriendRouter.openDynamicImageShow(getActivity(), 0, 1, dynamicAdapter.getData().get(position).getDynamic_id());
                    } else {
                        //打开全部评论页
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
                        request.putInt("type", 3);
                        request.putInt("id", dynamicData.getDynamic_id());
                        request.go(mActivity);
                    }
                } else if (id == R.id.follow_bt){
                    GetUserDynamicDataRespBean.UserDynamicData dynamicData = dynamicAdapter.getData().get(position);
                    // Compares the session's id string with the poster's numeric id turned into a
                    // string, so a user cannot praise their own post.
                    if (UserSession.getInstance(getContext()).getUserId2().equals(dynamicData.getUser_id() + "")){
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }


                    // -1 marks a count that did not parse; then the count is left as it was and
                    // only the praise flag flips.
                    int praiseNum = -1;
                    try {
                        praiseNum = Integer.parseInt(dynamicData.getPraise_num());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 means already praised and 2 means not. The item is changed at
                    // once and the request sent after; for example "5" becomes "4" on cancel and
                    // "6" on praise.
                    if (dynamicData.getIs_praise() == 1){
                        //cancel
                        dynamicData.setIs_praise(2);
                        if (praiseNum != -1) {
                            praiseNum--;

                        }
                        //后台取消点赞
                        cancelPraise(dynamicData.getDynamic_id());
                    } else {
                        //点赞
                        dynamicData.setIs_praise(1);
                        if (praiseNum != -1) {
                            praiseNum++;
                        }

                        //后台点赞
                        praise(dynamicData.getDynamic_id());
                    }
                    // Guards against negative counts: cancelling at "0" gives -1, which is not
                    // written back, so "0" stays.
                    if(praiseNum >= 0)
                        dynamicData.setPraise_num(String.valueOf(praiseNum));


                    // Headers sit in front of the data, so the header count is added to reach the
                    // adapter position; the payload makes RecyclerView pass it to the partial-bind
                    // path.
                    dynamicAdapter.notifyItemChanged(position + dynamicAdapter.getHeaderLayoutCount(), "payload info");

                } else if (id == R.id.ig_dynamic_avatar) {
                    MakeFriendRouter.openPersonalCenterByUid(getContext(), dynamicAdapter.getData().get(position).getUser_id()+"");
                }else if (id == R.id.iv_say_hi){
                    // checkCanInteract returns true when the action is blocked, so the chat opens
                    // only when it returns false.
                    if (!checkCanInteract(dynamicAdapter.getData().get(position), "发消息")){
                        MakeFriendRouter.openP2pChat(getContext(), dynamicAdapter.getData().get(position).getYunxin_accid());
                    }
                }
            }
        });
        dynamicList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(mActivity));
        dynamicList.setAdapter(dynamicAdapter);
        // Starts the first load; showInitFailedView's retry button calls this again.
        mPresenter.init();
    }

    @Override
    public void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> userData) {
        // Appends a page below the current items; replacing the list happens in showFollowPage.
        dynamicAdapter.addData(userData);
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String data) {
        loadingView.showFail(data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        // The overlay is made visible first, since hideInitLoadingView sets it to GONE.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showLoadMoreComplete() {
        dynamicAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        dynamicAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        dynamicAdapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected AttentionView initPresenter() {
        return new FollowPresenterImpl(mActivity, this);
    }

    @Override
    public String getTitle() {
        return FriendTab.FOCUS.getName();
    }

    /**
     * Follows every given id in one request. Codes 200 and 400 both reload the page through
     * mPresenter.refreshData(); other codes toast the server message. The loading view is hidden
     * on both reply and error.
     */
    public void followUsers(int[] ids) {
        showLoadingView();
        FriendRequests.followUsers(ids).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                hideLoadingView();
                // A null reply only hides the loading view, with no toast or refresh.
                if (baseRespBean != null) {
                    if (baseRespBean.getCode() == 200 ||
                        baseRespBean.getCode() == 400) {
                        mPresenter.refreshData();
                    } else {
                        toastMessage(baseRespBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns true, after toasting why, when the action must not go ahead; checks run in order:
     * missing data, own post, then a goddess session. title fills the %s, e.g. "发消息" gives
     * "不能对自己发消息".
     */
    private boolean checkCanInteract(GetUserDynamicDataRespBean.UserDynamicData userDynamicData, String title){
        if (userDynamicData == null) {
            toastMessage("数据加载失败");
            return true;
        }
        if (UserSession.getInstance(getContext()).getUserId2().equals(userDynamicData.getUser_id() + "")){
            toastMessage(String.format("不能对自己%s", title));
            return true;
        }
        if (UserSession.getInstance(getContext()).isGoddess2()){
            toastMessage(String.format("女神不能对女神%s", title));
            return true;
        }
        return false;
    }

    /**
     * Rebuilds every header on each call, so refreshes do not stack them. With follows: a
     * horizontal strip of followed users, then the dynamics title, plus an empty spacer for
     * goddess sessions. Without follows: the empty-follow header, an optional recommend grid, then
     * the dynamics header. Header count feeds the position offset used in the click handler.
     */
    @Override
    public void showFollowPage(FollowPageInfo followPageInfo) {
        dynamicAdapter.removeAllHeaderView();
        dynamicAdapter.setNewData(followPageInfo.getDynamic_list());

        List<LiveInfoBean> followLists = followPageInfo.getFollow_lists();
        if (followLists != null && !followLists.isEmpty()) {
            View header = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_attentions, null);

            RecyclerView rcvAttentions = header.findViewById(R.id.rcv_attentions);
            rcvAttentions.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            BaseQuickAdapter<LiveInfoBean, BaseViewHolder> adapter = new AttentionAdapter();
            rcvAttentions.setAdapter(adapter);

            adapter.setNewData(followLists);

            //设置头部标题
            View recommendDynamicHeader = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_dynamic, null);
            TextView tvTitle = recommendDynamicHeader.findViewById(R.id.tv_title);
            View tvClose = recommendDynamicHeader.findViewById(R.id.tv_close);
            // The close control of the dynamics title header is never shown on this page.
            tvClose.setVisibility(View.GONE);

            dynamicAdapter.addHeaderView(header);
            dynamicAdapter.addHeaderView(recommendDynamicHeader);
            if (UserSession.getInstance(mActivity).isGoddess2()) {
                // The attentions header has its own tv_title, separate from the dynamics header's
                // tv_title.
                TextView tvFansTitle = header.findViewById(R.id.tv_title);
                tvTitle.setText("用户动态");
                tvFansTitle.setText("关注用户");

                View emptyItem = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_layout_empty_item, null);
                dynamicAdapter.addHeaderView(emptyItem);
            } else {
                tvTitle.setText("主播动态");
            }
        } else {
            View emptyFollow = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_empty_focus, null);
            dynamicAdapter.addHeaderView(emptyFollow);
            List<LiveInfoBean> recommandList = followPageInfo.getRecommand_list();
            if (recommandList != null && !recommandList.isEmpty()) {
                View recommendAnchor = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_anchor, null);
                recommendList = recommendAnchor.findViewById(R.id.rcv_recommend);
                View tvExchange = recommendAnchor.findViewById(R.id.tv_exchange);
                tvExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchangeRecommend();
                    }
                });

                // Goddess sessions get no follow-all button, matching the goddess rule in
                // checkCanInteract.
                View iv_follow = recommendAnchor.findViewById(R.id.iv_follow);
                if (UserSession.getInstance(mActivity).isGoddess2()) {
                    iv_follow.setVisibility(View.GONE);
                } else {
                    iv_follow.setVisibility(View.VISIBLE);
                    iv_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collects ids of the recommendations on screen now, which
                            // exchangeRecommend may have swapped. Any id that fails to parse
                            // aborts the whole follow before followUsers runs.
                            try {
                                //关注当前展示的推荐列表
                                List<LiveInfoBean> shownList = recommendAdapter.getData();
                                int[] ids = new int[shownList.size()];
                                for (int i = 0; i < shownList.size(); i++) {
                                    ids[i] = Integer.parseInt(shownList.get(i).getUser_id());
                                }
                                FocusFragment.this.followUsers(ids);
                            } catch (Exception e) {
                                e.printStackTrace();
                                toastMessage("接口数据错误");
                                hideLoadingView();
                            }
                        }
                    });
                }

                // Recommendations are shown two per row.
                recommendList.setLayoutManager(new GridLayoutManager(mActivity, 2));
                recommendAdapter = new LiveListAdapter();
                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LiveInfoBean bean = (LiveInfoBean) adapter.getData().get(position);
                        // online_status 4 sends the user to the live room by record id with
                        // CLEAR_TOP; any other status opens the user's profile.
                        if (bean.getOnline_status() == 4) {
                            //跳转至直播间
                            RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                            request.putString("record_id", String.valueOf(bean.getRecord_id()));
                            request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            request.go(mActivity);
                        } else {
                            //跳转至用户个人主页
                            MakeFriendRouter.openPersonalCenterByUid(mActivity, bean.getUser_id());
                        }
                    }
                });

                recommendAdapter.setNewData(recommandList);
                recommendList.setAdapter(recommendAdapter);

                dynamicAdapter.addHeaderView(recommendAnchor);
            }
            View recommendDynamicHeader = LayoutInflater.from(mActivity).inflate(R.layout.makefriend_header_recommend_dynamic, null);
            dynamicAdapter.addHeaderView(recommendDynamicHeader);
        }
            // Sets the dynamics again after the headers are in place, but only when the list is
            // non-empty.
            List<GetUserDynamicDataRespBean.UserDynamicData> dynamicList = followPageInfo.getDynamic_list();
            if (dynamicList != null && !dynamicList.isEmpty()) {
                dynamicAdapter.setNewData(dynamicList);
            }
    }

    /**
     * Raises page before asking, so with page at 1 the first swap asks for page 2. The grid
     * changes only on code 200 with recommendAdapter set and non-null data; other codes toast the
     * server message.
     */
    public void exchangeRecommend() {
        showLoadingView();
        page++;
        FriendRequests.getFollowRecommendResult(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean<FollowRecommendResult>>(){

            @Override
            public void onNext(@NotNull BaseNewRespBean<FollowRecommendResult> followRecommendResult) {
                hideLoadingView();
                if (followRecommendResult.getCode() == 200) {
                    if (recommendAdapter != null) {
                        FollowRecommendResult result = followRecommendResult.getData();

                        List<LiveInfoBean> recommand_list = null;
                        if (result != null) {
                            recommand_list = result.getLists();
                            recommendAdapter.setNewData(recommand_list);
                        }
                    }
                } else {
                    toastMessage(followRecommendResult.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }
}
