/*
 * Shows two lists for one live-room record, the guardians and the online watchers, and both come
 * from a single request. The first load starts when initView calls autoRefresh on the refresh
 * layout, and every later pull-to-refresh loads page 1 again. Load-more is turned off, so page is
 * only ever set to 1. Each response replaces both lists or falls back to the empty state. Tapping
 * a user, or the become-guard view, opens a dialog and then notifies the optional
 * dialogShownListener.
 */
package com.yr.agora.ui.liveroom.userlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.AppRoutes;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.agora.liveroom.userlist.LiveOnlineUserAdapter;
import com.yr.agora.liveroom.userlist.LiveRoomUserListFragment2;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomOnLineUserListBean;
import com.yr.agora.bean.LiveRoomOnlineUserBean;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LiveRoomOnlineUserListFragment extends BaseFragment {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView guardRecyclerView;
    private RecyclerView onlineRecyclerView;
    private LinearLayout guardEmptyView;
    private TextView becomeGuardView;
    private NestedScrollView listScrollView;

    private LiveOnlineUserAdapter guardAdapter;
    private LiveOnlineUserAdapter onlineAdapter;
    /**
     * Holds the guardian list from the latest non-empty response, and the guard click listener
     * looks users up in it by adapter position.
     */
    private List<LiveRoomOnlineUserBean> guardList;
    /**
     * Holds the watcher list from the latest response, or null when that list came back empty, in
     * which case the online click listener ignores taps.
     */
    private List<LiveRoomOnlineUserBean> onlineUsers;

    private String recordId;
    private String roomId;
    private boolean isAnchor;
    private boolean isManager;
    private int listType;
    /**
     * Set to 1 by refreshUserList, the only caller of loadUserList.
     */
    private int page;
    private String anchorId;

    /**
     * Optional; it is null-checked before each call and fired after the user-info dialog or the
     * guard dialog is opened.
     */
    private LiveRoomUserListFragment2.DialogShownListener dialogShownListener;

    /**
     * Builds the dialog from the tapped uid plus the room context read from the arguments. It is
     * shown only when the host is a FragmentActivity, but the listener is notified either way.
     */
    private void showUserInfoDialog(String uid) {
        DialogFragment liveRoomUserInfoDialog = LiveRoomUserInfoDialog.newInstance(uid, recordId, isAnchor, roomId, isManager);
        if (mActivity instanceof FragmentActivity) {
            liveRoomUserInfoDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
        }

        if (dialogShownListener != null) {
            dialogShownListener.onDialogShown();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_online_userlist;
    }

    /**
     * Shared by three cases: a null result, both lists empty, and a request error. It stops the
     * refresh indicator and hides both lists, so any data shown before is hidden as well.
     */
    private void showEmptyState() {
        refreshLayout.finishRefresh();
        listScrollView.setVisibility(View.GONE);
        loadingView.showEmpty();
    }

    /**
     * Every load goes through here, so each request asks for page 1.
     */
    private void refreshUserList() {
        page = 1;
        loadUserList(page);
    }

    private void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        guardRecyclerView = mContentView.findViewById(R.id.rv_guard_knight_list);
        onlineRecyclerView = mContentView.findViewById(R.id.rv_online_user_list);
        guardEmptyView = mContentView.findViewById(R.id.ll_guard_knight_empty);
        becomeGuardView = mContentView.findViewById(R.id.tv_become_guard_knight);
        listScrollView = mContentView.findViewById(R.id.sv_list);

        // The list container stays hidden until a response brings at least one non-empty list.
        listScrollView.setVisibility(View.GONE);
        setupRecyclerView(guardRecyclerView);
        setupRecyclerView(onlineRecyclerView);

        guardAdapter = new LiveOnlineUserAdapter(1);
        onlineAdapter = new LiveOnlineUserAdapter(0);
        guardRecyclerView.setAdapter(guardAdapter);
        onlineRecyclerView.setAdapter(onlineAdapter);

        // Both click listeners index into the field list rather than the adapter, so that field
        // must hold the same list that was last passed to setNewData.
        guardAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (guardList != null) {
                showUserInfoDialog(String.valueOf(guardList.get(position).getUid()));
            }
        });

        onlineAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onlineUsers != null) {
                showUserInfoDialog(String.valueOf(onlineUsers.get(position).getUid()));
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> refreshUserList());
        becomeGuardView.setOnClickListener(view -> {
            AppRoutes.openGuardGoddessDialog(mActivity, anchorId, true);

            if (dialogShownListener != null) {
                dialogShownListener.onDialogShown();
            }
        });

        // With load-more disabled, pull-to-refresh is the only way to reload. autoRefresh starts a
        // refresh whose listener makes the first request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeaderOffset(0);
        refreshLayout.autoRefresh();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The arguments written by newInstance are read first, and the keys must match the ones
        // used there.
        Bundle bundle = getArguments();
        if (null != bundle) {
            recordId = bundle.getString("live_room_record_id");
            listType = bundle.getInt("live_room_list_type");
            isAnchor = bundle.getBoolean("live_room_is_anchor");
            roomId = bundle.getString("live_room_id");
            isManager = bundle.getBoolean("live_is_manager");
            anchorId = bundle.getString("live_room_anchor_id");
        }

        // On re-creation, the values saved in onSaveInstanceState replace the arguments. They use
        // the same six keys.
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getString("live_room_record_id");
            listType = savedInstanceState.getInt("live_room_list_type");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            roomId = savedInstanceState.getString("live_room_id");
            anchorId = savedInstanceState.getString("live_room_anchor_id");
            isManager = savedInstanceState.getBoolean("live_is_manager");
        }

        initView();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_record_id", recordId);
        outState.putInt("live_room_list_type", listType);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_id", roomId);
        outState.putBoolean("live_is_manager", isManager);
        outState.putString("live_room_anchor_id", anchorId);
    }

    /**
     * Requests the online users for recordId and runs the response through dataCheck. The
     * ResultObserver is tied to this fragment, and handleResult or handleException then updates
     * the views.
     */
    private void loadUserList(int page) {
        Observable observable = AgoraApi.getOnlineUsers(recordId, page, 1)
                .map(RespTransformers.dataCheck());
        ResultObserver<LiveRoomOnLineUserListBean> observer = new ResultObserver<LiveRoomOnLineUserListBean>(this) {
                    @Override
                    public void handleResult(LiveRoomOnLineUserListBean result) {
                        // Stopping the indicator first ensures it ends on every result path.
                        refreshLayout.finishRefresh();
                        // These flags record whether each list had entries; if both stay false,
                        // the code shows the empty state.
                        boolean isGuard = false;
                        boolean isWatch = false;
                        if (result != null) {
                            // With guardians present, the list and adapter are replaced. Otherwise
                            // the guard section switches to its empty view while the watcher list
                            // can still show.
                            if (result.getGuardian_list() != null && result.getGuardian_list().size() > 0) {
                                // Empties the previous list object before the field points to the
                                // new one.
                                if (guardList != null) {
                                    guardList.clear();
                                }
                                guardList = result.getGuardian_list();
                                guardRecyclerView.setVisibility(View.VISIBLE);
                                guardEmptyView.setVisibility(View.GONE);
                                guardAdapter.setNewData(guardList);
                                isGuard = true;
                            } else {
                                guardRecyclerView.setVisibility(View.GONE);
                                guardEmptyView.setVisibility(View.VISIBLE);
                            }

                            // If the watch list is null or empty, the online adapter is cleared.
                            if (result.getWatch_list() != null && result.getWatch_list().size() > 0) {
                                if (onlineUsers != null) {
                                    onlineUsers.clear();
                                }
                                onlineUsers = result.getWatch_list();
                                onlineAdapter.setNewData(onlineUsers);
                                isWatch = true;
                            } else {
                                // Nulling the field makes the online click listener skip taps
                                // while the adapter holds no items.
                                onlineUsers = null;
                                onlineAdapter.setNewData(null);
                            }

                            // With both lists empty the empty state is shown instead.
                            if (isGuard || isWatch) {
                                listScrollView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                            } else {
                                // The loading view is made visible before showEmptyState runs so
                                // its empty display can be seen. For example, with zero guardians
                                // and zero watchers, both flags stay false and this branch runs.
                                loadingView.setVisibility(View.VISIBLE);
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        showEmptyState();
                    }
                };
        observable.subscribeWith(observer);
        // the observer also serves as the subscription handle
        Disposable disposable = (Disposable) observer;
    }

    /**
     * Packs the six values under the keys read in initEventAndData.
     */
    public static LiveRoomOnlineUserListFragment newInstance(String recordId, int listType, boolean isAnchor, String roomId, boolean isManager, String anchorId) {
        LiveRoomOnlineUserListFragment fragment = new LiveRoomOnlineUserListFragment();
        Bundle args = new Bundle();
        args.putString("live_room_record_id", recordId);
        args.putInt("live_room_list_type", listType);
        args.putBoolean("live_room_is_anchor", isAnchor);
        args.putString("live_room_id", roomId);
        args.putBoolean("live_is_manager", isManager);
        args.putString("live_room_anchor_id", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nested scrolling is turned off so both lists scroll inside the one NestedScrollView instead
     * of each scrolling on its own. Focus is turned off so a list does not take focus when it
     * fills.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setDialogShownListener(LiveRoomUserListFragment2.DialogShownListener listener) {
        this.dialogShownListener = listener;
    }
}
