/*
 * Lists nearby users in a pull-to-refresh RecyclerView backed by NearbyAdapter2, with a
 * NearbyListPresenter deciding what to load and calling back through the NearbyListView methods
 * here. initEventAndData wires refresh, load-more and item taps to the presenter or the router,
 * starts the first load with init, and then asks for fine location permission. The presenter's
 * callbacks switch the LoadingView between its loading, empty and failed states and move the
 * adapter's load-more footer between complete, end and failed. showList replaces the rows, while
 * showByAddMoreList appends a page.
 */
package com.yr.privatemodule.business.nearby.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rx.permissions.RxPermissions;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.index.nearby.NearbyListPresenter;
import com.yr.privatemodule.index.nearby.NearbyListPresenterImpl;
import com.yr.privatemodule.index.nearby.NearbyListView;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class NearbyActivity extends YRBaseActivity<NearbyListPresenter> implements NearbyListView {

    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private NearbyAdapter2 adapter;
    private LoadingView loadingView;

    /**
     * Does nothing when fine location is already granted; otherwise it shows a dialog that cannot
     * be dismissed without picking a button.
     */
    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        final RxPermissions rxPermissions = new RxPermissions(mContext);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setContent("您暂未开启位置权限，为了能找到您身边的那个“TA”，请先开启");
            builder.setNegativeText("取消");
            builder.setPositiveText("立即开启");
            builder.setContentGravity(Gravity.CENTER);
            builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    // 判断操作是否被允许
                    boolean isOpAllowed = rxPermissions.isOpAllowed(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                    // If the permission operation is blocked, the runtime prompt is skipped and
                    // the user is told to enable the permission in system settings instead.
                    if (isOpAllowed) {
                        // The system permission prompt is triggered only from the dialog's
                        // positive button.
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                    }
                                });
                    } else {
                        toastMessage("请去系统设置中开启位置权限");
                    }
                }

                @Override
                public void onNegClick() {

                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation when the presenter reports that a refresh is done.
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_fragment_nearby;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        loadingView = (LoadingView) findViewById(R.id.loading_init);
        this.refreshLayout = (YRRefreshLayout) findViewById(R.id.refresh_view);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_user_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        this.adapter = new NearbyAdapter2();
        // The adapter calls this when the list is scrolled near its end; passing recyclerView
        // attaches the load-more footer to that list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goes through NearbyActivity.this because the callback's own raw-typed adapter
                // parameter shadows the field, while the field's getItem returns a NearbyUser.
                NearbyUser user = NearbyActivity.this.adapter.getItem(position);
                PrivateRouter.navigateToPersonalCenter(mContext, user.getIUserId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // Called once the adapter is attached, because the presenter's callbacks write into it;
        // the permission dialog comes afterwards and does not hold up this load.
        mPresenter.init();

        requestLocationPermission();
    }

    @Override
    protected NearbyListPresenter initPresenter() {
        return new NearbyListPresenterImpl(mContext, this);
    }

    @Override
    public void showByAddMoreList(ArrayList<NearbyUser> list) {
        adapter.addData(list);
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String message) {
        loadingView.setVisibility(View.VISIBLE);
        // The retry button reruns init, which repeats the whole first-load flow.
        loadingView.showFail(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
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
    public void showList(ArrayList<NearbyUser> list) {
        // Replaces all current rows, unlike showByAddMoreList, which appends.
        adapter.setNewData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        // Marks that no further pages exist, so the adapter stops requesting more.
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        // Puts the footer into its failed state, where the user can tap it to retry.
        adapter.loadMoreFail();
    }

    @Override
    public void hideInitLoadingView() {
        // Stops the animation as well, so it does not keep running while the view is hidden.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }
}
