/*
 * Callbacks the presenter uses to place the pages and the optional floating cover.
 */
package com.yr.privatemodule.index;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IView;

import java.util.List;

public interface IndexView extends IView {

    void showFloatingCover(String cover);

    void showTabs(List<BaseFragment> mFragments, int index);
}
