/*
 * Shows a pull-to-refresh vertical list of every BackpackBean returned by UserApi.getBackpackAll,
 * and removes an entry through UserApi.removeItem when its tv_using_now_button is tapped.
 * initEventAndData binds views, builds a BackpackAdapter over the shared items list, links refresh
 * to loadItems and child clicks to useItem, then loads once. A successful removal reloads the
 * list; each load outcome ends in hideInitLoadingView.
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

public class MedalFragment extends BaseFragment {

    /**
     * Backing list passed to the adapter; it is refilled in place and never reassigned.
     */
    private List<BackpackBean> items = new ArrayList<>();
    private YRRefreshLayout refreshLayout;
    private BackpackAdapter adapter;
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    /**
     * The int id is turned into its decimal string for removeItem, for example 42 becomes "42".
     */
    public void useItem(int id) {
        showLoadingView();
        UserApi.removeItem(String.valueOf(id))
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // On failure only the loading indicators are cleared; the list is not
                        // reloaded.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(Void result) {
                        // The loading view stays visible until this reload finishes and its
                        // callback hides it.
                        loadItems();
                    }
                });
    }

    /**
     * Takes no filter argument; called on first display, on refresh and after a successful
     * removal.
     */
    public void loadItems() {
        UserApi.getBackpackAll()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackpackBean>>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        hideInitLoadingView();
                        // The load failure shows errMsg as a toast after clearing the indicators.
                        toastMessage(errMsg);
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Refilling in place keeps the list that the adapter and the click handler
                        // share.
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; UserApi is used directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Clears the initial spinner, the base loading view and any active refresh, so every request
     * outcome can end with one call.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        hideLoadingView();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Requires mContentView to hold the inflated layout before this runs.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);

        // Must exist before the first loadItems, whose success callback notifies it.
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
                    // position maps straight into items because the adapter shows this list.
                    useItem(items.get(position).getId());
                }
            }
        });
        loadItems();
    }

    @Override
    public String getTitle() {
        return "勋章";
    }
}
