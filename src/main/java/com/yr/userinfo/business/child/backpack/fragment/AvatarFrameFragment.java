/*
 * Shows a pull-to-refresh vertical list of BackpackBean entries loaded from
 * UserApi.getBackpackList(7), and sends an entry's id to UserApi.deleteRecord when its
 * tv_using_now_button is tapped. initEventAndData binds the views, builds a BackpackAdapter over
 * the shared items list, wires refresh and child clicks to loadItems and useItem, then starts the
 * first load. A successful useItem reloads the list, and each request path ends in
 * hideInitLoadingView.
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

/**
 * 头像框fragment
 */
public class AvatarFrameFragment extends BaseFragment {

    /**
     * Handed to the adapter once and only cleared and refilled afterwards, never reassigned, so
     * the adapter and the click handler index the same data.
     */
    private List<BackpackBean> items = new ArrayList<>();
    private YRRefreshLayout refreshLayout;
    private BackpackAdapter adapter;
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    /**
     * Shows the base loading view first; on success the list is reloaded, on failure the loading
     * indicators are hidden and the list is left as it was.
     */
    public void useItem(int id) {
        showLoadingView();
        UserApi.deleteRecord(id)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(Void result) {
                        // No hide call here: the loadItems callbacks call hideInitLoadingView, so
                        // the loading view stays up until the fresh list arrives.
                        loadItems();
                    }
                });
    }

    /**
     * Runs on first display, on pull-to-refresh and after a successful useItem.
     */
    public void loadItems() {
        UserApi.getBackpackList(7)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackpackBean>>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        hideInitLoadingView();
                        toastMessage(errMsg);
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Clear then addAll keeps the list object passed to the BackpackAdapter
                        // constructor, so a position from a click still maps into it.
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; requests are made directly from this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Resets the initial spinner, the base loading view and any running refresh together, so one
     * call covers the first load, refresh and useItem outcomes.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        hideLoadingView();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views are looked up in mContentView, so it must already hold the inflated layout when
        // this runs.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);

        // The adapter has to exist before loadItems is called below, because its success callback
        // calls notifyDataSetChanged.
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
                    // position indexes items directly, which holds because the adapter was built
                    // over this same list.
                    useItem(items.get(position).getId());
                }
            }
        });
        loadItems();
    }

    @Override
    public String getTitle() {
        return "头像框";
    }
}
