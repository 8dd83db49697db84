/*
 * Shows the gifts in the user's bag as a three-column grid. loadGifts requests the avchat gift
 * list and takes the user bag gift list from the response. It replaces the contents of items in
 * place and notifies the GiftListAdapter, which was built on that same list. Both the initial
 * setup and pull-to-refresh call loadGifts, and hideInitLoadingView runs after each result to stop
 * the initial spinner and end any pull refresh.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.AvchatGiftData;
import com.yr.userinfo.bean.GetAvchatGiftListResp;
import com.yr.userinfo.business.child.mygiftlist.GiftListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends BaseFragment {

    private YRRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private GiftListAdapter adapter;
    /**
     * The adapter holds this list by reference, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<AvchatGiftData> items = new ArrayList<>();

    public void loadGifts() {
        UserApi.getAvchatGiftList()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAvchatGiftListResp>(this) {
                    @Override
                    public void handleResult(GetAvchatGiftListResp data) {
                        hideInitLoadingView();
                        // Clearing and then calling addAll replaces the contents, so repeating the
                        // load never duplicates gifts.
                        items.clear();
                        items.addAll(data.getUser_bag_gift_lists());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {
                        // On error the previous grid contents stay; only the loading indicators
                        // stop.
                        hideInitLoadingView();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Unlike the chat decoration page, this does not call hideLoadingView, and this page's code
     * never calls showLoadingView.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = (LoadingView) mContentView.findViewById(R.id.loading_init);
        refreshLayout = (YRRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGifts();
            }
        });

        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is created before the first load starts, so results always find it in place.
        adapter = new GiftListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        // First fetch; later fetches come from pull-to-refresh.
        loadGifts();
    }

    @Override
    public String getTitle() {
        return "礼物";
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
