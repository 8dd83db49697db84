/*
 * Contract for loading one anchor's medals into a MedalView.
 */
package com.yr.agora.dialog.medal;

import com.yr.base.mvp.IPresenter;

public interface MedalPresenter extends IPresenter {

    void loadMedals(String anchorId);
}
