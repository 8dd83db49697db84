/*
 * Actions the guard screen asks for: load the list, or join it.
 */
package com.yr.userinfo.business.personal.knight;

import com.yr.base.mvp.IPresenter;

public interface KnightPresenter extends IPresenter {

    void loadGuardList(String userId);

    void beKnight(String userId);

}
