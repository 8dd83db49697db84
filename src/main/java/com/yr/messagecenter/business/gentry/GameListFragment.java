/*
 * Shows a pull-to-refresh, load-more list of players. From each row the user can message a player,
 * invite them to a call or open their profile, and a button toggles auto-call. The fragment only
 * wires widgets and forwards events to GameListPresenter, which calls back through the View
 * methods to update the loading view, the list and the button. The auto-call flag mIsOpen is read
 * from the app init data once during setup and then flipped locally on each tap.
 */
package com.yr.messagecenter.business.gentry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.business.gentry.adapter.GentryListAdapter;
import com.yr.messagecenter.session.SessionHelper;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.AppInitDataBean;

import java.util.ArrayList;

public class GameListFragment extends BaseFragment<GameListContract.Presenter> implements GameListContract.View {

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;

    private RecyclerView mRvVideoList;

    /**
     * Set from getAutoCall() on creation (2 means open), so the first tap requests the opposite of
     * the current state.
     */
    private boolean mIsOpen;

    private GentryListAdapter mGentryListAdapter;
    private Button mBtnAutoCall;

    @Override
    protected GameListContract.Presenter initPresenter() {
        return new GameListPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_gentry_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvVideoList = mContentView.findViewById(R.id.rv_video_list);
        mBtnAutoCall = mContentView.findViewById(R.id.btn_auto_call);

        // An auto-call value of 1 or 2 shows the button and any other value hides it, so taps and
        // toggles only happen when the value was one of those two.
        AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();
        int auto_call = appInitDataBean.getAutoCall();
        mIsOpen = auto_call == 2;
        if (auto_call == 1 || auto_call == 2) {
            mBtnAutoCall.setVisibility(View.VISIBLE);
        } else {
            mBtnAutoCall.setVisibility(View.GONE);
        }


        mBtnAutoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the request, so the presenter receives the requested
                // state. For example, starting from 2 (open), the first tap sends false.
                mIsOpen = !mIsOpen;
                mPresenter.changeAutoCallStatus(mIsOpen);
            }
        });


        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        mGentryListAdapter = new GentryListAdapter(1);
        // Load-more is bound to the RecyclerView, so the adapter calls getMoreData when the list
        // is scrolled to its end.
        mGentryListAdapter.setOnLoadMoreListener(() -> mPresenter.getMoreData(), mRvVideoList);
        mGentryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.im_message_bt) {
                    // 私信
                    SessionHelper.startP2PSession(mActivity, mGentryListAdapter.getData().get(position).getYunxin_accid());
                } else if (viewId == R.id.im_video_bt) {
                    // 发送音视频通话邀请
                    GetGentryListRespBean.GentryData itemBean = mGentryListAdapter.getItem(position);
                    // getItem returns null for a position outside the data, and the tap is then
                    // ignored.
                    if (null == itemBean) {
                        return;
                    }
                    int targetId = itemBean.getUser_id();

                    // The item's user id is an int but is sent as a string; for example, 1024
                    // becomes "1024".
                    mPresenter.sendInviteAVChatMsg(String.valueOf(targetId));
                } else if (viewId == R.id.ig_dynamic_avatar) {
                    //点击头像进个人中心
                    RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/user_info/personal_center");
                    request.putString("uid", "" + mGentryListAdapter.getData().get(position).getUser_id());
                    request.go(getContext());
                }
            }
        });

        // A tap anywhere else on the row opens the same private chat as the message button.
        mGentryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SessionHelper.startP2PSession(mActivity, mGentryListAdapter.getData().get(position).getYunxin_accid());
            }
        });

        mRvVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvVideoList.setAdapter(mGentryListAdapter);


        // Starts the first page load, which shows the full-screen loading view.
        mPresenter.init();
    }

    /**
     * Called by the parent tab container when it is shown again. It reloads page 1 through
     * refreshData without the full-screen loading view, and does nothing while there is no
     * presenter.
     */
    public void init() {
        if (null != mPresenter) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showLoading();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {

        mLoadingInit.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns init, which resets to page 1 and shows the loading view again.
                mPresenter.init();
            }
        });
    }

    @Override
    public void showList(ArrayList<GetGentryListRespBean.GentryData> list) {
        // Replaces the adapter's data, whereas showByAddMoreList appends a page to it.
        mGentryListAdapter.setNewData(list);
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void showByAddMoreList(ArrayList<GetGentryListRespBean.GentryData> list) {
        mGentryListAdapter.addData(list);
    }

    @Override
    public void showLoadMoreFailed() {
        mGentryListAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        mGentryListAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete() {
        mGentryListAdapter.loadMoreComplete();
    }

    @Override
    public void updateBtnAutoCallText(String text) {
        mBtnAutoCall.setText(text);
    }

    @Override
    public String getTitle() {
        return "玩家区";
    }
}
