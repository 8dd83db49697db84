/*
 * Shows a full-width dialog at the bottom of the screen that lists live-room banners for one
 * anchor. initEventAndData restores the anchor id, builds the list and asks the presenter to load.
 * The presenter then moves the dialog between loading, failed and list states through the
 * BannerView callbacks. Tapping a banner image opens its URL with LinkOpener for jump type 1, or
 * in a WebViewDialog for any other type, and then closes this dialog.
 */
package com.yr.agora.liveroom.banner;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.helper.LinkOpener;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

public class BannerDialog extends BaseDialogFragment<BannerPresenter> implements BannerView {
    private RecyclerView recyclerView;
    private BannerAdapter adapter;
    private LoadingView loadingView;
    private String anchorId;

    /**
     * Stores the anchor id under the same argument key that initEventAndData and
     * onSaveInstanceState use, so the id survives recreation.
     */
    public static BannerDialog getInstance(String anchorId) {
        Bundle bundle = new Bundle();
        BannerDialog bannerDialog = new BannerDialog();
        bundle.putString("live_room_anchor_id", anchorId);
        bannerDialog.setArguments(bundle);
        bannerDialog.setDefaultDimAmount(R.style.AnimLeft2Right);
        return bannerDialog;
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.rl_banner_list);
        loadingView = mRootView.findViewById(R.id.loading_init);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BannerAdapter();
        recyclerView.setAdapter(adapter);
        // Child-click is used rather than item-click because BannerAdapter registers only the
        // banner image as a clickable child.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The FragmentActivity check guards both branches, although only the web-view
                // branch needs the cast; with any other activity a tap does nothing and the dialog
                // stays open.
                if (mActivity instanceof FragmentActivity) {
                    LiveRoomBannerBean bean = BannerDialog.this.adapter.getItem(position);
                    if (bean.getJump_type() == 1) {
                        LinkOpener.openLink(mActivity, bean.getUrl());
                    } else {
                        // The anchor id is appended to the banner URL as an anchor_id query
                        // parameter by plain string concatenation.
                        WebViewDialog dialog = WebViewDialog.getInstance(bean.getUrl() + "?anchor_id=" + anchorId);
                        dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
                    }
                    // Runs after either branch, so the list closes once its target has been
                    // launched.
                    closeCurrPage();
                }
            }
        });
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_banner_list;
    }

    @Override
    protected BannerPresenter initPresenter() {
        return new BannerPresenterImpl(mActivity, this);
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
        // Saved state is read second, so it wins over the arguments when both hold an id.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("live_room_anchor_id");
        }
        // initView must run before loading, because the presenter's first callback,
        // showInitLoadingView, uses loadingView.
        initView();
        mPresenter.loadBanners(anchorId);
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
                mPresenter.loadBanners(anchorId);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showBanners(List<LiveRoomBannerBean> items) {
        // The presenter calls this again on every rotation tick with the same list, which rebinds
        // each row so the newly selected rank entries appear.
        adapter.setNewData(items);
    }
}
