/*
 * Shows a paged, pull-to-refresh list of users for one live-room record, loaded through AgoraApi
 * with the record id, page number and list type taken from the fragment arguments. Refresh,
 * load-more and a successful mute all go through loadUserList, and the shared page and refreshing
 * fields tell the response handler whether to replace or append to the accumulated users list.
 * Tapping a row opens a user-info dialog and notifies an optional DialogShownListener; tapping a
 * row's mute button sends a mute request and then reloads from page one. The five arguments
 * written by newInstance are saved in onSaveInstanceState under the same keys so they survive
 * recreation.
 */
package com.yr.agora.liveroom.userlist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomUserListFragment2 extends BaseFragment {

    private LoadingView loadingView;

    private RecyclerView recyclerView;

    private LiveRoomUserListAdapter adapter;

    private YRRefreshLayout refreshLayout;

    /**
     * 1-based index of the last requested page; it is bumped before a load-more request and rolled
     * back if that request fails.
     */
    private int page;

    private String recordId;

    /**
     * Rows accumulated across all loaded pages; cleared only when a page-1 load succeeds.
     */
    private List<LiveRoomUserListInfo> users = new ArrayList<>();

    /**
     * True for a page-1 load (initial, pull-to-refresh or after a mute), false for load-more; the
     * response handler reads it to choose between replacing and appending.
     */
    private boolean refreshing = false;

    /**
     * Sent to the server with each page request and handed to the adapter as its list mode, where
     * 1 hides the mute button.
     */
    private int listType;

    private DialogShownListener dialogShownListener;

    private String roomId;

    private boolean isManager;

    private boolean isAnchor;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            recordId = arguments.getString("live_room_record_id");
            listType = arguments.getInt("live_room_list_type");
            isAnchor = arguments.getBoolean("live_room_is_anchor");
            roomId = arguments.getString("live_room_id");
            isManager = arguments.getBoolean("live_is_manager");
        }
        // Saved state is read after the arguments, so after recreation the saved values take
        // precedence; both use the same keys.
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getString("live_room_record_id");
            listType = savedInstanceState.getInt("live_room_list_type");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            roomId = savedInstanceState.getString("live_room_id");
            isManager = savedInstanceState.getBoolean("live_is_manager");
        }
        initView();
    }

    public void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);

        recyclerView = mContentView.findViewById(R.id.rv_user_list);
        // The adapter receives listType here, so the field must already be read from the arguments
        // or saved state before initView runs.
        adapter = new LiveRoomUserListAdapter(recyclerView, listType);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshing = true;
                loadUserList(page);
            }
        });
        // Load-more advances the page and marks the request as an append; if it fails,
        // handleException rolls the page back so a retry asks for the same page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                refreshing = false;
                loadUserList(page);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_live_list_set_mute) {
                    // The mute request uses the uid of the tapped row with type 2; on success the
                    // list is fetched again from page one.
                    int uid = ((LiveRoomUserListInfo) LiveRoomUserListFragment2.this.adapter.getItem(position)).getUid();
                    setUserMute(uid, 2);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogFragment fragment = LiveRoomUserInfoDialog.newInstance(
                        String.valueOf(((LiveRoomUserListInfo) LiveRoomUserListFragment2.this.adapter.getItem(position)).getUid()),
                        recordId, isAnchor, roomId, isManager);

                // The dialog is shown only when the host is a FragmentActivity, but the listener
                // below is notified either way.
                if (mActivity instanceof FragmentActivity) {
                    fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(),
                            LiveRoomUserInfoDialog.class.getSimpleName());
                }

                if (dialogShownListener != null) {
                    dialogShownListener.onDialogShown();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // The empty state shows until the first page arrives; handleResult hides it once any users
        // are loaded.
        loadingView.showEmpty();

        page = 1;
        refreshing = true;
        loadUserList(page);
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_record_id", recordId);
        outState.putInt("live_room_list_type", listType);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_id", roomId);
        outState.putBoolean("live_is_manager", isManager);
    }

    private void loadUserList(int page) {
        Observable<List<LiveRoomUserListInfo>> httpCall = AgoraApi.getLiveRoomUserList(recordId, page, listType)
                .map(RespTransformers.<List<LiveRoomUserListInfo>>dataCheck());
        ResultObserver<List<LiveRoomUserListInfo>> listener = new ResultObserver<List<LiveRoomUserListInfo>>(this) {

            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                // A failure always stops the refresh spinner; for load-more it also undoes the
                // page increment, e.g. page 3 fails and goes back to 2, so the next load-more
                // requests 3 again.
                refreshLayout.finishRefresh();
                if (!refreshing) {
                    LiveRoomUserListFragment2.this.page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void handleResult(List<LiveRoomUserListInfo> listData) {
                refreshLayout.finishRefresh();

                // A page-1 response replaces the list; any later page is appended.
                if (refreshing) {
                    users.clear();
                }
                users.addAll(listData);

                if (users.isEmpty()) {
                    loadingView.showEmpty();
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
                // A non-empty page keeps load-more enabled; an empty page marks the end so the
                // adapter stops requesting more.
                if (listData != null && !listData.isEmpty()) {
                    adapter.loadMoreComplete();
                    adapter.setNewData(users);
                    return;
                }
                adapter.setNewData(users);
                adapter.loadMoreEnd();
            }
        };
        httpCall.subscribe(listener);
    }

    private void setUserMute(int uid, int type) {
        Observable<EmptyBean> httpCall = AgoraApi.setLiveRoomUserMute(recordId, uid, type)
                .map(RespTransformers.<EmptyBean>dataCheck());
        ResultObserver<EmptyBean> listener = new ResultObserver<EmptyBean>(this) {

            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                toastMessage(errMsg);
            }

            @Override
            public void handleResult(EmptyBean listData) {
                page = 1;
                refreshing = true;
                loadUserList(page);
            }
        };
        httpCall.subscribe(listener);
    }

    /**
     * Arguments are stored under the same keys that initEventAndData and onSaveInstanceState use.
     */
    public static LiveRoomUserListFragment2 newInstance(String recordId, int listType,
                                                        boolean isAnchor, String roomId, boolean isManager) {
        LiveRoomUserListFragment2 fragment = new LiveRoomUserListFragment2();
        Bundle args = new Bundle();
        args.putString("live_room_record_id", recordId);
        args.putInt("live_room_list_type", listType);
        args.putBoolean("live_room_is_anchor", isAnchor);
        args.putString("live_room_id", roomId);
        args.putBoolean("live_is_manager", isManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is optional; it is called after each row tap that opens the user-info dialog.
     */
    public void setCallback(DialogShownListener listener) {
        this.dialogShownListener = listener;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    public interface DialogShownListener {
        // 列表item点击弹出弹窗的回调
        void onDialogShown();
    }
}
