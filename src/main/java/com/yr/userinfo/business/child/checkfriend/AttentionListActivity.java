/*
 * Shows the current user's follow list as a paged vertical list, falling back to a four-column
 * grid of recommended accounts when the first page holds no follows. onStart shows the loading
 * view and calls refreshData every time the screen starts, and followAll calls onStart again to
 * reload after following. Follow-list load-more bumps page and calls loadMore, and the "换一批"
 * button bumps the same page field and calls loadRecommend. So both paths share and advance one
 * counter, which refreshData resets to 1. Replies are checked for code 200, and most failures
 * offer a retry that calls refreshData.
 */
package com.yr.userinfo.business.child.checkfriend;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.LiveInfoBean;
import com.yr.userinfo.bean.UserItemData;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 关注列表
 */
public class AttentionListActivity extends YRBaseActivity {

    /**
     * Loading, failure-with-retry and hidden states of the initial load are all shown through this
     * view.
     */
    private LoadingView loadingView;
    private RelativeLayout recommendLayout;
    private RecyclerView recommendRecycler;
    /**
     * Set by showRecommend and replaced by loadRecommend; the follow-all click reads its user ids.
     */
    private List<LiveInfoBean> recommendList;
    /**
     * Shared by follow-list paging and the recommend batch button; each caller increments it
     * before requesting.
     */
    private int page = 1;
    private AllFollowAdapter followAdapter;
    private LiveInfoAdapter recommendAdapter;
    /**
     * Replaced by each refreshData reply; item clicks read rows from it by adapter position.
     */
    private List<UserItemData> userList;

    /**
     * Appends the next page of the follow list using the current page value. A failure rolls page
     * back, so a retry asks for the same page again.
     */
    private void loadMore() {
        UserApi.getUserItemDataByPage(page).subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                page--;
                followAdapter.loadMoreFail();
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> getUserItemDataRespBaseRespBean) {
                if (getUserItemDataRespBaseRespBean.getCode() == 200) {
                    // loadMoreEnd runs only when a 200 reply brings no rows; otherwise the rows are
                    // appended and loading stays open for the next page.
                    GetUserItemDataResp bean = getUserItemDataRespBaseRespBean.getData();
                    if (bean != null && !isEmptyList(bean.getUser_lists())) {
                        List<UserItemData> list = bean.getUser_lists();
                        followAdapter.addData(list);
                        followAdapter.loadMoreComplete();
                    } else {
                        followAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-200 reply is handled like a network error: the page is rolled back and
                    // load-more is marked failed.
                    page--;
                    followAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }
        });

    }

    /**
     * Always reloads from page 1. Every reply first calls hideLoadingView. An error, a null body
     * or a non-200 code all show the fail view whose retry calls this method again.
     */
    private void refreshData() {
        page = 1;
        UserApi.getUserItemDataByPage(page).subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                loadingView.showDataFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> getUserItemDataRespBaseRespBean) {
                hideLoadingView();
                if (getUserItemDataRespBaseRespBean.getCode() == 200) {
                    GetUserItemDataResp bean = getUserItemDataRespBaseRespBean.getData();
                    if (bean != null) {
                        userList = bean.getUser_lists();
                        // An empty first page switches to recommendations, taken from
                        // recommend_lists of this same reply.
                        if (isEmptyList(userList)) {
                            showRecommend(bean.getRecommend_lists());
                        } else {
                            // With follows present, both the loading view and the recommend layout
                            // are hidden before the list is set.
                            loadingView.setVisibility(View.GONE);
                            recommendLayout.setVisibility(View.GONE);
                            followAdapter.setNewData(userList);
                        }
                    } else {
                        loadingView.showDataFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshData();
                            }
                        });
                    }
                } else {
                    loadingView.showDataFail(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshData();
                        }
                    });
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }
        });
    }

    /**
     * Fetches with whatever page value the batch button left, and replaces the grid with that
     * reply's recommend_lists. A null body leaves the grid unchanged, a non-200 code toasts the
     * server message, and errors are only printed. It uses recommendAdapter, which is assigned
     * only in showRecommend.
     */
    private void loadRecommend() {
        UserApi.getUserItemDataByPage(page).subscribe(new Observer<BaseNewRespBean<GetUserItemDataResp>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<GetUserItemDataResp> getUserItemDataRespBaseRespBean) {
                if (getUserItemDataRespBaseRespBean.getCode() == 200) {
                    GetUserItemDataResp bean = getUserItemDataRespBaseRespBean.getData();
                    if (bean != null) {
                        recommendList = bean.getRecommend_lists();
                        recommendAdapter.setNewData(recommendList);
                    }

                } else {
                    toastMessage(getUserItemDataRespBaseRespBean.getMessage());
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });


    }

    private void initView() {

        loadingView = findViewById(R.id.loading_init);
        RecyclerView rcvItems = findViewById(R.id.rcv_items);
        recommendLayout = findViewById(R.id.rl_recommend);
        recommendRecycler = findViewById(R.id.rcv_recommend);
        View followIcon = findViewById(R.id.iv_follow);
        TopBarView topBarView = findViewById(R.id.topBarView);

        // For isGoddess2 users the follow-all icon is hidden and gets no click handler.
        boolean isGoddess2 = UserSession.getInstance(this).isGoddess2();
        if (isGoddess2) {
            followIcon.setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each recommended user_id string is parsed to an int, e.g. "101" and
                        // "205" give [101, 205]. A non-numeric id throws and lands in the catch
                        // below, so no follow request is sent.
                        if (isEmptyList(recommendList)) return;
                        int idStr[] = new int[recommendList.size()];

                        for (int i = 0; i < recommendList.size(); i++) {
                            idStr[i] = Integer.parseInt(recommendList.get(i).getUser_id());
                        }

                        followAll(idStr);

                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMessage("接口数据错误");
                        hideLoadingView();
                    }
                }
            });
        }
        topBarView.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {
                // Opens the search route with type 1.
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/search");
                request.putInt("type", 1);
                request.go(mContext);
            }

            @Override
            public void onClickTextMenu() {

            }
        });


        //换一批
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the shared page before fetching, so each press asks for the next batch.
                page++;
                loadRecommend();
            }
        });


        //关注列表
        followAdapter = new AllFollowAdapter();
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        followAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from userList by position; with no list loaded the click does
                // nothing.
                if (isEmptyList(userList))
                    return;
                UserItemData data = userList.get(position);
                // Status 4 rows open the live room by record_id with FLAG_ACTIVITY_CLEAR_TOP;
                // every other status opens the user's personal center.
                if (data.getOnline_status() == 4) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                    request.putString("record_id", String.valueOf(data.getRecord_id()));
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.go(mContext);
                } else {
                    UserInfoNavigator.openPersonalCenter(mContext, data.getUser_id() + "");
                }
            }
        });
        rcvItems.setAdapter(followAdapter);
        followAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before loadMore reads it; loadMore lowers it again on failure.
                page++;
                loadMore();
            }
        }, rcvItems);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_attentions;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The loading view is made visible here because refreshData may have hidden it on an
        // earlier visit.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        refreshData();
    }


    /**
     * With no recommendations either, the fail view with a refresh retry is shown. Otherwise the
     * loading view is hidden and the recommend layout is shown. A new adapter and grid layout
     * manager are attached on each call.
     */
    public void showRecommend(List<LiveInfoBean> infoBeans) {//展示推荐
        if (isEmptyList(infoBeans)) {// 没关注也没推荐 展示缺省
            loadingView.showDataFail(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
            return;
        }
        recommendList = infoBeans;
        loadingView.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
        //推荐所有
        recommendRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        recommendAdapter = new LiveInfoAdapter();
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setNewData(recommendList);
    }


    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; all requests are made directly from this activity.
        return null;
    }

    /**
     * Sends all given ids in one updateSettings request behind the loading view. Codes 200 and 400
     * are both treated as success and reload the screen through onStart. Other codes toast the
     * server message, and errors only hide the loading view.
     */
    public void followAll(int[] ids) {
        showLoadingView();
        UserApi.updateSettings(ids).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                e.printStackTrace();
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                hideLoadingView();
                if (baseRespBean.getCode() == 200 || baseRespBean.getCode() == 400) {
                    onStart();
                } else {
                    toastMessage(baseRespBean.getMessage());
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }
        });
    }


}
