/*
 * Contract through which the index view asks for its pages.
 */
package com.yr.privatemodule.index;

import com.yr.base.mvp.IPresenter;
import com.yr.usermanager.model.TopTabInfoBean;

public interface IndexPresenter extends IPresenter {

    /**
     * Accepts null; the implementation then builds only the two fixed pages.
     */
    void loadTabs(TopTabInfoBean topTabInfoBean);
}
