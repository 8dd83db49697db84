/*
 * Shows a paged feed of user posts in a pull-to-refresh list and turns taps on the items into
 * navigation, chat and like actions. The fragment is the view half of DynamicListPresenterImpl.
 * The refresh gesture, the adapter's load-more trigger and the retry button on the failure view
 * call into the presenter, which answers through the show and hide methods here. Likes are toggled
 * on the in-memory item before the network call. Likes made elsewhere arrive as FlagCount events
 * over EventBus, which is registered in onViewCreated and unregistered in onDestroyView.
 */
package com.yr.discovermodule.discover.child.userdynamic;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.DynamicListAdapter;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.discover.child.DiscoverChildBase;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.user.UserSession;
import com.yr.event2.FlagCount;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class DynamicListFragment extends
        DiscoverChildBase<DynamicListPresenter> implements DynamicListView {

    private DynamicListAdapter adapter;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private YRRefreshLayout refreshLayout;

    /**
     * Sends the unlike request on an IO thread and shows the server's message as a toast on the
     * main thread. Errors are only printed, so the item the click handler already changed keeps
     * its new state and count.
     */
    public void cancelPraise(int id) {
        DiscoverApi.cancelDynamicPraise(id).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseNewRespBean>() {
            public void onComplete() {
            }

            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            public void onNext(@NotNull BaseNewRespBean resp) {
                DynamicListFragment.this.toastMessage(resp.getMessage());
            }

            public void onSubscribe(@NotNull Disposable disposable) {
            }
        });
    }

    /**
     * Sends the like request and toasts the server's message. No subscribeOn or observeOn is set
     * here, so the callbacks run on whatever thread praiseDynamic's observable uses.
     */
    public void praise(int id) {
        DiscoverApi.praiseDynamic(id).subscribe(new Observer<BaseRespBean>() {
            public void onComplete() {
            }

            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            public void onNext(@NotNull BaseRespBean resp) {
                DynamicListFragment.this.toastMessage(resp.getMessage());
            }

            public void onSubscribe(@NotNull Disposable disposable) {
            }
        });
    }

    /**
     * Ends the pull-to-refresh indicator. The presenter calls this after a refresh and also after
     * each load-more result.
     */
    public void finishRefresh() {
        this.refreshLayout.finishRefresh();
    }

    protected int getLayoutId() {
        return R.layout.discover_base_refresh_fragment;
    }

    public String getTitle() {
        return "动态";
    }

    public void hideInitLoadingView() {
        // 8 is View.GONE, so the loading view stops taking space once the first page is handled.
        this.loadingView.setVisibility(8);
    }

    protected void initEventAndData(Bundle savedInstanceState) {
        // All three widgets come from mContentView, so this must run after the base class has
        // inflated getLayoutId's layout.
        this.loadingView = (LoadingView) this.mContentView.findViewById(R.id.loading_init);
        this.refreshLayout = (YRRefreshLayout) this.mContentView.findViewById(R.id.refresh_view);
        this.recyclerView = (RecyclerView) this.mContentView.findViewById(R.id.rv_video_list);
        // Pulling down reloads page 1 through the presenter, which calls finishRefresh when the
        // request ends.
        this.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshLayout) {
                ((DynamicListPresenter) DynamicListFragment.this.mPresenter).refreshData();
            }
        });
        this.adapter = new DynamicListAdapter(this.mActivity, this.recyclerView);
        // The listener is bound to the RecyclerView so the adapter can detect when the list is
        // scrolled near its end and ask the presenter for the next page.
        this.adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                ((DynamicListPresenter) DynamicListFragment.this.mPresenter).getMoreData();
            }
        }, this.recyclerView);
        this.adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // -1 marks a praise_num that could not be parsed. It stays -1 through the toggle,
                // so the stored count is left as it was.
                int like = -1;
                int viewId = view.getId();
                // Branches on detail_type. Type 1 opens the video show with flag 1. Type 2 opens
                // the image list at index 0 with flag 1. Any other type routes to the all-comment
                // page with type 3 and the post's dynamic id.
                if (viewId == R.id.iv_btn_pop) {
                    GetUserDynamicDataRespBean.UserDynamicData dynamicData = (GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position);
                    if (dynamicData.getDetail_type() == 1) {
                        DiscoverNavigator.openVideoShow(DynamicListFragment.this.getActivity(), dynamicData, 1);
                    } else if (dynamicData.getDetail_type() == 2) {
                        DiscoverNavigator.openDynamicImageList(DynamicListFragment.this.getActivity(), 0, 1, ((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getDynamic_id());
                    } else {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
                        request.putInt("type", 3);
                        request.putInt("id", dynamicData.getDynamic_id());
                        request.go(DynamicListFragment.this.mActivity);
                    }
                } else if (viewId == R.id.one_image) {
                    if (((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getDetail_type() == 1) {
                        DiscoverNavigator.openVideoShow(DynamicListFragment.this.getActivity(), (GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position), 0);
                    } else if (((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getDetail_type() == 2) {
                        DiscoverNavigator.openDynamicImageList(DynamicListFragment.this.getActivity(), position, 0, ((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getDynamic_id());
                    }
                } else if (viewId == R.id.follow_bt) {
                    GetUserDynamicDataRespBean.UserDynamicData userDynamicData = (GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position);
                    // The session id is a string, so the numeric user_id is made a string by
                    // concatenation before the comparison that blocks liking one's own post.
                    if (UserSession.getInstance(DynamicListFragment.this.getContext()).getUserId2().equals("" + userDynamicData.getUser_id())) {
                        DynamicListFragment.this.toastMessage(String.format("不能对自己点赞", new Object[0]));
                        return;
                    }
                    try {
                        like = Integer.parseInt(userDynamicData.getPraise_num());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 counts as liked and becomes 2; any other value becomes 1.
                    // Example: praise_num "5" with is_praise 1 gives like 4, calls cancelPraise
                    // and stores "4". praise_num "0" with is_praise 1 gives -1, which fails the
                    // like >= 0 check, so "0" is kept.
                    if (userDynamicData.getIs_praise() == 1) {
                        userDynamicData.setIs_praise(2);
                        if (like != -1) {
                            like--;
                        }
                        DynamicListFragment.this.cancelPraise(userDynamicData.getDynamic_id());
                    } else {
                        userDynamicData.setIs_praise(1);
                        if (like != -1) {
                            like++;
                        }
                        DynamicListFragment.this.praise(userDynamicData.getDynamic_id());
                    }
                    if (like >= 0) {
                        userDynamicData.setPraise_num(String.valueOf(like));
                    }
                    // Passing a payload rebinds just this row through the payload path of
                    // onBindViewHolder instead of a full rebind.
                    DynamicListFragment.this.adapter.notifyItemChanged(position, "payload info");
                } else if (viewId == R.id.ig_dynamic_avatar) {
                    DiscoverNavigator.openPersonalCenter(DynamicListFragment.this.getContext(), "" + ((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getUser_id());
                } else if (viewId == R.id.iv_say_hi) {
                    DynamicListFragment dynamicListFragment = DynamicListFragment.this;
                    UserDynamicData item = (UserDynamicData) dynamicListFragment.adapter.getData().get(position);
                    // Chat is opened only when isInteractionBlocked passes. The passed word "发消息"
                    // is inserted into its refusal toasts.
                    if (!dynamicListFragment.isInteractionBlocked(item, "发消息")) {
                        DiscoverNavigator.openP2pChat(DynamicListFragment.this.getContext(), ((GetUserDynamicDataRespBean.UserDynamicData) DynamicListFragment.this.adapter.getData().get(position)).getYunxin_accid());
                    }
                }
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before presenter.init, so the first page has somewhere to go
        // when it arrives.
        this.recyclerView.setAdapter(this.adapter);
        ((DynamicListPresenter) this.mPresenter).init();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. EventBus throws if the same subscriber
        // registers twice, so a recreated view needs this unregister first.
        EventBus.getDefault().unregister(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, after the view exists, means setBugState only runs while the adapter
        // and list are in place.
        EventBus.getDefault().register(this);
    }

    // Applies a praise change made elsewhere to the matching item in the list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBugState(FlagCount flagCount) {
        int like;
        boolean isPraise = true;
        if (this.adapter != null) {
            List<GetUserDynamicDataRespBean.UserDynamicData> list = this.adapter.getData();
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    break;
                } else if (((GetUserDynamicDataRespBean.UserDynamicData) this.adapter.getItem(i)).getDynamic_id() == flagCount.count) {
                    UserDynamicData item = (UserDynamicData) this.adapter.getItem(i);
                    if (!flagCount.flag) {
                        isPraise = false;
                    }
                    item.setIs_praise(isPraise ? 1 : 2);
                    // Unlike the click handler, this parse is not guarded. The count must be a
                    // numeric string for the item to be updated.
                    int count = Integer.parseInt(((GetUserDynamicDataRespBean.UserDynamicData) this.adapter.getItem(i)).getPraise_num());
                    if (flagCount.flag) {
                        like = count + 1;
                        ((GetUserDynamicDataRespBean.UserDynamicData) this.adapter.getItem(i)).setPraise_num(String.valueOf(like));
                    } else {
                        // Decrements are floored at zero. Count "1" or "0" with flag false both
                        // end as "0", while "3" with flag true becomes "4".
                        like = count - 1;
                        if (like < 1) {
                            ((GetUserDynamicDataRespBean.UserDynamicData) this.adapter.getItem(i)).setPraise_num("0");
                        } else {
                            ((GetUserDynamicDataRespBean.UserDynamicData) this.adapter.getItem(i)).setPraise_num(String.valueOf(like));
                        }
                    }
                    break;
                } else {
                    i++;
                }
            }
            // This runs even when no item matched, which rebinds the whole list.
            this.adapter.notifyDataSetChanged();
        }
    }

    public void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> showAddMoreList) {
        // Appends a further page under the items already shown. showList is the call that replaces
        // the list.
        this.adapter.addData(showAddMoreList);
    }

    public void showDataEmpty() {
        this.loadingView.showEmpty();
    }

    /**
     * The retry button reruns presenter.init, which resets paging to page 1 and shows the loading
     * view again.
     */
    public void showInitFailedView(String msg) {
        this.loadingView.showFail(msg, new View.OnClickListener() {
            public void onClick(View view) {
                ((DynamicListPresenter) DynamicListFragment.this.mPresenter).init();
            }
        });
    }

    public void showInitLoadingView() {
        // 0 is View.VISIBLE. This is needed because hideInitLoadingView leaves the view GONE after
        // a previous load.
        this.loadingView.setVisibility(0);
        this.loadingView.showLoading();
    }

    public void showList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> list) {
        // Replaces the whole data set. It is used for both the first load and a successful
        // refresh.
        this.adapter.setNewData(list);
    }

    public void showLoadMoreComplete() {
        this.adapter.loadMoreComplete();
    }

    public void showLoadMoreEnd() {
        // Tells the adapter there are no more pages. The presenter calls this when a load-more
        // returns null or an empty list.
        this.adapter.loadMoreEnd();
    }

    public void showLoadMoreFailed() {
        this.adapter.loadMoreFail();
    }

    protected DynamicListPresenter initPresenter() {
        return new DynamicListPresenterImpl(this.mActivity, this);
    }

    /**
     * Checks run in order: a null item, the item belonging to the session user, then the session's
     * isGoddess2 flag. Each failure toasts a message built from tips and returns true.
     */
    private boolean isInteractionBlocked(UserDynamicData model, String tips) {
        if (model == null) {
            toastMessage("数据加载失败");
            return true;
        } else if (UserSession.getInstance(getContext()).getUserId2().equals("" + model.getUser_id())) {
            toastMessage(String.format("不能对自己%s", new Object[]{tips}));
            return true;
        } else if (UserSession.getInstance(getContext()).isGoddess2()) {
            toastMessage(String.format("女神不能对女神%s", new Object[]{tips}));
            return true;
        } else {
            return false;
        }
    }
}
