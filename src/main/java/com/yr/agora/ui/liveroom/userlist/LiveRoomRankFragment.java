/*
 * Shows a paged contribution ranking for the anchor, with a header row for the viewer's own rank.
 * A refresh, or the first load, resets to page 1, clears the accumulated users and updates the
 * header. Load-more increments page and appends the next results. The refreshing flag tells
 * handleResult and handleException which of the two requests is finishing. Tapping an entry opens
 * the user-info dialog and then notifies the optional listener.
 */
package com.yr.agora.ui.liveroom.userlist;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomRankBean;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LiveRoomRankFragment extends BaseFragment {

    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    private RecyclerView rankRecyclerView;
    /**
     * These header views are bound from the response's user_rank in setUserRank, and only on
     * refresh loads.
     */
    private TextView usernameView;
    private TextView rankNumberView;
    private ImageView avatarView;
    private TextView coinView;


    private String anchorId;
    private String recordId;
    private boolean isAnchor;
    private boolean isManager;
    private String roomId;

    private LiveRoomRankAdapter rankAdapter;
    /**
     * Incremented before a load-more request and decremented again if that request fails, so it
     * always names the last page that loaded.
     */
    private int page;
    /**
     * True for page-1 loads and false for load-more. It decides whether handleResult clears or
     * appends, and whether a failure rolls page back.
     */
    private boolean refreshing = false;

    /**
     * Collects the results across pages, and the whole list is passed to the adapter after each
     * response.
     */
    private List<LiveRoomUserListInfo> users = new ArrayList<>();

    private OnDialogShownListener dialogShownListener;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            anchorId = args.getString("live_room_anchor_id");
            isAnchor = args.getBoolean("live_room_is_anchor");
            recordId = args.getString("live_room_record_id");
            isManager = args.getBoolean("live_is_manager");
            roomId = args.getString("live_room_id");
        }
        // Saved state replaces the arguments when the fragment is re-created.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("live_room_anchor_id");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            recordId = savedInstanceState.getString("live_room_record_id");
            isManager = savedInstanceState.getBoolean("live_is_manager");
            roomId = savedInstanceState.getString("live_room_id");
        }
        initView();
    }

    public void initView() {
        // Shows the default-item section of the fragment layout, which holds the header views
        // looked up below.
        View defaultItemView = mContentView.findViewById(R.id.ll_default_item);
        defaultItemView.setVisibility(View.VISIBLE);
        usernameView = mContentView.findViewById(R.id.tv_rank_list_username);
        coinView = mContentView.findViewById(R.id.tv_rank_list_coin);
        rankNumberView = mContentView.findViewById(R.id.tv_rank_list_number);
        avatarView = mContentView.findViewById(R.id.civ_live_list_avatar);
        loadingView = mContentView.findViewById(R.id.loading_init);
        rankRecyclerView = mContentView.findViewById(R.id.rv_user_list);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshing = true;
                loadRank(page);
            }
        });
        // The adapter has to exist before the first loadRank, because the response handler calls
        // rankAdapter. setupAdapter also uses loadingView, which is looked up above.
        setupAdapter();
        // The first load takes the same page-1 path as a pull-to-refresh.
        page = 1;
        refreshing = true;
        loadRank(page);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_anchor_id", anchorId);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_record_id", recordId);
        outState.putBoolean("live_is_manager", isManager);
        outState.putString("live_room_id", roomId);
    }

    /**
     * Requests one page of the anchor's ranking through dataCheck, and the ResultObserver tied to
     * this fragment handles the outcome.
     */
    private void loadRank(int pageId) {
        Observable observable = AgoraApi.getRankList(anchorId, pageId, 1)
                .map(RespTransformers.dataCheck());
        ResultObserver<LiveRoomRankBean> observer = new ResultObserver<LiveRoomRankBean>(this) {
                    @Override
                    public void handleResult(LiveRoomRankBean liveRoomRankBean) {
                        refreshLayout.finishRefresh();
                        // A refresh starts the list over and updates the header. Load-more results
                        // skip this block and are appended to what is already there.
                        if (refreshing) {
                            users.clear();
                            if (liveRoomRankBean != null) {
                                setUserRank(liveRoomRankBean.getUser_rank());
                            }
                        }
                        if (liveRoomRankBean != null) {
                            users.addAll(liveRoomRankBean.getRank_list());
                        }
                        // The empty state depends on the accumulated list, so an empty later page
                        // does not hide users that are already loaded.
                        if (users.isEmpty()) {
                            loadingView.showEmpty();
                            loadingView.setVisibility(View.VISIBLE);
                        } else {
                            loadingView.setVisibility(View.GONE);
                        }
                        // An empty page means there is no more data, and loadMoreEnd stops further
                        // requests; otherwise the adapter may ask again. For example, if page 3
                        // returns 0 items, users keeps its size and load-more ends.
                        if (liveRoomRankBean == null || liveRoomRankBean.getRank_list().size() == 0) {
                            rankAdapter.setNewData(users);
                            rankAdapter.loadMoreEnd();
                        } else {
                            rankAdapter.loadMoreComplete();
                            rankAdapter.setNewData(users);
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        refreshLayout.finishRefresh();
                        if (!refreshing) {
                            page--;
                            rankAdapter.loadMoreFail();
                        }
                    }
                };
        observable.subscribeWith(observer);
        // the observer also serves as the subscription handle
        Disposable disposable = (Disposable) observer;
    }

    /**
     * Stores the values under the keys that initEventAndData reads.
     */
    public static LiveRoomRankFragment newInstance(String anchorId, String recordId, boolean isAnchor, String roomId, boolean isManager) {
        LiveRoomRankFragment fragment = new LiveRoomRankFragment();
        Bundle args = new Bundle();
        args.putString("live_room_anchor_id", anchorId);
        args.putBoolean("live_room_is_anchor", isAnchor);
        args.putString("live_room_record_id", recordId);
        args.putBoolean("live_room_is_anchor", isAnchor);
        args.putString("live_room_id", roomId);
        args.putBoolean("live_is_manager", isManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header from the viewer's rank entry. A rank of 0 shows a fixed label instead of a
     * number, and rank 5 shows "NO.5".
     */
    private void setUserRank(LiveRoomUserListInfo rankInfo) {
        usernameView.setText(rankInfo.getNickname());
        String coin = "贡献 <font color='#FF408D'> " + rankInfo.getCoin() + "</font> 米币";
        Spanned spanned = Html.fromHtml(coin);
        coinView.setText(spanned);
        if (rankInfo.getRank() == 0) {
            rankNumberView.setText("未上榜 ");
        } else {
            rankNumberView.setText("NO." + rankInfo.getRank());
        }
        ImageLoader.loadImage(mActivity, rankInfo.getAvatar(), avatarView);
    }

    public void setDialogShownListener(OnDialogShownListener listener) {
        this.dialogShownListener = listener;
    }

    /**
     * Lets the host react once a user-info dialog has been opened from this list.
     */
    public interface OnDialogShownListener {
        void onDialogShown();
    }

    private void setupAdapter() {
        rankAdapter = new LiveRoomRankAdapter(rankRecyclerView);
        // Each load-more request moves to the next page and marks the load as an append.
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                refreshing = false;
                loadRank(page);
            }
        }, rankRecyclerView);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        rankRecyclerView.setAdapter(rankAdapter);
        // The empty state is prepared up front, and handleResult hides it once users holds
        // entries.
        loadingView.showEmpty();
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter by position, so it refers to the accumulated
                // users list. The dialog is shown only when the host is a FragmentActivity, but
                // the listener is notified either way.
                LiveRoomUserListInfo item = (LiveRoomUserListInfo) adapter.getItem(position);
                DialogFragment liveRoomUserInfoDialog = LiveRoomUserInfoDialog.newInstance(String.valueOf(item.getUid()), recordId, isAnchor, roomId, isManager);
                if (mActivity instanceof FragmentActivity) {
                    liveRoomUserInfoDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }

                if (dialogShownListener != null) {
                    dialogShownListener.onDialogShown();
                }
            }
        });
    }
}
