/*
 * Contract for loading an anchor's fans club rank list by anchor id.
 */
package com.yr.agora.guard.fans.rank;

import com.yr.base.mvp.IPresenter;

public interface FansRankPresenter extends IPresenter {

    void loadRankList(String anchor_id);
}
