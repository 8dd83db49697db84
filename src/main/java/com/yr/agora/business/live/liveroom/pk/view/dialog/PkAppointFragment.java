/*
 * Shows a paged, pull-to-refresh list of anchors that can be invited to a PK, and sends the invite
 * when a row's button is pressed. The record id comes from the arguments or, after recreation,
 * from the saved state, and it is sent with every list and invite request. Refresh and load-more
 * both go through loadList, and the refreshing flag tells the result handler whether to replace or
 * append to the shared anchorList. A successful invite is posted on EventBus with its PK id and
 * then reported to the optional InviteListener.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.holder.IntHolder;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PkAppointFragment extends BaseFragment {

    /**
     * Live room record id; it is saved in onSaveInstanceState under the same key newInstance uses,
     * so it survives recreation.
     */
    private int recordId;

    private YRRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PkAppointAdapter adapter;
    private LoadingView loadingView;
    private InviteListener inviteListener;
    /**
     * Page last requested, starting at 1.
     */
    private int pageIndex;
    /**
     * True when the pending request is a refresh or the first load, so that its result replaces
     * the list instead of appending to it.
     */
    private boolean refreshing = false;

    /**
     * Rows accumulated across pages; it is handed to the adapter as its data each time a page
     * arrives.
     */
    private List<AnchorPKListBean.AnchorInfo> anchorList = new ArrayList<>();

    public static PkAppointFragment newInstance(int recordId) {
        PkAppointFragment pkAppointFragment = new PkAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("live_room_record_id", recordId);
        pkAppointFragment.setArguments(bundle);
        return pkAppointFragment;
    }


    /**
     * Requests one page; how the result is merged depends on the refreshing flag, which the caller
     * sets just before this call.
     */
    private void loadList(int page) {
        Disposable disposable = (Disposable) AgoraApi.getPkAnchorList(page, recordId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<AnchorPKListBean>(this) {
                    @Override
                    public void handleResult(AnchorPKListBean anchorPKListBean) {
                        refreshLayout.finishRefresh();
                        // The list is cleared only after the new page arrives, so the old rows
                        // stay on screen while a refresh is in flight.
                        if (refreshing) {
                            anchorList.clear();
                        }

                        anchorList.addAll(anchorPKListBean.getList());
                        if (anchorList.isEmpty()) {
                            loadingView.showEmpty();
                            loadingView.setVisibility(View.VISIBLE);
                        } else {
                            loadingView.setVisibility(View.GONE);
                        }

                        // A non-empty page completes this load-more round; an empty page marks
                        // paging as ended. For example, if page 3 returns no items, the end state
                        // is shown.
                        if (anchorPKListBean != null && anchorPKListBean.getList().size() != 0
                                ) {
                            adapter.loadMoreComplete();
                            adapter.setNewData(anchorList);
                        } else {
                            adapter.setNewData(anchorList);
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        refreshLayout.finishRefresh();
                        // A failed load-more steps pageIndex back so the next attempt asks for the
                        // same page again: page 3 fails, the index drops to 2, and the retry
                        // raises it back to 3. A failed refresh only stops the spinner.
                        if (!refreshing) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            recordId = bundle.getInt("live_room_record_id");
        }

        // When the fragment is being recreated, the saved state overrides the value from the
        // arguments.
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getInt("live_room_record_id");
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
        adapter = new PkAppointAdapter(recordId);

        refreshLayout = mContentView.findViewById(R.id.refresh_view);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                refreshing = true;
                loadList(pageIndex);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                refreshing = false;
                loadList(pageIndex);
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // Shows the empty state until the first page either replaces it or hides it.
        loadingView.showEmpty();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int btnId = view.getId();
                if (R.id.btn_waiting_pk ==btnId) {
                    // Reads the tapped row's uid, avatar and nickname; the avatar and nickname are
                    // used only for the listener callback after a successful invite.
                    invite(PkAppointFragment.this.adapter.getItem(position).getUid(),
                            PkAppointFragment.this.adapter.getItem(position).getAvatar(),
                            PkAppointFragment.this.adapter.getItem(position).getNickname(), recordId);
                }
            }
        });

        // The first load uses the refresh path, so the list starts clean at page 1.
        pageIndex = 1;
        refreshing = true;
        loadList(pageIndex);

    }

    /**
     * 保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("live_room_record_id", recordId);
    }

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    /**
     * The outcome is reported asynchronously: success posts the PK id, and failure shows the
     * server's error message as a toast.
     */
    public void invite(String targetUid, String anchorAvatar, String anchorNickname, int pkLiveId) {
        Disposable disposable = (Disposable) AgoraApi.inviteAnchor(targetUid, 1, pkLiveId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<LiveRoomInviteBean>(this) {
                    @Override
                    public void handleResult(LiveRoomInviteBean liveRoomInviteBean) {
                        // The event is posted before the listener call, so subscribers receive the
                        // new PK id even when no listener is set.
                        EventBus.getDefault().post(new IntHolder(liveRoomInviteBean.getPkId()));
                        if (inviteListener != null) {
                            inviteListener.onInvited(anchorAvatar, anchorNickname);
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        toastMessage(errorMsg);
                    }
                });
    }

    public interface InviteListener {
        void onInvited(String anchorAvatar, String anchorNickname);
    }

}
