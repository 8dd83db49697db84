/*
 * Shows the user's own dynamic posts in a list with pull-to-refresh and load-more, and acts as the
 * view half of a presenter pair. The refresh gesture, the load-more trigger and the item buttons
 * are wired to calls on DynamicListPresenter. The presenter replies through the DynamicListView
 * callbacks below, which switch the loading view and feed the adapter. The presenter comes from
 * initPresenter, and its init call at the end of setup starts the first page load.
 */
package com.yr.discovermodule.discover.child.userdynamic2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.DynamicListAdapter;
import com.yr.discovermodule.discover.child.DiscoverChildBase;
import com.yr.router.builder.RouteRequest;
import com.yr.router.Router;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

import java.util.ArrayList;

public class DynamicListFragment extends DiscoverChildBase<DynamicListPresenter> implements DynamicListView {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Holds the shown items; the positions passed to the click callbacks index into its getData().
     */
    private DynamicListAdapter adapter;

    /**
     * Stays false until the first onStart, so only later onStart calls trigger a reload.
     */
    private boolean hasStarted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_base_refresh_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // These ids must exist in the layout returned by getLayoutId, since mContentView is
        // inflated from it.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_video_list);

        // A pull-down reloads page 1; the presenter stops the indicator through finishRefresh
        // whether the request succeeds or fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                mPresenter.refreshData();
            }
        });
        adapter = new DynamicListAdapter(mActivity, recyclerView);
        adapter.setDeleteMode(true);
        // The presenter ends each next-page request with loadMoreComplete, loadMoreEnd or
        // loadMoreFail, and that decides whether scrolling can trigger this listener again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerView);
        // Branches on the id of the tapped child view, and the final position is also captured by
        // the delete dialog below.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // A tap on the image opens the video or image viewer with mode 0. The comment
                // button below opens the same viewers with mode 1.
                if (id == R.id.one_image) {
                    // 视频动态
                    if (DynamicListFragment.this.adapter.getData().get(
                            position).getDetail_type() == 1) {
                        DiscoverNavigator.openVideoShow(getActivity(),
                                DynamicListFragment.this.adapter
                                        .getData().get(position), 0
                        );
                    }
                    // 九图动态
                    else if (DynamicListFragment.this.adapter.getData().get(
                            position).getDetail_type() == 2) {
                        DiscoverNavigator.openDynamicImageList(getActivity(),
                                position,
                                0, DynamicListFragment.this.adapter.getData()
                                        .get(position).getDynamic_id());
                    }
                }
                //点击删除逻辑
                else if (id == R.id.tx_delete_dynamic) {
                    // Deletion needs confirmation: only the positive button sends a request, and
                    // the negative button does nothing.
                    final CommonDialog.CommonDialogBuilder commonDialogBuilder =
                            new CommonDialog.CommonDialogBuilder(getContext());
                    commonDialogBuilder.setMessage("要删除这一条吗?");
                    commonDialogBuilder.setMessageGravity(Gravity.CENTER);
                    commonDialogBuilder.setPositiveText("确定");
                    commonDialogBuilder.setNegativeText("取消");
                    commonDialogBuilder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onPosClick() {
                            // Uses the position captured at tap time, and the presenter hands that
                            // same index back to removeItem once the server call succeeds.
                            mPresenter.deleteDynamic(DynamicListFragment.this.adapter.getData().get(position).getDynamic_id(),position);
                        }

                        @Override
                        public void onNegClick() {
                        }
                    });
                    commonDialogBuilder.build().show();
                }
                // 点赞
                else if (id == R.id.follow_bt) {
                    // Liking and messaging are refused here with a toast; no request is sent.
                    toastMessage(String.format("不能对自己点赞"));
                }
                // 评论
                else if (id == R.id.iv_btn_pop) {
                    UserDynamicData dynamicData = DynamicListFragment.this.adapter.getData().get(position);
                    // 视频动态
                    if (dynamicData.getDetail_type() == 1) {
                        DiscoverNavigator.openVideoShow(getActivity(),
                                dynamicData, 1);
                    }
                    // 九图动态
                    else if (dynamicData.getDetail_type() == 2) {
                        DiscoverNavigator.openDynamicImageList(getActivity(),
                                position,
                                1, DynamicListFragment.this.adapter.getData()
                                        .get(position).getDynamic_id());
                    } else {
                        // Items whose type is neither 1 nor 2 open the generic comment screen.
                        // That screen gets type 3 and the item's dynamic id.
                        RouteRequest request = Router
                                .getInstance()
                                .createRequest(
                                        "miyueapp://m.miyue.com/private_room"
                                                + "/allcomment");
                        request.putInt("type", 3);
                        // 动态id
                        request.putInt("id", dynamicData.getDynamic_id());
                        request.go(mActivity);
                    }
                }
                // 发信息
                else if (id == R.id.iv_say_hi) {
                    toastMessage("不能对自己发信息");
                }
            }
        });


        // The adapter is attached before mPresenter.init(), so any list callback from init finds
        // the adapter ready.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        mPresenter.init();
    }

    @Override
    public void removeItem(int pos) {
        // Later rows shift down by one, so positions captured earlier for those rows point one row
        // too far.
        adapter.remove(pos);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start only sets the flag, because init already loads page 1. Each later start,
        // for example after coming back from a viewer opened here, refreshes page 1.
        if (mPresenter != null && hasStarted){
            mPresenter.refreshData();
        }
        hasStarted = true;
    }

    @Override
    public void showByAddMoreList(ArrayList<UserDynamicData> lists) {
        // Appends to the current items; showList, by contrast, replaces them.
        adapter.addData(lists);
    }

    @Override
    protected DynamicListPresenter initPresenter() {
        return new DynamicListPresenterImpl(mActivity, this);
    }

    @Override
    public void showDataEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String title) {
        // Retry calls init again, which resets paging to page 1 and shows the loading view.
        loadingView.showFail(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        // Visibility must be restored because hideInitLoadingView sets the view to GONE.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showList(ArrayList<UserDynamicData> lists) {
        adapter.setNewData(lists);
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
    public String getTitle() {
        return "我的动态";
    }
}
