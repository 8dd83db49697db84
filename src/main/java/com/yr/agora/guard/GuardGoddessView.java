package com.yr.agora.guard;

import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.mvp.IView;

/**
 * 守护女神View接口
 */
public interface GuardGoddessView extends IView {

    /**
     * 展示个人粉丝团主页
     * @param bean
     */
    void showFansMainPage(FansMainPageRespBean bean);

}
