/*
 * Keeps the beauty settings being edited and moves them between BeautyFilterUtils storage and the
 * view. loadOptions reads the stored on/off flag, every BeautyType level and the filter, caching
 * levels in optionValues and pushing each to the view; saveOptions writes them back. The saved
 * flag starts true and becomes false when a toggle differs from storage; once false it stays so
 * until saveOptions runs. The presenter is registered on the default EventBus from construction
 * until onDestroy.
 */
package com.yr.agora.business.beauty;

import android.content.Context;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.holder.BeautyOptionsEvent;
import com.yr.agora.holder.StubHolder;
import com.yr.agora.utils.BeautyFilterUtils;
import com.yr.base.mvp.BasePresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyCameraSettingPresenter extends BasePresenter<BeautyCameraView> implements BeautyCameraPresenter {
    private boolean beautyEnabled;
    private BeautyFilterItem selectedFilter;

    public BeautyCameraSettingPresenter(Context context, BeautyCameraView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    HashMap<BeautyType, Float> optionValues = new HashMap<>();


    @Override
    public void loadOptions() {

        beautyEnabled = BeautyFilterUtils.isBeautyEnabled(mContext);
        mView.setBeautyEnabled(beautyEnabled);
        for (BeautyType beautyType : BeautyType.values()) {
            float percent =  BeautyFilterUtils.getBeautyLevel(mContext,beautyType);
            optionValues.put(beautyType,percent);
            mView.setBeautyOption(beautyType,percent);
        }
        selectedFilter = BeautyFilterUtils.getBeautyFilter(mContext);
        if(selectedFilter!=null){
             // A stored filter is applied at full strength, 1; with no stored filter the view's
             // filter is left as it is.
             mView.setFilterOption(selectedFilter,1);
        }
    }

    private boolean saved = true;

    @Override
    public void saveOptions() {
        saved = true;
        BeautyFilterUtils.setBeautyEnabled(mContext, beautyEnabled);
        // Writes back each cached level, skipping null values; the filter is written only when one
        // is selected.
        for (BeautyType beautyType : optionValues.keySet()) {
            Float value = optionValues.get(beautyType);
            if(value!=null){
                BeautyFilterUtils.setBeautyLevel(mContext,beautyType,value);
            }
        }
        if(selectedFilter!=null){
            BeautyFilterUtils.setBeautyFilter(mContext,selectedFilter);
        }
        mView.toastMessage("保存成功");
    }

    @Override
    public void toggleBeauty() {
        beautyEnabled = !beautyEnabled;
        mView.setBeautyEnabled(beautyEnabled);
        if (BeautyFilterUtils.isBeautyEnabled(mContext) != beautyEnabled) {
            saved = false;
        }
    }

    @Override
    public boolean isSaved() {
        return saved;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * On a reset event, reloads storage and re-pushes it to the view on the main thread; the saved
     * flag is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(BeautyOptionsEvent event) {
        loadOptions();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(StubHolder item) {

        saved = false;
        item.getItem();
        throw null;

    }

}
