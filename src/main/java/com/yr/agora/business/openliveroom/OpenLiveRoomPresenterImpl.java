/*
 * Drives the live setup screen. It loads stored beauty levels and the filter into a local cache
 * and into the view, writes that cache back to storage, and calls AgoraApi to load the live
 * project or open a room. On success it moves to LiveRoomActivity with the room's ids and push
 * URL. It registers with EventBus in the constructor and unregisters in onDestroy. A
 * BeautyOptionsEvent reloads all beauty settings on the main thread.
 */
package com.yr.agora.business.openliveroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.holder.BeautyOptionsEvent;
import com.yr.agora.holder.StubHolder;
import com.yr.agora.utils.BeautyFilterUtils;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenLiveRoomPresenterImpl extends BasePresenter<OpenLiveRoomView> implements OpenLiveRoomPresenter{

    /**
     * Cache of the level per BeautyType, filled by loadBeautyOptions and written back by
     * saveBeautyOptions.
     */
    HashMap<BeautyType, Float> beautyValues = new HashMap<>();

    private boolean beautyEnabled;
    private BeautyFilterItem beautyFilter;

    public OpenLiveRoomPresenterImpl(Context context, OpenLiveRoomView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadBeautyOptions() {
        // The setting screen calls saveBeautyOptions from each showBeautyOption call, so saves run
        // while this loop is part-way through. Each save writes back values just read, plus this
        // already-loaded enabled flag.
        beautyEnabled = BeautyFilterUtils.isBeautyEnabled(mContext);
        for (BeautyType type : BeautyType.values()) {
            float value = BeautyFilterUtils.getBeautyLevel(mContext, type);
            beautyValues.put(type, value);
            mView.showBeautyOption(type, value);
        }

        beautyFilter = BeautyFilterUtils.getBeautyFilter(mContext);
        if (null != beautyFilter) {
            // A stored filter is always reapplied at full strength, 1f; if none is stored, no
            // filter call reaches the view.
            mView.showBeautyFilter(beautyFilter, 1f);
        }

    }

    @Override
    public void saveBeautyOptions() {
        BeautyFilterUtils.setBeautyEnabled(mContext, beautyEnabled);

        // Null entries are skipped, so a type that was never loaded is not written.
        for (BeautyType beauty : beautyValues.keySet()) {
            Float value = beautyValues.get(beauty);
            if (value != null) {
                BeautyFilterUtils.setBeautyLevel(mContext, beauty, value);
            }
        }

        // With no filter loaded, the stored filter is left as it was.
        if (null != beautyFilter) {
            BeautyFilterUtils.setBeautyFilter(mContext, beautyFilter);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadLiveProject() {
        mView.showLoadingView();
        // dataCheck turns a failed server response into an error before ResultObserver sees it.
        // Both paths hide the loading view so it cannot stay shown.
        AgoraApi.getLiveProject()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<LiveProjectBean>(mView) {
                    @Override
                    public void handleResult(LiveProjectBean result) {
                        mView.hideLoadingView();
                        mView.showLiveProject(result);
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        mView.hideLoadingView();
                    }
                });
    }
    @SuppressLint("CheckResult")
    @Override
    public void startLive(String title){

        mView.showLoadingView();
        // A success carries the room id, record id and push URL that LiveRoomActivity reads from
        // extras. The setup page is then closed so back does not return to it. A failure only logs
        // and hides the loading view.
        AgoraApi.openLiveRoom(title).map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<LiveProjectBean>(mView) {
                    @Override
                    public void handleResult(LiveProjectBean result) {
                        mView.hideLoadingView();
                        Intent intent = new Intent(mContext, LiveRoomActivity.class);

                        intent.putExtra("live_room_id",result.getRoom_id());
                        intent.putExtra("live_record_id",result.getRecord_id());
                        intent.putExtra("push_stream_url",result.getAgora_url());
                        mContext.startActivity(intent);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        Log.d("handleException",message);
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling into a presenter whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(BeautyOptionsEvent event) {
        loadBeautyOptions();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(StubHolder holder) {
        // Reads the event and then always throws a NullPointerException
        holder.getCameraAvaliable();
        throw null;
    }
}
