/*
 * Shows the user's backpack props in a three-column grid and lets one be selected. loadProps
 * fetches the prop items and passes the result straight to the adapter with setNewData, so this
 * fragment keeps no separate list. Both the initial setup and pull-to-refresh call loadProps.
 * Tapping a cell stores its position in the adapter, which redraws the highlight.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.BackPackPropItemBean;
import com.yr.userinfo.business.child.backpack.adapter.BackpackPropAdapter;

import java.util.List;

public class PropFragment extends BaseFragment {

    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BackpackPropAdapter adapter;

    public void loadProps() {
        UserApi.getBackpackPropItems()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackPackPropItemBean>>(this) {
                    @Override
                    public void handleResult(List<BackPackPropItemBean> data) {
                        refreshLayout.finishRefresh();
                        // setNewData swaps in this list as the adapter's data. The stored
                        // selection is not reset, so the cell at the same index stays highlighted
                        // after a reload.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {
                        // On failure the previously loaded props stay on screen.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_backpack_daoju;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        refreshLayout = (YRRefreshLayout) mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);
        // Created without data, so the grid is empty until the first successful load.
        adapter = new BackpackPropAdapter();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadProps();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, so PropFragment.this is
                // needed to reach the BackpackPropAdapter and its setSelectedPosition.
                PropFragment.this.adapter.setSelectedPosition(position);
            }
        });

        // First fetch; later fetches come from pull-to-refresh.
        loadProps();
    }

    @Override
    public String getTitle() {
        return "道具";
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
