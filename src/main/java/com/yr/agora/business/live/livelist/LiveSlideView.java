/*
 * Callbacks the slide presenter uses to hand slide data and room tasks to the screen.
 */
package com.yr.agora.business.live.livelist;

import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface LiveSlideView extends IView {

    void showLiveSlide(LiveSlideBean liveSlideBean);

    void showRoomTasks(List<LiveTaskBean> liveTaskBeans);
}
