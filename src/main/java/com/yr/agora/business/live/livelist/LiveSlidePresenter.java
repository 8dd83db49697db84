package com.yr.agora.business.live.livelist;

import com.yr.base.mvp.IPresenter;

/**
 * Description:直播上下滑动预览界面
 */
public interface LiveSlidePresenter extends IPresenter {

    /**
     * 加载直播详情预览页数据
     */
    void loadLiveSlide(String record_id);

    /**
     * 移出房间
     */
    void closeRecord(String record_id);

    /**
     * 加载房间关联任务
     */
    void loadRoomTasks(String room_id);

}
