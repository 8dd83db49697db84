/*
 * Turns NIM custom notifications into app actions. The top-level "type" in the JSON content picks
 * one branch. Each branch does one of these: opens a call or hang-up screen over the activity in
 * front, starts an automatic call through the router, updates fields of the user info held by
 * UserSession, opens a medal dialog, or posts a living-info event on EventBus. Payloads come
 * either from the nested "data" object or from the top-level "data" text, and Gson parses them
 * into beans. Any exception thrown while parsing or dispatching is caught and logged, so a bad
 * notification ends only its own call.
 */
package com.yr.messagecenter.msgreceive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.event.MyLivingInfo;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.LogUtil;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.CustomMedalListBean;
import com.yr.usermanager.model.UserInfo;
import com.yr.user.UserSession;

import org.greenrobot.eventbus.EventBus;

public class CustomNotificationReceiveObserver implements Observer<CustomNotification> {
    /**
     * Used for UserSession lookups and to launch the medal dialog, which does not depend on a
     * foreground activity.
     */
    private Context mContext;
    public CustomNotificationReceiveObserver(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void onEvent(CustomNotification message) {
        // A null notification is ignored.
        if (message==null) {
            return;
        }
        String content = message.getContent();
        // Only the auto-call branch reads this, to ask whether the call UI may appear for this
        // session.
        String SessionId=message.getSessionId();
        try {
            // Content that is not valid JSON throws here into the catch block below, so nothing
            // else runs.
            JSONObject json = JSON.parseObject(content);
            // A notification without a "type" key is dropped silently.
            if (!json.containsKey("type")) {
                return;
            }
            int actionType = json.getIntValue("type");
            // The call, settlement, auto-call and medal-status branches read this nested object.
            // The chat-frame, level, get-medal and living-top branches instead read the top-level
            // "data" as raw text for Gson.
            JSONObject data = json.getJSONObject("data");
            if (actionType == CustomerNotificationMsgType.AVCHAT_INVITED_BY_API.getType()) {
                // The inner "type" later chooses between the video screen and the voice screen.
                if (data.containsKey("type")) {
                    AgoraCallInfoData agoraCallInfoData=null;
                    if (data.containsKey("data")) {
                        // The call details sit one level deeper, as text under data.data, and Gson
                        // parses them.
                        String dataStr = data.getString("data");
                         agoraCallInfoData = new Gson().fromJson(dataStr, AgoraCallInfoData.class);
                    }
                    // Without parsed call details no screen is opened, even if the inner type is
                    // present.
                    if (null!=agoraCallInfoData) {
                        //主播通过后台发起视频聊天请求
                        if (!ActivityStatusHelper.currentActivityIfAllowCallVideoChat(agoraCallInfoData.getYunxin_accid())) {
                            //如果当前不该弹出通话界面
                            return;
                        }

                        // The incoming-call screen starts from whatever activity is in front; if
                        // none is shown, the call is not presented.
                        Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
                        if (currentShowActivity == null) {
                            return;
                        }
                        // Any inner type other than AV_CHAT_TYPE_VIDEO, including a missing one,
                        // opens the voice screen.
                        if (data.getIntValue("type") == MiAvChatRefuseAttachment.AV_CHAT_TYPE_VIDEO) {
                            NavigationHelper.toReceiveP2PVideoChatActivity(currentShowActivity, agoraCallInfoData);
                        } else {
                            NavigationHelper.toReceiveP2PVoiceChatActivity(currentShowActivity, agoraCallInfoData);
                        }
                    }

                }
            }else if (actionType==CustomerNotificationMsgType.AVCHAT_SETTLEMENT_MONEY_BY_API.getType()){
                // The nested "data" text is passed unparsed to the hang-up screen, which reads it
                // itself.
                if (data.containsKey("data")) {
                    //主播通过后台结束聊天
                    String endChatDataStr=data.getString("data");
                    Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
                    if (currentShowActivity == null) {
                        return;
                    }
                    // fastjson gives 0 for a missing "caller", so only an explicit 1 opens the
                    // outgoing-call summary; 0, 2 or absent all open the incoming-call summary.
                    int caller = data.getIntValue("caller");
                    if (caller ==1) {
                        //主叫方结束通话
                        NavigationHelper.toHangUpCallOutInfoActivity(currentShowActivity, endChatDataStr);
                    }else{
                        //被叫方结束通话
                        NavigationHelper.toHangUpCallInInfoActivity(currentShowActivity, endChatDataStr);
                    }

                }
            }else if (actionType==CustomerNotificationMsgType.AVCHAT_AUTO_CALL.getType()){
                //自动拨打电话
                if (data.containsKey("uid")) {
                    // Unlike the invite branch, the foreground activity is checked first, and the
                    // permission check uses the notification's session id rather than an id from
                    // the payload.
                    Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
                    if (currentShowActivity == null) {
                        return;
                    }
                    if (!ActivityStatusHelper.currentActivityIfAllowCallVideoChat(SessionId)) {
                        //如果当前不该弹出通话界面
                        return;
                    }
                    // "uid" must be decimal integer text; anything else makes Integer.parseInt
                    // throw, the catch block logs it, and no call starts.
                    String uid = data.getString("uid");
                    // The router request carries the call type, the remote uid and an auto-call
                    // flag to the call screen, which starts from the foreground activity.
                    RouteRequest request=Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    request.putInt("type",1);
                    request.putInt("remote_uid",Integer.parseInt(uid));
                    request.putInt("auto_type",2);
                    request.go(currentShowActivity);
                    LogUtil.d(data.toString()+"自动拨打");
                }
            }else if (actionType==CustomerNotificationMsgType.CHAT_FRAME.getType()){
                // Replaces the chat frame on the user info returned by UserSession with the parsed
                // top-level payload.
                if (json.containsKey("data")) {
                    String Chatdata = json.getString("data");
                    ChatFrameBean chatFrame = new Gson().fromJson(Chatdata, ChatFrameBean.class);
                    UserSession.getInstance(mContext).getUserInfo().setChat_frame(chatFrame);
                }
            } else if (actionType==CustomerNotificationMsgType.CHAT_MEDAL_STATUS.getType()){
                // A missing "status" leaves the medal untouched. Status 1 with an "image" sets
                // that image. Status 1 without an image, or any other status, clears it to an
                // empty string.
                if (data.containsKey("status")) {
                    if (data.getIntValue("status")==1 && data.containsKey("image")){
                        String image = data.getString("image");
                        UserSession.getInstance(mContext).getUserInfo().setUser_medal(image);
                    }else {
                        UserSession.getInstance(mContext).getUserInfo().setUser_medal("");
                    }
                }
            }else if (actionType==CustomerNotificationMsgType.USER_LEVEL_UPDATE.getType()){
                if (json.containsKey("data")) {
                    String dataLevelStr = json.getString("data");
                    // Only non-empty grades are copied. For example, a payload carrying only
                    // user_grade updates that grade and leaves anchor_grade as it was.
                    UserInfo userInfo = new Gson().fromJson(dataLevelStr, UserInfo.class);
                    if (!TextUtils.isEmpty(userInfo.getAnchor_grade())){
                        UserSession.getInstance(mContext).getUserInfo().setAnchor_grade(userInfo.getAnchor_grade());
                    }
                    if (!TextUtils.isEmpty(userInfo.getUser_grade())){
                        UserSession.getInstance(mContext).getUserInfo().setUser_grade(userInfo.getUser_grade());
                    }
                }
            } else if (actionType== CustomerNotificationMsgType.CHAT_GET_MEDAL.getType()){
                // This branch reads the top-level "data" without a containsKey check and opens the
                // dialog from mContext, not from the foreground activity.
                String msgGetMedalStr = json.getString("data");
                CustomMedalListBean medalListBean = new Gson().fromJson(msgGetMedalStr, CustomMedalListBean.class);
                    NavigationHelper.toGlobalMedalDialogActivity(mContext,medalListBean);
            }

            else if (actionType== CustomerNotificationMsgType.MAIN_LIVING_TOP.getType()){

                if (json.containsKey("data")) {
                    String msgGetMedalStr = json.getString("data");
                    MyLivingInfo MyLivingInfodata = new Gson().fromJson(msgGetMedalStr, MyLivingInfo.class);
                    // The event is posted only when an anchor list exists with at least one entry;
                    // an empty or absent list posts nothing.
                    if (MyLivingInfodata!=null&&MyLivingInfodata.getAnchor()!=null&&MyLivingInfodata.getAnchor().size()>0){
                        EventBus.getDefault().post(MyLivingInfodata);
                    }
                }
            }

        } catch (Exception e){
            // Only the exception's text is logged; nothing is rethrown, so the SDK observer keeps
            // running.
            LogUtil.e(CustomNotificationReceiveObserver.class.getSimpleName(),e.toString());
        }
    }


}
