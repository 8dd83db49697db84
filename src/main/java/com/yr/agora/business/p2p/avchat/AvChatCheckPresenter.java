/*
 * Presenter contract with one entry point that checks whether a call may start.
 */
package com.yr.agora.business.p2p.avchat;

import com.yr.base.mvp.IPresenter;

/**
 * 音视频聊天检查Presenter接口
 */

public interface AvChatCheckPresenter extends IPresenter {

    void checkCanAvChat(int type, int scene, int chatType, int fromSource, String remoteConfigs, String extendInfo);
}
