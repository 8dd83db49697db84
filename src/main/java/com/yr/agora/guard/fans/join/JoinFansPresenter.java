package com.yr.agora.guard.fans.join;

import com.yr.base.mvp.IPresenter;

public interface JoinFansPresenter extends IPresenter {

    /**
     * Fetches the club and price options of one club type (1, the fans club).
     */
    void loadJoinInfo(String type);

    /**
     * club_id and price_id come from the ids in JoinClubBean data.
     */
    void joinClub(String anchor_id, int club_id, int price_id);
}
