/*
 * Callbacks the beauty presenter uses to push an effect level, a filter with its strength, and the
 * on/off state to the screen.
 */
package com.yr.agora.business.beauty;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.effect.BeautyType;
import com.yr.base.mvp.IView;

public interface BeautyCameraView extends IView{
    void setBeautyOption(BeautyType beautyType, float percentage);
    void setFilterOption(BeautyFilterItem beautyFilterItem, float progress);

    void setBeautyEnabled(boolean beautyEnabled);
}
