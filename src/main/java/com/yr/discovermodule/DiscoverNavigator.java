/*
 * Static helpers that open discover-related screens. Two of them build explicit Intents for
 * activities in this module and start them directly. The others ask the shared Router for a
 * request by route string, attach typed parameters, and call go(context) to launch. Each helper
 * only starts navigation and returns nothing, so the extra keys written here must match the ones
 * the receiving screen reads.
 */
package com.yr.discovermodule;

import android.content.Context;
import android.content.Intent;

import com.yr.discovermodule.discover.child.DynamicListImageShowActivity;
import com.yr.discovermodule.discover.child.VideoShowActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

/**
 * 发现相关的路由
 */

public class DiscoverNavigator {

    /**
     * 动态图片列表
     *
     * @param context
     * @param index      点击图片的索引
     * @param type       动态类型
     * @param dynamic_id 动态id
     */
    public static void openDynamicImageList(Context context, int index, int type, int dynamic_id) {
        // The explicit intent bypasses the router and targets the image viewer class directly; the
        // clicked index, dynamic type and dynamic id travel as int extras under "index", "type"
        // and "id".
        Intent intent = new Intent(context, DynamicListImageShowActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("id", dynamic_id);
        context.startActivity(intent);
    }

    /**
     * 我的动态页面
     *
     * @param context
     */
    public static void openMyDynamic(Context context) {
        // No parameters are attached; the route string alone selects the screen.
        Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/public_my_dynamic").go(context);
    }

    /**
     * 我的小视频页面
     *
     * @param context
     */
    public static void openMySmallVideo(Context context) {
        Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/public_my_small_video").go(context);
    }

    /**
     * 打开个人详情
     *
     * @param context
     */
    public static void openPersonalCenter(Context context, String uid) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        // The uid is sent as a string extra, so callers holding a numeric id must convert it
        // first.
        request.putString("uid", uid);
        request.go(context);
    }

    public static void openVideoList(Context context, ArrayList<RecommendVideo> data, int page, int index) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/voide_list_show");
        request.putInt("page", page);
        request.putInt("index", index);
        // The list is attached as a Serializable extra, so every RecommendVideo it holds must
        // itself be serializable when the request is built into extras; page and index go along as
        // ints.
        request.putSerializable("ARRAYLIST", data);
        request.go(context);
    }

    public static void openAllComments(Context context, int type, int id) {
        // The comment target is identified by the int pair of type and id.
        RouteRequest build = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
        build.putInt("type", type);
        build.putInt("id", id);
        build.go(context);
    }

    /**
     * 观看视频动态
     *
     * @param context
     * @param userDynamicData
     * @param index
     */
    public static void openVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData userDynamicData, int index) {
        Intent intent = new Intent(context, VideoShowActivity.class);
        // The whole dynamic object goes into the intent as one extra. The index argument is stored
        // under the key "type", so the receiving activity reads it by that key.
        intent.putExtra("data", userDynamicData);
        intent.putExtra("type", index);
        context.startActivity(intent);
    }

    /**
     * P2P通信chat
     *
     * @param context
     * @param userImId
     */
    public static void openP2pChat(Context context, String userImId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
        request.putString("user_im_id", userImId);
        request.go(context);
    }

    /**
     * P2P通信 视频语音Chat
     *
     * @param context
     */
    public static void openP2pAvChat(Context context, int type, int remoteUid) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
        // The call kind and the remote user's numeric id are passed as ints; this helper does not
        // check either value.
        request.putInt("type", type);
        request.putInt("remote_uid", remoteUid);

        request.go(context);
    }

    /**
     * 充值
     *
     * @param context
     * @param origin
     * @param originId
     */
    public static void openRecharge(Context context, LinkOrigin origin, int originId) {
        RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
        // The origin is converted to its type string here, so a null origin throws
        // NullPointerException before any navigation happens.
        request.putString("origin", origin.getType());
        request.putInt("origin_id", originId);
        request.go(context);
    }

    /**
     * 首充弹窗
     *
     * @param context
     */
    public static void openFirstRecharge(Context context) {
        // Opens the first-recharge screen through the router with no parameters attached.
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge");
        request.go(context);
    }

}
