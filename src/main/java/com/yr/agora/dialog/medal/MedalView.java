/*
 * Callbacks the medal presenter uses to switch the dialog between loading, failure, empty and list
 * states.
 */
package com.yr.agora.dialog.medal;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public interface MedalView extends IView {

    void showInitLoadingView();

    void showInitFailedView(String msg);

    void hideInitLoadingView();

    void showEmptyView();

    void showMedals(List<MedalBean> msgList);
}
