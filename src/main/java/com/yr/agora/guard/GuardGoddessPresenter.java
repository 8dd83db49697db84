package com.yr.agora.guard;

import com.yr.base.mvp.IPresenter;

/**
 * 守护女神Presenter
 */
public interface GuardGoddessPresenter extends IPresenter {

    /**
     * 退出粉丝团
     */
    void quitGuard(String anchorId);

    /**
     * 加载个人粉丝团主界面
     */
    void loadFansMainPage(String anchorId);
}
