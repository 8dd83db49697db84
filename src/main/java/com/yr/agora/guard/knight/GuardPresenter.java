package com.yr.agora.guard.knight;

import com.yr.base.mvp.IPresenter;

/**
 * loadClubs fetches the clubs of one type (2, the guard levels). The level passed to joinGuard is
 * sent back to listeners on success.
 */
public interface GuardPresenter extends IPresenter {

    /**
     * 获取俱乐部列表
     */
    void loadClubs(String type);

    /**
     * 加入守护俱乐部
     */
    void joinGuard(String anchorId, int id, int priceId,int level);
}
