/*
 * Callbacks the presenter uses to fill the invitation screen and to offer a recharge.
 */
package com.yr.agora.business.goddess;

import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.base.mvp.IView;
import com.yr.user.type.LinkOrigin;

public interface GoddessView extends IView {

    void showInviteInfo(GetToInviteInfoRespBean respBean);

    void showRechargeDialog(LinkOrigin origin, int recommendAmount);
}
