/*
 * An input-panel action that starts an audio or video chat with the session peer. On a tap,
 * onClick first requires the peer's cached profile to hold an Integer "user_id" extension, then
 * reads the current user's goddess flag from UserSession. Flagged users only send an invite
 * message through MsgApi. Other users report a tracking event and are routed to the p2p chat
 * screen with the call type, the tracking page id and the peer's numeric id. Both paths read the
 * peer's id again from the same cache.
 */
package com.yr.messagecenter.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ToastUtil;
import com.yr.user.UserSession;

public class AVChatAction extends BaseAction {

  /**
   * Fixed by the constructor; it picks the icon, the label, the invite code and the route's call
   * type.
   */
  private AVChatType avChatType;
  /**
   * Refreshed from UserSession on every tap, just before it chooses the path.
   */
  private boolean isGoddess;

  public AVChatAction(AVChatType avChatType) {
    // AUDIO gets the audio icon and label, and every other type, VIDEO included, gets the video
    // ones.
    super(avChatType == AVChatType.AUDIO ? R.drawable.msgcenter_plus_audio_chat_selector :
            R.drawable.msgcenter_plus_video_chat_selector,
        avChatType == AVChatType.AUDIO ? R.string.msgcenter_input_panel_audio_call :
            R.string.msgcenter_input_panel_video_call);
    this.avChatType = avChatType;
  }

  /**
   * Sends an invite message instead of ringing. getValue() 1 is sent as 2, any other value as 1.
   * onClick has checked that the peer's user info carries an Integer "user_id" extension.
   */
  private void sendInviteAVChatMsg() {
    MsgApi
        .sendInviteAVChatMsg(avChatType.getValue() == 1 ? 2 : 1,
            String.valueOf(
                ((Integer) NIMClient.getService(UserService.class).getUserInfo(getAccount())
                    .getExtensionMap()
                    .get("user_id")).intValue()))
        .map(RespTransformers.dataCheck())
        .subscribe(new ResultObserver<Void>(null) {
          @Override
          public void handleResult(Void aVoid) {

          }

          // Failures show only the server message as a toast, and success changes nothing on
          // screen.
          @Override
          public void handleException(Throwable e, String code, String message) {
            ToastUtil.showToast(AVChatAction.this.getActivity(), message);
          }
        });
  }

  @Override public void onClick() {
    // Both ways read the peer's Integer "user_id"; without a cached profile holding it the tap
    // does nothing.
    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(getAccount());
    if (userInfo == null || userInfo.getExtensionMap() == null
        || !(userInfo.getExtensionMap().get("user_id") instanceof Integer)) {
      return;
    }
    isGoddess = UserSession.getInstance(getActivity()).getUserInfo().isGoddess();
    // Goddess users never open the call screen themselves and only send the invite.
    if (isGoddess) {
      sendInviteAVChatMsg();
    } else {
      if (avChatType == AVChatType.VIDEO) {
        // Each branch reports its own tracking page and passes that page's id on as the route's
        // "attach" string.
        EventReporter.reportEvent(EventPage.Action, TrackPage.xx_xx_ltyspclick);
        startAudioVideoCall(avChatType, TrackPage.xx_xx_ltyspclick.getPageId());
      } else {
        EventReporter.reportEvent(EventPage.Action, TrackPage.xx_x_ltyyyclick);
        startAudioVideoCall(avChatType, TrackPage.xx_x_ltyyyclick.getPageId());
      }
    }
  }

  public void startAudioVideoCall(AVChatType avChatType, String attach) {
    // VIDEO maps to 1 and any other type to 2, so the starting value of 1 survives only for VIDEO.
    int callType = 1;//视频
    if (avChatType == AVChatType.VIDEO) {
      callType = 1;
    } else {
      callType = 2;//音频
    }
    // The unboxing relies on the instanceof check made in onClick, so any other caller must make
    // sure the cached profile holds an Integer "user_id".
    int remote = ((Integer) NIMClient.getService(UserService.class).getUserInfo(getAccount())
        .getExtensionMap().get("user_id")).intValue();
    RouteRequest routeRequest =
        Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/p2p_av_chat");
    routeRequest.putInt("type", callType);
    routeRequest.putInt("from", 1);
    routeRequest.putString("attach", attach);
    routeRequest.putInt("remote_uid", remote);
    routeRequest.go(getActivity());
  }
}
