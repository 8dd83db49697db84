/*
 * Shows a refreshable list of a live room's managers and lets the viewer remove one or open a
 * manager's profile dialog. The room ids come from the fragment arguments or from saved state.
 * initView wires the views and listeners, and loadManagers fetches the list both on start and on
 * pull-to-refresh. Removal goes through muteUser, and a successful removal triggers another
 * loadManagers so the rows match the server response. managerList is the one backing list handed
 * to the adapter after each successful load.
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
import com.yr.agora.bean.LiveManagerInfo;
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
 * 房间管理员列表页
 */
public class LiveManagerListFragment extends BaseFragment {

    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private LiveManagerAdapter adapter;
    private YRRefreshLayout refreshLayout;
    /**
     * Optional; it is called after a row click, whether or not the dialog could be shown.
     */
    private ManagerListDismissListener dismissListener;

    private String roomRecordId;//房间记录ID
    private String roomId;//房间ID

    private List<LiveManagerInfo> managerList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomRecordId = bundle.getString("live_room_record_id");
            roomId = bundle.getString("live_room_id");
        }
        // Saved state is read after the arguments, so after recreation the saved ids take
        // precedence; both sources use the keys written by newInstance and onSaveInstanceState.
        if (savedInstanceState != null) {
            roomRecordId = savedInstanceState.getString("live_room_record_id");
            roomId = savedInstanceState.getString("live_room_id");
        }

        // Views are built only after both ids are set, because initView starts the first load,
        // which reads roomId.
        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    public void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        recyclerView = mContentView.findViewById(R.id.rv_user_list);
        adapter = new LiveManagerAdapter(recyclerView);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadManagers();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_live_list_set_mute) {
                    //移除用户
                    LiveManagerInfo item = (LiveManagerInfo) LiveManagerListFragment.this.adapter.getItem(position);
                    // The uid string must parse as an int, or Integer.parseInt throws
                    // NumberFormatException; 2 is the type code passed through to muteUser.
                    muteUser(Integer.parseInt(item.getUid()), 2);
                }
            }
        });
        //用户信息页事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogFragment dialog = LiveRoomUserInfoDialog.newInstance(((LiveManagerInfo) LiveManagerListFragment.this.adapter.getItem(position)).getUid(),
                        roomRecordId, true, roomId, false);
                // The dialog is shown only when the host activity is a FragmentActivity, yet the
                // dismiss listener below is notified either way.
                if (mActivity instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) LiveManagerListFragment.this.mActivity;
                    dialog.show(activity.getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // The empty state is shown up front until the first successful non-empty load hides it,
        // and it stays visible if that load fails.
        loadingView.showEmpty();
        //数据加载
        loadManagers();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_record_id", roomRecordId);
        outState.putString("live_room_id", roomId);
    }

    /**
     * 加载管理员列表
     */
    private void loadManagers() {
        // dataCheck maps the response to its data list before handleResult runs; on failure only
        // the refresh indicator stops, and the shown rows stay unchanged.
        AgoraApi.getManagerList(roomId)
                .map(RespTransformers.<List<LiveManagerInfo>>dataCheck())
                .subscribeWith(new ResultObserver<List<LiveManagerInfo>>(this) {
                    @Override
                    public void handleResult(List<LiveManagerInfo> e) {
                        refreshLayout.finishRefresh();
                        // The list is replaced rather than appended, since these loads carry no
                        // page number. For example, if a reload after a removal returns 2 entries,
                        // exactly 2 rows remain.
                        managerList.clear();
                        managerList.addAll(e);
                        if (managerList.isEmpty()) {
                            loadingView.showEmpty();
                            loadingView.setVisibility(View.VISIBLE);
                        } else {
                            loadingView.setVisibility(View.GONE);
                        }
                        adapter.setNewData(managerList);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        refreshLayout.finishRefresh();
                    }
                });
    }


    private void muteUser(int uid, int type) {
        // roomId must parse as a long and is sent with the uid and type as strings; on failure the
        // server message is toasted and the list is not reloaded.
        AgoraApi.muteUserInRoom(Long.parseLong(roomId), String.valueOf(uid), String.valueOf(type))
                .map(RespTransformers.<Void>dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(Void e) {
                        // The list is reloaded on success, so the removed manager drops out of the
                        // rows instead of being edited out locally.
                        loadManagers();
                    }
                });
    }

    /**
     * Stores both ids in the arguments so they survive fragment recreation; initEventAndData reads
     * them back under the same keys.
     */
    public static LiveManagerListFragment newInstance(String roomRecordId, String roomId) {
        LiveManagerListFragment fragment = new LiveManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_room_record_id", roomRecordId);
        bundle.putString("live_room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDismissListener(ManagerListDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    //列表项被点击并弹出用户信息页时回调
    public interface ManagerListDismissListener {
        void onDismissed();
    }
}
