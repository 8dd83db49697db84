/*
 * Lists the user's chat decorations, fetched by passing 9 to getBackpackList, and lets the user
 * act on one with its row button. loadDecorations fetches the list, replaces the contents of items
 * in place and notifies the BackpackAdapter that shares that list. Both the initial setup and
 * pull-to-refresh call it. A row's button runs useDecoration, which shows a loading view, sends
 * the item id to UserApi.deleteRecord and reloads the list whether the call succeeds or fails.
 * hideInitLoadingView runs after every load and clears all loading indicators.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.adapter.BackpackAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatDecorFragment extends BaseFragment {

    private YRRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private BackpackAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old rows.
     */
    private List<BackpackBean> items = new ArrayList<>();

    public void loadDecorations() {
        UserApi.getBackpackList(9)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackpackBean>>(this) {
                    @Override
                    public void handleResult(List<BackpackBean> data) {
                        hideInitLoadingView();
                        // Clearing before adding replaces the rows rather than appending, so
                        // repeated refreshes never duplicate rows; an empty result empties the
                        // list.
                        items.clear();
                        items.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {
                        // On failure the old rows stay and only the loading indicators are
                        // cleared.
                        hideInitLoadingView();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Runs after both success and failure. This ensures that neither the initial spinner, the
     * pull-refresh header nor the loading view started by useDecoration stays on screen.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        refreshLayout.finishRefresh();
        hideLoadingView();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = (LoadingView) mContentView.findViewById(R.id.loading_init);
        refreshLayout = (YRRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);
        // Built on the same list object that loadDecorations refills.
        adapter = new BackpackAdapter(items);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDecorations();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the use button triggers the action. position indexes items, which is the
                // list the adapter displays, so items.get(position) is the tapped row.
                if(view.getId() == R.id.tv_using_now_button) {
                    useDecoration(items.get(position).getId());
                }
            }
        });

        // First load; the refresh listener reruns the same method.
        loadDecorations();
    }

    @Override
    public String getTitle() {
        return "聊天装饰";
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * On success the loading view stays up until the reload finishes and calls
     * hideInitLoadingView. On failure it is hidden at once, the error message is toasted and the
     * list is still reloaded so it reflects the server's state.
     */
    public void useDecoration(int id) {
        showLoadingView();
        UserApi.deleteRecord(id)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleResult(Void data) {
                        loadDecorations();
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {
                        hideInitLoadingView();
                        toastMessage(errorMsg);
                        loadDecorations();
                    }
                });
    }
}
