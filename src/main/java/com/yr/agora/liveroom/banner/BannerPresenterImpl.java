/*
 * Loads banners for an anchor, then cycles the rank entry each banner displays. After a
 * successful, non-empty load the list goes to the view and a message is posted to rotateHandler.
 * Each message bumps the shared rotateIndex, selects entry rotateIndex modulo list size on every
 * bean, pushes the list again and schedules the next message. onDestroy removes pending messages
 * to end the cycle.
 */
package com.yr.agora.liveroom.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;
import com.yr.uikit.handler.WeakHandler;

import java.util.List;

public class BannerPresenterImpl extends BasePresenter<BannerView> implements BannerPresenter {
    /**
     * Last loaded list, shared by the load callback and the rotation step.
     */
    private List<LiveRoomBannerBean> banners;
    /**
     * Never reset; each bean maps it onto its own list length.
     */
    private int rotateIndex = 0;
    private WeakHandler<BannerPresenterImpl> rotateHandler;

    @SuppressLint("HandlerLeak")
    public BannerPresenterImpl(Context context, BannerView mView) {
        super(context, mView);

        // Every 5 seconds, advance each banner to its next rank entry
        rotateHandler = new WeakHandler<BannerPresenterImpl>(this) {
            @Override
            public void handleMessage(Message message) {
                // The handler holds the presenter only weakly, so a collected presenter ends the
                // loop here without rescheduling.
                BannerPresenterImpl presenter = mWeakReferenceObject.get();
                if (presenter == null) {
                    return;
                }
                // Incremented before rotating, so the first tick selects entry 1, not 0; with
                // three entries the order is 1, 2, 0, 1.
                presenter.rotateIndex++;
                presenter.rotateBanners();
                rotateHandler.sendEmptyMessageDelayed(100, 5000L);
            }
        };
    }

    private void rotateBanners() {
        if (banners == null || banners.size() == 0) {
            return;
        }
        for (LiveRoomBannerBean bannerBean : banners) {
            List<LiveRoomBannerBean.Rank_listsEntity> lists = bannerBean.getRank_lists();
            // Banners without rank entries keep whatever current item they already had.
            if (lists == null || lists.isEmpty()) {
                continue;
            }
            int size = lists.size();
            // The modulo keeps the index in range per bean, so lists of different lengths cycle
            // independently: index 5 picks entry 1 of 2 and entry 2 of 3.
            bannerBean.setCurrentShowRankItem(lists.get(rotateIndex % size));
        }
        mView.showBanners(banners);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rotateHandler.removeCallbacksAndMessages(null);
        rotateHandler = null;
    }

    @Override
    public void loadBanners(String anchorId) {
        mView.showInitLoadingView();
        AgoraApi.getBanners(anchorId).map(RespTransformers.<List<LiveRoomBannerBean>>dataCheck()).subscribeWith(new ResultObserver<List<LiveRoomBannerBean>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                mView.showInitFailedView(errMsg);
            }

            @Override
            public void handleResult(List<LiveRoomBannerBean> data) {
                mView.hideInitLoadingView();
                // Stored before the empty check, so rotateBanners later reads this same list.
                banners = data;
                if (banners == null || banners.isEmpty()) {
                    mView.showInitFailedView("数据异常");
                } else {
                    mView.showBanners(banners);
                    // Rotation starts only when there is at least one banner; the first tick is
                    // immediate, later ones come every 5 seconds.
                    rotateHandler.sendEmptyMessage(100);
                }
            }

            // Both toast flags return false, so errors surface only through showInitFailedView.
            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        });
    }
}
