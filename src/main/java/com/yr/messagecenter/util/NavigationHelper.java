/*
 * Static shortcuts that open other screens. Most methods build a Router request from a fixed route
 * URI, attach the caller's values as string-keyed extras, and launch it with go(context). The two
 * picture viewers instead call the target Activity's own start method. Nothing is kept between
 * calls, and each method creates its own RouteRequest. A value reaches the target only under the
 * key written here, so the receiving screen must read the same key names.
 */
package com.yr.messagecenter.util;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity2;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.usermanager.model.CustomMedalListBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

public class NavigationHelper {

    /**
     * Opens the one-to-one chat for the given IM account id, sent under the key "user_im_id".
     */
    public static void toP2PSessionActivity(Context context, String user_im_id) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
        routeRequest.putString("user_im_id", user_im_id);
        routeRequest.go(context);
    }

    /**
     * Skips the router and hands the message straight to the viewer's start method; the snap-chat
     * viewer below works the same way.
     */
    public static void toWatchMessagePictureActivity(Context context, IMMessage message) {
        WatchMessagePictureActivity.start(context, message);
    }
    public static void toWatchSnapChatPictureActivity2(Context context, IMMessage message) {
        WatchSnapChatPictureActivity2.start(context, message);
    }

    public static void toGlobalMedalDialogActivity(Context context, CustomMedalListBean rewardMedalInfo){

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/global_medal_dialog");
        routeRequest.putSerializable("data",rewardMedalInfo);
        routeRequest.go(context);
    }

    /**
     * Voice and video incoming calls share one route and differ only in "type": 0 here for voice
     * and 1 in the video variant below. Both send the call data under "receive_call_info_data".
     */
    public static void toReceiveP2PVoiceChatActivity(Context context, AgoraCallInfoData callInfoData) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/receive_p2p_av_chat");
        routeRequest.putInt("type", 0);
        routeRequest.putSerializable("receive_call_info_data", callInfoData);
        routeRequest.go(context);
    }

    public static void toReceiveP2PVideoChatActivity(Context context, AgoraCallInfoData callInfoData) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/receive_p2p_av_chat");
        routeRequest.putInt("type", 1);
        routeRequest.putSerializable("receive_call_info_data", callInfoData);
        routeRequest.go(context);
    }

    /**
     * indexType is forwarded unchanged as "type", and teamId goes out under the key "call_ext", so
     * the receiver must look for it under that name.
     */
    public static void toGoddessInvitationActivityIndex(Context context, int indexType,String from_yunxin_accid,String teamId) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/goddess_invitation");
        routeRequest.putInt("type", indexType);
        routeRequest.putString("from_yunxin_accid", from_yunxin_accid);
        routeRequest.putString("call_ext", teamId);
        routeRequest.go(context);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if the hang-up screen is already in the task, the
     * Activities above it are closed rather than a second copy being stacked on top; the call-out
     * variant below does the same.
     */
    public static void toHangUpCallInInfoActivity(Context context, String jsonData) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/hang_up_by_call_in");
        routeRequest.putString("data", jsonData);
        routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        routeRequest.go(context);
    }

    public static void toHangUpCallOutInfoActivity(Context context, String jsonData) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/hang_up_by_call_out");
        routeRequest.putString("data", jsonData);
        routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        routeRequest.go(context);
    }

    /**
     * The whole list travels under "ARRAYLIST", with page and index as separate ints, so the
     * receiver gets every item and not just the selected one.
     */
    public static void toVideoListShow(Context context, ArrayList< RecommendVideo > dataList, int page, int index) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/voide_list_show");
        routeRequest.putInt("page", page);
        routeRequest.putInt("index", index);
        routeRequest.putSerializable("ARRAYLIST", dataList);
        routeRequest.go(context);
    }

    public static void toVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData data ,int type) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_voide_show");
        routeRequest.putInt("type", type);
        routeRequest.putSerializable("data", data);
        routeRequest.go(context);
    }

    /**
     * Only ints are sent: the position argument goes out under "index", alongside type and id, and
     * no image data is attached.
     */
    public static void toDynamicImageShow(Context context, int position, int type, int id) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_image_show");
        routeRequest.putInt("index", position);
        routeRequest.putInt("type", type);
        routeRequest.putInt("id", id);
        routeRequest.go(context);
    }

    public static void toUserHomepageActivity(Context mActivity, String uid) {

        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        routeRequest.putString("uid", uid);
        routeRequest.go(mActivity);
    }
}
