/*
 * Operations the invitation screen asks of its presenter: load the invite details, reject it, or
 * accept it.
 */
package com.yr.agora.business.goddess;

import com.yr.base.mvp.IPresenter;

public interface GoddessPresenter extends IPresenter {

    void loadInviteInfo(int callType, String fromYunxinAccid);

    void rejectInvite(int callType, String fromYunxinAccid, String myYunxinAccid);

    void acceptInvite(int callType, String fromYunxinAccid, String extraJson, String from);
}
