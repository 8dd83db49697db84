/*
 * Hosts the new-user list screen and acts as the view for NewUserListPresenter. initEventAndData
 * finds the views and wires the listeners, then calls init. Pull-to-refresh goes to refreshData
 * and the adapter's load-more goes to getMoreData. A click on a row's child opens the profile,
 * toggles sound or shows a discount dialog. The presenter then drives the loading view, the
 * adapter contents, and the refresh and load-more indicators through the UserListView callbacks.
 * onCallStart and onCallEnd pause and resume the adapter.
 */
package com.yr.makefriend.home.newuser;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.helper.MizuDiscountDialog;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.home.item.ItemPresenter;
import com.yr.makefriend.home.item.UserAdapter;
import com.yr.makefriend.home.item.UserItemData2;
import com.yr.makefriend.tab.FriendTab;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

public class UserListFragment extends ItemPresenter<UserListPresenter> implements UserListView {

    private YRRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private UserAdapter adapter;

    @Override
    public String getTitle() {
        return FriendTab.NEW.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_new_user;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = (LoadingView) mContentView.findViewById(R.id.loading_init);
        refreshLayout = (YRRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_user_list);
        // Pull-to-refresh only asks the presenter for data. The indicator is closed later through
        // finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                mPresenter.refreshData();
            }
        });

        adapter = new UserAdapter(mActivity, recyclerView);
        // The presenter answers this request with showByAddMoreList, showLoadMoreEnd or
        // showLoadMoreFailed, which settle the adapter's footer.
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
                // The clicked row's user id is read before the view id is checked, so it is looked
                // up for every child click.
                long targetId = ((UserItemData2)  UserListFragment.this.adapter.getItem(position)).getIUserId();
                if (id == R.id.rl_content) {
                    // Pauses the adapter before leaving for the profile screen, the same step
                    // taken when a call starts.
                    onCallStart();
                    MakeFriendRouter.openPersonalCenter(UserListFragment.this.mActivity, "" + targetId);
                } else if (id == R.id.iv_sound_play) {
                    UserListFragment.this.adapter.toggleSound(position);
                } else if(id == R.id.rl_mizu_price_dialog){
                    MizuDiscountDialog.showMizuDiscountDialog(mActivity);
                }
            }
        });
        // The adapter is attached before init so that the presenter's first showList has a list to
        // fill.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        //INIT
        mPresenter.init();
    }

    @Override
    public void onCallStart() {
        // The null check covers a call that comes before initEventAndData has created the adapter.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onCallEnd() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    protected UserListPresenter initPresenter() {
        return new NewUserListPresenter(mActivity, this);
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
    public void showList(ArrayList<UserItemData2> lists) {
        adapter.setNewData(lists);
        // refreshPlayback runs 200 ms later through the RecyclerView, after setNewData has
        // replaced the rows.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserListFragment.this.adapter.refreshPlayback();
            }
        }, 200);
    }

    @Override
    public void showInitFailedView(String err) {
        // The retry click runs init again, which shows the loading view before fetching.
        loadingView.showFail(err, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showByAddMoreList(ArrayList<UserItemData2> lists) {
        // Appends to the current rows. init and refresh go through showList, which replaces them.
        adapter.addData(lists);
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
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void finishRefresh() {
        // Closes the pull-to-refresh header. The presenter also calls this after a successful
        // load-more.
        refreshLayout.finishRefresh();
    }


}
