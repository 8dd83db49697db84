/*
 * Shows a pull-to-refresh vertical list of BackpackBean entries loaded from
 * UserApi.getBackpackList(8), and sends an entry's id to UserApi.deleteRecord when its
 * tv_using_now_button is tapped. initEventAndData binds views, creates a BackpackAdapter over the
 * shared items list, routes refresh to loadItems and child clicks to useItem, then loads once.
 * After useItem the list is reloaded whether the request succeeds or fails, and every load outcome
 * ends in hideInitLoadingView.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.adapter.BackpackAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackpackGiftListFragment extends BaseFragment {

    /**
     * The single backing list given to the adapter; it is refilled in place so the adapter and
     * click positions stay in step.
     */
    private List<BackpackBean> items = new ArrayList<>();
    private YRRefreshLayout refreshLayout;
    private BackpackAdapter adapter;
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    /**
     * Shows the base loading view; success and failure both end in loadItems, so the list is
     * always re-read after an attempt, and a failure also shows errMsg.
     */
    public void useItem(int id) {
        showLoadingView();
        UserApi.deleteRecord(id)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // Hides indicators before the reload so they do not stay up if the reload
                        // itself fails and skips its own error toast.
                        hideInitLoadingView();
                        toastMessage(errMsg);
                        loadItems();
                    }

                    @Override
                    public void handleResult(Void result) {
                        loadItems();
                    }
                });
    }

    /**
     * Called on first display, on pull-to-refresh and at the end of each useItem.
     */
    public void loadItems() {
        UserApi.getBackpackList(8)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackpackBean>>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // A failed load only clears the loading indicators; the previous items
                        // stay on screen.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Replacing contents rather than the list object keeps the reference held
                        // by the adapter valid.
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; UserApi is called directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Stops the initial spinner, ends any refresh in progress and hides the base loading view, so
     * it fits any request outcome.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        refreshLayout.finishRefresh();
        hideLoadingView();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Depends on mContentView already holding the inflated layout.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);

        // Created before loadItems is triggered below, since the load callback notifies it.
        adapter = new BackpackAdapter(items);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadItems();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_using_now_button) {
                    // Index into items is valid because the adapter displays exactly this list.
                    useItem(items.get(position).getId());
                }
            }
        });
        loadItems();
    }

    @Override
    public String getTitle() {
        return "进场通知";
    }
}
