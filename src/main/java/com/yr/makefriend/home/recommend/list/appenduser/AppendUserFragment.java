/*
 * Shows a paged list of recommended users for one pid, either as a single-column list with
 * playback (type 1) or as a two-column grid of AppendUserAdapter cells. initEventAndData reads the
 * arguments written by newInstance, builds only the adapter for its type and starts the first
 * load. Pull-to-refresh and scrolling to the end call the presenter, which reports back through
 * the AppendUserView methods. Every show method picks its adapter by fragmentType, so that field
 * must not change after setup, because the other adapter stays null.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.helper.MizuDiscountDialog;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.home.item.ItemPresenter;
import com.yr.makefriend.home.recommend.user.RecommendUser;
import com.yr.makefriend.home.recommend.user.RecommendUserAdapter2;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

/**
 * 首页追加用户内容列表
 */

public class AppendUserFragment extends ItemPresenter<AppendUserPresenter> implements AppendUserView {
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppendUserAdapter appendAdapter;
    private RecommendUserAdapter2 listAdapter;

    /**
     * Passed unchanged to every presenter call; it is null when the fragment was given no
     * arguments.
     */
    private String pid;

    /**
     * 区分列表样式
     * 1：单列列表样式
     * 其他为两列网格样式
     */
    private int fragmentType;

    /**
     * Pauses list playback during a call; in grid mode listAdapter is null and nothing happens.
     */
    @Override
    public void onCallStart() {
        RecommendUserAdapter2 rua = listAdapter;
        if (rua != null) {
            rua.pausePlayback();
        }
    }

    @Override
    public void onCallEnd() {
        RecommendUserAdapter2 rua = listAdapter;
        if (rua != null) {
            rua.resumePlayback();
        }
    }

    /**
     * Releases the list adapter's playback after the base teardown; the grid adapter has no
     * playback to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            listAdapter.releasePlayback();
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_append_user;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing "fragmenttype" key defaults to 1 (list), but with no arguments at all
        // fragmentType stays 0 and the grid is used.
        if(getArguments() != null) {
            fragmentType = getArguments().getInt("fragmenttype", 1);
            pid = getArguments().getString("fragmentpid");
        }
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_user_list);

        // Refresh always refetches page 1, and the presenter calls finishRefresh on both success
        // and failure so the indicator stops.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshUsers(pid);
            }
        });

        if (fragmentType == 1) {
            listAdapter = new RecommendUserAdapter2(mActivity, recyclerView);
            listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.loadMoreUsers(pid);
                }
            }, recyclerView);
            listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // getItem(position) gives the tapped row, and its numeric id is turned into a
                    // string by concatenation for the router.
                    long userId = listAdapter.getItem(position).getIUserId();
                    if (id == R.id.rl_content) {
                        // Pauses the list adapter's playback before leaving for the personal
                        // center page; onCallEnd is not called here.
                        onCallStart();
                        MakeFriendRouter.openPersonalCenter(mActivity, "" + userId);
                    } else if (id == R.id.iv_sound_play) {
                        // Sound taps are handed to the adapter together with the row position.
                        listAdapter.onSoundButtonClick(position);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(listAdapter);
            // The first page is requested only after the adapter is attached, so showList has a
            // target.
            mPresenter.loadUsers(pid);
        } else {
            appendAdapter = new AppendUserAdapter();
            appendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.loadMoreUsers(pid);
                }
            }, recyclerView);
            appendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    long userId = appendAdapter.getItem(position).getIUserId();
                    if (id == R.id.rl_content) {
                        MakeFriendRouter.openPersonalCenter(mActivity, "" + userId);
                    } else if (id == R.id.ll_mizu_price_dialog) {
                        MizuDiscountDialog.showMizuDiscountDialog(mActivity);
                    }
                }
            });
            // The grid has two cells per row, each bound by AppendUserAdapter.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            recyclerView.setAdapter(appendAdapter);
            mPresenter.loadUsers(pid);
        }
    }

    /**
     * Appends a further page to the current rows, whereas showList replaces all of them.
     */
    @Override
    public void showByAddMoreList(ArrayList<RecommendUser> list) {
        if (fragmentType == 1) {
            listAdapter.addData(list);
        } else {
            appendAdapter.addData(list);
        }
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    /**
     * Retry goes through loadUsers, which resets paging to page 1 and shows the loading view
     * again.
     */
    @Override
    public void showInitFailedView(String error) {
        loadingView.showFail(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadUsers(pid);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showList(ArrayList<RecommendUser> list) {
        if (fragmentType == 1) {
            listAdapter.setNewData(list);
        } else {
            appendAdapter.setNewData(list);
        }
    }

    @Override
    public void showLoadMoreComplete() {
        if (fragmentType == 1) {
            listAdapter.loadMoreComplete();
        } else {
            appendAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (fragmentType == 1) {
            listAdapter.loadMoreEnd();
        } else {
            appendAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        if (fragmentType == 1) {
            listAdapter.loadMoreFail();
        } else {
            appendAdapter.loadMoreFail();
        }
    }

    /**
     * Type 1 gives the list and any other value gives the grid; pid is stored as is and sent with
     * every request.
     */
    public static AppendUserFragment newInstance(int type, String pid) {
        AppendUserFragment af = new AppendUserFragment();
        Bundle ft = new Bundle();
        ft.putInt("fragmenttype", type);
        ft.putString("fragmentpid", pid);
        af.setArguments(ft);
        return af;
    }

    @Override
    protected AppendUserPresenter initPresenter() {
        // The presenter gets the activity as context and this fragment as its view.
        return new AppendUserPresenterImpl(mActivity, this);}
}
