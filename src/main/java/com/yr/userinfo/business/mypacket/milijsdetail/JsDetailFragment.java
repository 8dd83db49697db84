/*
 * Fragment that shows one tab of settlement details, acting as the view in an MVP pair with
 * JsDetailPresenterImpl. newInstance stores the tab's EntranceType in the arguments, and
 * initEventAndData reads it back, sets up the list and pull-to-refresh, and asks the presenter to
 * load that tab. The presenter then drives the loading view, the refresh header and the adapter
 * through the JsDetailView methods.
 */
package com.yr.userinfo.business.mypacket.milijsdetail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.constant.IncomeTab;
import com.yr.userinfo.bean.MiLiJSDetailBean;

import java.util.ArrayList;

public class JsDetailFragment extends BaseFragment<JsDetailPresenter> implements JsDetailView {

    /**
     * Tab this fragment shows; it stays null if neither arguments nor saved state supply it, and
     * it is passed unchanged to the presenter.
     */
    private EntranceType tabType;
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created with the fragment so showList always has an adapter, even before initView attaches
     * it to the list.
     */
    private JsDetailAdapter adapter = new JsDetailAdapter();

    private void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRefreshing() {
        // Starts the refresh header's animation after a 100 ms delay, so the user sees a refresh
        // that the presenter started itself.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_mili_income_detail_js_child;
    }

    @Override
    public CharSequence getTitle() {
        return IncomeTab.JSDetail.getName();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabType = (EntranceType) arguments.getSerializable("tab_type");
        }
        // Saved state, when it holds the key, wins over the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab_type")) {
            tabType = (EntranceType) savedInstanceState.getSerializable("tab_type");
        }
        // The views must exist before loadData, because its callbacks write into them.
        initView();

        mPresenter.loadData(tabType);
    }

    @Override
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String errMsg) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showFail(errMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the same tab and shows the full loading view again.
                mPresenter.loadData(tabType);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showList(ArrayList<MiLiJSDetailBean.ListBean> list) {
        adapter.setNewData(list);
    }

    public static JsDetailFragment newInstance(EntranceType tabType) {

        JsDetailFragment fragment = new JsDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one read in initEventAndData.
        args.putSerializable("tab_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected JsDetailPresenter initPresenter() {
        // mActivity is handed in as the presenter's Context.
        return new JsDetailPresenterImpl(mActivity, this);
    }
}
