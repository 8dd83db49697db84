/*
 * Shows a paged list of nearby users and forwards user actions to the presenter. initEventAndData
 * finds the views, builds the adapter, starts the first-page load through init and then asks for
 * location permission. The presenter answers through the View methods: the LoadingView shows
 * loading, failure with retry, or empty; the adapter's list is replaced or extended; and load-more
 * and pull-to-refresh indicators are stopped. Pull-to-refresh calls refreshData, reaching the list
 * end calls getMoreData, and tapping a row opens that user's homepage. The fragment is registered
 * with EventBus while alive, so a ReservedC event hides the floating recharge entry.
 */
package com.yr.messagecenter.business.nearby;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.rx.permission.PermissionHelper;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.nearby.view.NearbyAdapter;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.user.UserSession;
import com.yr.event2.ReservedC;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearByFragment extends BaseFragment<NearbyContract.Presenter> implements NearbyContract.View {

    /**
     * Overlay for the first-page states: a loading animation, a failure message with a retry
     * button, or the empty view.
     */
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvUserList;

    /**
     * Holds the rows on screen; showList replaces them and showByAddMoreList appends to them.
     */
    private NearbyAdapter mNearbyAdapter;

    @Override
    public CharSequence getTitle() {
        return "附近的人";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_nearby;
    }

    @Override
    protected NearbyContract.Presenter initPresenter() {
        return new NearbyPresenter(mActivity, this);
    }

    /**
     * Runs on the main thread because it changes a view; the event's contents are ignored and it
     * only hides the floating entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(ReservedC emptyReservedC) {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // EventBus throws when an object that is already registered registers again, so the check
        // keeps repeated setup on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Floating first-recharge entry for users who have not recharged yet
        if (!UserSession.getInstance(mActivity).isGoddess2() && !UserSession.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View view = mContentView.findViewById(R.id.iv_floating_window);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    RouteRequest request = Router.getInstance().createRequest("sampleapp://m.sample.example/pay/first_recharge");
                    request.putInt("origin", 0);
                    request.putInt("origin_id", 0);
                    request.go(mActivity);
                }
            });
        }
        mLoadingInit = mContentView.findViewById(R.id.loading_init);

        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);

        // refreshData reloads page 1, and the presenter calls finishRefresh on success and on
        // failure so the spinner always stops.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        mNearbyAdapter = new NearbyAdapter();
        // The adapter watches mRvUserList and calls this when the last row shows; the presenter
        // then answers with showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed, which
        // sets whether another request may follow.
        mNearbyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);
        mNearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NavigationHelper.toUserHomepageActivity(mActivity, mNearbyAdapter.getItem(position).getIUserId());
            }
        });

        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mNearbyAdapter);

        // The list request starts before the permission check, so page 1 loads while the
        // permission dialog is open.
        mPresenter.init();
        requestPermissions();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initEventAndData so the destroyed fragment gets no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showByAddMoreList(ArrayList<NearbyUserItem> moreList) {
        // Appends a later page after the rows already shown.
        mNearbyAdapter.addData(moreList);
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // Retry calls init again, which resets paging to page 1 and shows the loading animation.
        mLoadingInit.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showLoading();
        // Started here and stopped in hideInitLoadingView.
        mLoadingInit.startAnimation();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopAnimation();
    }

    @Override
    public void showList(ArrayList<NearbyUserItem> nearbyUserListRespBeans) {
        // Used for page 1 from both init and refreshData, so any rows from earlier pages are
        // dropped.
        mNearbyAdapter.setNewData(nearbyUserListRespBeans);
    }

    @Override
    public void showLoadMoreComplete() {
        mNearbyAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mNearbyAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        mNearbyAdapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    // Asks the user to enable location access when it has not been granted yet
    private void requestPermissions(){
        // Final so the dialog listener below can use it.
        final PermissionHelper rxPermission = new PermissionHelper(mActivity);
        // No dialog appears when access is already granted.
        if (!rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mActivity);
            builder.setMessage("您暂未开启位置权限，为了能找到您身边的那个“TA”，请先开启");
            builder.setNegativeText("取消");
            builder.setPositiveText("立即开启");
            builder.setGravity(Gravity.CENTER);
            builder.setClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    // The system request is launched only when isOpAllowed is true; otherwise a
                    // toast sends the user to the system settings.
                    if (rxPermission.isOpAllowed(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        rxPermission
                                .request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {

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
            // The dialog cannot be dismissed by back or outside touch, so the user must choose one
            // of the two buttons.
            builder.setCancelable(false);
           builder.build().show();
        }
    }
}
