/*
 * Actions the treasure-box screen asks for: loading lottery data and opening a box.
 */
package com.yr.agora.business.p2p.game.GameTreasure;

import com.yr.base.mvp.IPresenter;

public interface GameTreasurePresenter extends IPresenter {
    void openBox(int liveScene, int selectedCount, String anchorId,int prizeId,int box_index);

    void loadLottery();
}
