/*
 * Presenter contract for the beauty camera settings screen, including whether changes are saved.
 */
package com.yr.agora.business.beauty;

import com.yr.base.mvp.IPresenter;

public interface BeautyCameraPresenter extends IPresenter {
    void loadOptions();
    void saveOptions();
    void toggleBeauty();
    boolean isSaved();
}
