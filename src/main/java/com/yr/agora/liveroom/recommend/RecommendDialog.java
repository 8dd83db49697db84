/*
 * Shows a full-width dialog at the bottom of the screen with recommended anchors in a two-column
 * grid for a given anchor id. It restores the id, wires the grid and both close buttons, and asks
 * the presenter to load. The presenter then moves it between loading, failed and grid states
 * through RecommendView. Tapping an anchor with online status 4 opens that live room; any other
 * anchor opens its personal center. An optional DismissListener lets the host react to two of the
 * exits.
 */
package com.yr.agora.liveroom.recommend;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

public class RecommendDialog extends BaseDialogFragment<RecommendPresenter> implements RecommendView {
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private LoadingView loadingView;
    private String anchorId;
    /**
     * Optional; every use is null-checked, so without a listener the dialog simply closes.
     */
    private DismissListener dismissListener;

    /**
     * Both callbacks fire before the dialog closes. onCloseNoWindow follows opening a personal
     * center, and onCloseConfirm follows the iv_close button. The iv_cancel button and opening a
     * live room fire neither.
     */
    public interface DismissListener {
        void onCloseNoWindow();

        void onCloseConfirm();
    }


    public static RecommendDialog getInstance(String anchorId) {
        Bundle bundle = new Bundle();
        RecommendDialog recommendDialog = new RecommendDialog();
        bundle.putString("live_room_anchor_id", anchorId);
        recommendDialog.setArguments(bundle);
        return recommendDialog;
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_recommend_list);
        loadingView = mRootView.findViewById(R.id.loading_init);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 4 routes to the room by record id; any other status routes to the profile
                // by user id.
                if (RecommendDialog.this.adapter.getItem(position).getOnline_status() == 4) {
                    AppRoutes.openLiveRoom(mActivity, RecommendDialog.this.adapter.getItem(position).getRecord_id());
                } else {
                    AppRoutes.openPersonalCenter(mActivity, RecommendDialog.this.adapter.getItem(position).getUser_id());
                    if (dismissListener != null) {
                        // Only the profile branch notifies the listener; the live-room branch
                        // closes silently.
                        dismissListener.onCloseNoWindow();
                    }
                }
                // Every item tap closes the dialog, whichever branch ran.
                closeCurrPage();
            }
        });
        mRootView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without notifying the listener, unlike iv_close.
                closeCurrPage();

            }
        });
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onCloseConfirm();
                }
                closeCurrPage();

            }
        });
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_banner_back_recommend;
    }

    @Override
    protected RecommendPresenter initPresenter() {
        return new RecommendPresenterImpl(mActivity, this);
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("live_room_anchor_id");
        }
        // Saved state is read second, so it overrides the arguments when both hold an id.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("live_room_anchor_id");
        }
        // initView must run before loading, because showInitLoadingView uses loadingView.
        initView();
        mPresenter.loadRecommend(anchorId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_anchor_id", anchorId);
    }

    @Override
    public void showInitFailedView(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // The failure view doubles as a retry control that reloads with the same anchor id.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadRecommend(anchorId);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    /**
     * The listener is a plain field and is not saved with instance state, so after recreation it
     * is null until the host sets it again.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void showRecommends(List<LeaveRecommendAnchorBean> items) {
        // Also called for empty results, so the grid is cleared before the failure view appears.
        adapter.setNewData(items);
    }
}
