/*
 * Shows a paged, pull-to-refresh list of users where each row can open a chat, start a video call
 * or open a profile, plus a button that toggles automatic calling. The fragment acts as the
 * passive view. initEventAndData binds views and listeners, then calls mPresenter.init(), and the
 * presenter pushes results back through the View methods below. Pulling down calls refreshData,
 * scrolling to the list end calls getMoreData, and the auto-call button sends the flipped mIsOpen
 * to changeAutoCallStatus, which sets the button text on success.
 */
package com.yr.messagecenter.business.gentry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.GetGentryListRespBean.GentryData;
import com.yr.messagecenter.business.gentry.adapter.GentryListAdapter;
import com.yr.messagecenter.session.SessionHelper;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

public class GentryListFragment extends BaseFragment<GentryListContract.Presenter> implements GentryListContract.View {

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView           mRvVideoList;
    private Button                 mBtnAutoCall;
    private GentryListAdapter      mGentryListAdapter;
    /**
     * Set from getAutoCall() on creation (2 means open), so the first click asks for the opposite
     * of the current state.
     */
    private boolean                mIsOpen = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, so this
     * stays empty and all setup happens in initEventAndData.
     */
    public GentryListFragment()
    {

    }

    @Override
    protected GentryListContract.Presenter initPresenter()
    {
        // The presenter gets the host activity as its context and this fragment as the view it
        // calls back.
        return new GentryListPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.msgcenter_gentry_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        // mContentView is the view inflated from getLayoutId, so these ids must exist in
        // msgcenter_gentry_list_fragment.
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvVideoList = mContentView.findViewById(R.id.rv_video_list);
        mBtnAutoCall = mContentView.findViewById(R.id.btn_auto_call);

        //自动拨打
        int state = BaseBizAppLike.getInstance().getAppInitData().getAutoCall();
        mIsOpen = state == 2;
        // The button is shown only for states 1 and 2. Any other value, for example 0, hides it,
        // though its click listener is still attached below.
        if (state == 1 || state == 2) {
            mBtnAutoCall.setVisibility(View.VISIBLE);

        } else {
            mBtnAutoCall.setVisibility(View.GONE);
        }
        mBtnAutoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The flag is flipped before the call so the presenter receives the requested
                // state. For example, starting from state 2 (mIsOpen true), a click sends false.
                mIsOpen = !mIsOpen;
                mPresenter.changeAutoCallStatus(mIsOpen);
            }
        });
        //刷新
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                mPresenter.refreshData();
            }
        });

        //列表
        mGentryListAdapter = new GentryListAdapter(2);
        // The listener is tied to mRvVideoList so the adapter can detect the scroll to the end.
        // The presenter then ends each request with loadMoreComplete, loadMoreEnd or loadMoreFail
        // through the show methods below.
        mGentryListAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested()
            {
                mPresenter.getMoreData();
            }
        }, mRvVideoList);

        mGentryListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                int viewId = view.getId();
                // The chat button opens a one-to-one session with the account id taken from this
                // row's data.
                if (viewId == R.id.im_message_bt) {//im
                    String otherPartyAccId = mGentryListAdapter.getData().get(position).getYunxin_accid();
                    SessionHelper.startP2PSession(mActivity, otherPartyAccId);

                } else if (viewId == R.id.im_video_bt) {//视频通话
                    // getItem can return null for a position outside the data, so the call is
                    // skipped in that case. The other branches index getData() directly.
                    GentryData data = mGentryListAdapter.getItem(position);
                    if (data == null) {
                        return;
                    }
                    int remoteUId = data.getUser_id();
                    // The route gets type 1 and the row's user id as remote_uid, and is launched
                    // from the host activity.
                    RouteRequest request = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    request.putInt("type", 1);
                    request.putInt("remote_uid", remoteUId);
                    request.go(mActivity);

                } else if (viewId == R.id.ig_dynamic_avatar) {//头像
                    RouteRequest request = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                    // The user id is an int and is turned into a string by concatenation, because
                    // the profile route reads uid as a string.
                    request.putString("uid", "" + mGentryListAdapter.getData().get(position).getUser_id());
                    request.go(getContext());
                }
            }
        });
        // A tap anywhere else on the row opens the same chat session as the chat button.
        mGentryListAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(
                    com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                String otherPartyAccId = mGentryListAdapter.getData().get(position).getYunxin_accid();
                SessionHelper.startP2PSession(mActivity, otherPartyAccId);
            }
        });

        mRvVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvVideoList.setAdapter(mGentryListAdapter);

        // The presenter is started last, so the adapter, the layout manager and all listeners
        // exist before any result can reach showList.
        mPresenter.init();
    }

    /**
     * This refreshes the list without the full-screen loading view. The null check lets callers
     * invoke it before the presenter has been set.
     */
    public void init()
    {
        if (null != mPresenter) {
            mPresenter.refreshData();
        }
    }

    @Override
    public String getTitle()
    {
        return "绅士区";
    }

    @Override
    public void showList(ArrayList<GentryData> list)
    {
        // setNewData replaces the whole list and is used for page 1 from both init and refresh.
        // showByAddMoreList appends later pages instead.
        mGentryListAdapter.setNewData(list);
    }

    @Override
    public void showInitFailedView(String msg)
    {
        // Retry runs init again, which resets to page 1 and shows the loading view.
        mLoadingInit.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty()
    {
        mLoadingInit.showEmpty();
    }

    @Override
    public void showLoadMoreFailed()
    {
        mGentryListAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd()
    {
        mGentryListAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete()
    {
        mGentryListAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh()
    {
        mRefreshView.finishRefresh();
    }

    @Override
    public void showByAddMoreList(ArrayList<GentryData> gentryList)
    {
        mGentryListAdapter.addData(gentryList);
    }

    @Override
    public void hideInitLoadingView()
    {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showInitLoadingView()
    {
        // Visibility is restored first because hideInitLoadingView sets the view to GONE after a
        // successful first load.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showLoading();
    }

    @Override
    public void updateBtnAutoCallText(String text)
    {
        mBtnAutoCall.setText(text);
    }
}
