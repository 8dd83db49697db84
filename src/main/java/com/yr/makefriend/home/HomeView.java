/*
 * Callbacks the presenter uses to show or hide the tip image and to install the tab fragments with
 * a default selection.
 */
package com.yr.makefriend.home;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IView;

import java.util.List;

public interface HomeView extends IView {

    void showTipImage(int resId);

    void hideTip();

    void showTabs(List<BaseFragment> list, int defaultTab);

}
