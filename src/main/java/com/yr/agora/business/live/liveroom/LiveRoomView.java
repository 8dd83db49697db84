/*
 * Declares what a live-room screen must handle: loading state, PK info and results, PK messages,
 * and hiding the PK panel and dialog.
 */
package com.yr.agora.business.live.liveroom;

import com.yr.agora.bean.PKMessageBean;
import com.yr.base.mvp.IPresenter;

public interface LiveRoomView extends IPresenter {
    void onStart();
    void hideLoading();
    void showPkResult(String url,int time,String rn);
    void showPkInfo(String rn, String from, String to);
    void onPkMessage(PKMessageBean bean);
    void hidePkPanel();
    void dismissPkDialog();
}
