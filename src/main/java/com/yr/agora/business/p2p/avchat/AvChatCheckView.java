/*
 * View contract for the call check: a status display used when a non-goddess user lacks balance,
 * and tips with suggested goddesses when a call is refused.
 */
package com.yr.agora.business.p2p.avchat;

import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.base.mvp.IView;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;

/**
 * 音视频聊天检查View接口
 */

public interface AvChatCheckView extends IView {

    void showStatus(LinkOrigin origin, int status);

    void showTipsWithGoddesses(String tips, ArrayList<CheckCanAvChatResBean.GoddessInfo> goddessList);

}
