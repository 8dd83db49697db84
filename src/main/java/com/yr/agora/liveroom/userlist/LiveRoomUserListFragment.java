/*
 * Shows a paged, refreshable list of room users, with a remove action and a profile dialog on row
 * click. Arguments or saved state supply the room ids, the list type and the viewer's anchor and
 * manager flags; initView wires the views and then requests page 1. The page and isRefresh fields
 * are shared by pull-to-refresh, load-more and the remove flow. Each of these sets both fields
 * before calling loadUserList, whose callbacks read isRefresh to decide whether to replace or
 * append rows and whether to roll the page back on failure.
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
import com.yr.agora.bean.UserBlackInfo;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间用户列表页
 */
public class LiveRoomUserListFragment extends BaseFragment {

    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private UserBlackListAdapter adapter;
    /**
     * Holds the last requested page, starting at 1; load-more increments it, and a failed
     * load-more decrements it back.
     */
    private int page;
    /**
     * True when the request in flight should replace userList, and false when it appends a further
     * page.
     */
    private boolean isRefresh = false;

    private String roomRecordId;//房间记录ID
    /**
     * Passed to UserBlackListAdapter, where type 1 hides the remove button.
     */
    private int listType;//列表类型
    private boolean isAnchor;
    private String roomId;
    private boolean isManager;
    private YRRefreshLayout refreshLayout;
    private UserListDismissListener dismissListener;

    private List<UserBlackInfo> userList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomRecordId = bundle.getString("live_room_record_id");
            listType = bundle.getInt("live_room_list_type");
            isAnchor = bundle.getBoolean("live_room_is_anchor");
            roomId = bundle.getString("live_room_id");
            isManager = bundle.getBoolean("live_is_manager");
        }
        // Saved state is read after the arguments, so after recreation these values take
        // precedence; both sources use the keys written by newInstance and onSaveInstanceState.
        if (savedInstanceState != null) {
            roomRecordId = savedInstanceState.getString("live_room_record_id");
            listType = savedInstanceState.getInt("live_room_list_type");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            roomId = savedInstanceState.getString("live_room_id");
            isManager = savedInstanceState.getBoolean("live_is_manager");
        }

        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    public void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        recyclerView = mContentView.findViewById(R.id.rv_user_list);
        adapter = new UserBlackListAdapter(recyclerView, listType);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the load as a replacement, so rows from
                // later pages are cleared when it returns.
                page = 1;
                isRefresh = true;
                loadUserList(page);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is made; if the request fails,
                // handleException undoes the increment.
                page += 1;
                isRefresh = false;
                loadUserList(page);
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_live_list_set_mute) {
                    //移除用户
                    UserBlackInfo item = (UserBlackInfo) LiveRoomUserListFragment.this.adapter.getItem(position);
                    // The user id must parse as an int, or Integer.parseInt throws
                    // NumberFormatException; 2 is the type code passed to muteUser.
                    muteUser(Integer.parseInt(item.getUser_id()), 2);
                }
            }
        });
        //用户信息页事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes this fragment's own isAnchor and isManager values through, where the
                // manager list passes fixed true and false.
                DialogFragment dialog = LiveRoomUserInfoDialog.newInstance(String.valueOf(((UserBlackInfo) LiveRoomUserListFragment.this.adapter.getItem(position)).getUser_id()),
                        roomRecordId, isAnchor, roomId, isManager);
                if (mActivity instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) LiveRoomUserListFragment.this.mActivity;
                    dialog.show(activity.getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }

                // Notified even when no dialog was shown because the activity is not a
                // FragmentActivity.
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // The empty state shows until the first successful non-empty page hides it.
        loadingView.showEmpty();
        //数据加载
        page = 1;
        isRefresh = true;
        loadUserList(page);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_record_id", roomRecordId);
        outState.putInt("live_room_list_type", listType);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_id", roomId);
        outState.putBoolean("live_is_manager", isManager);
    }

    /**
     * 加载名单
     */
    private void loadUserList(int page) {

        // getRoomUserList takes only the page number, and dataCheck unwraps the data list before
        // handleResult runs.
        AgoraApi.getRoomUserList(page)
                .map(RespTransformers.<List<UserBlackInfo>>dataCheck())
                .subscribeWith(new ResultObserver<List<UserBlackInfo>>(this) {
                    @Override
                    public void handleResult(List<UserBlackInfo> e) {
                        refreshLayout.finishRefresh();
                        // Only a refresh clears the rows; a load-more appends. For example, if
                        // page 1 gives 20 rows and page 2 gives 5, userList holds 25; a refresh
                        // that then returns 20 leaves 20.
                        if (isRefresh) {
                            userList.clear();
                        }
                        userList.addAll(e);
                        if (userList.isEmpty()) {
                            loadingView.showEmpty();
                            loadingView.setVisibility(View.VISIBLE);
                        } else {
                            loadingView.setVisibility(View.GONE);
                        }
                        // An empty page calls loadMoreEnd, so the adapter stops asking for more. A
                        // non-empty page completes the load-more, so the next scroll to the bottom
                        // can request another page.
                        if (e == null || e.isEmpty()) {
                            adapter.setNewData(userList);
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setNewData(userList);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        refreshLayout.finishRefresh();
                        // A failed load-more rolls the page back so the retry asks for the same
                        // page again. For example, if page 3 fails, page returns to 2 and the next
                        // load-more requests 3. A failed refresh keeps the existing rows.
                        if (!isRefresh) {
                            LiveRoomUserListFragment.this.page -= 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    private void muteUser(int uid, int type) {
        // On success the list reloads from page 1 as a refresh, so the removed user drops out. On
        // failure the server message is toasted and the rows stay as they are.
        AgoraApi.muteUser(String.valueOf(uid), type).map(RespTransformers.<EmptyBean>dataCheck())
                .subscribeWith(new ResultObserver<EmptyBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(EmptyBean e) {
                        page = 1;
                        isRefresh = true;
                        loadUserList(page);
                    }
                });
    }

    /**
     * Packs all five values into the arguments so they survive recreation; initEventAndData reads
     * them back under the same keys.
     */
    public static LiveRoomUserListFragment newInstance(String roomRecordId, int listType, boolean isAnchor, String roomId, boolean isManager) {
        LiveRoomUserListFragment fragment = new LiveRoomUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_room_record_id", roomRecordId);
        bundle.putInt("live_room_list_type", listType);
        bundle.putBoolean("live_room_is_anchor", isAnchor);
        bundle.putString("live_room_id", roomId);
        bundle.putBoolean("live_is_manager", isManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDismissListener(UserListDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    //列表项被点击并弹出用户信息页时回调
    public interface UserListDismissListener {
        void onDismissed();
    }
}
