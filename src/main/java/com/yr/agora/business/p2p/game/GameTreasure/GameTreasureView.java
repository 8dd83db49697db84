/*
 * Callbacks the presenter calls on the screen: loading and error states, lottery data, open
 * results keyed by box index, and a reset to idle animations.
 */
package com.yr.agora.business.p2p.game.GameTreasure;

import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.base.mvp.IView;

public interface GameTreasureView extends IView {
    void showOpenResult(int box_index, TreasureGiftBean result);

    void showLotteryData(GameTreasureLotteryBean data);

    void showInitError(String string);

    void playIdleAnimations();

    void hideInitLoading();

    void showInitLoading();
}
