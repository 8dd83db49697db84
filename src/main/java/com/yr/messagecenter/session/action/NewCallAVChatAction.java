/*
 * AVChatAction subclass whose tap places a call directly with the type given at construction.
 */
package com.yr.messagecenter.session.action;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * Input-panel action that calls the peer back: it dials at once with the given type, whatever
 * the user's goddess status.
 */
public class NewCallAVChatAction extends AVChatAction {

  /**
   * Kept here so that onClick can pass the same type the base was built with.
   */
  private AVChatType avChatType;

  public NewCallAVChatAction(AVChatType avChatType) {
    super(avChatType);
    this.avChatType = avChatType;
  }

  @Override public void onClick() {
    // The second argument is passed as an empty string.
    startAudioVideoCall(avChatType, "");
  }
}
