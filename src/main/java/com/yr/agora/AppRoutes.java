/*
 * Opens app pages through the router. Each method builds a request for a fixed page URI, attaches
 * the ids or flags that page needs as named extras, and calls go with the given context to
 * navigate. The methods are static and keep no state, and each extra key has to match the name the
 * target page reads.
 */
package com.yr.agora;

import android.content.Context;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

public class AppRoutes {

    /**
     * 跳到首充页面
     */
    public static void openFirstRecharge(Context context) {
        // No extras are attached here, so the URI alone selects the page; the luck-user recharge
        // route works the same way.
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge");
        request.go(context);
    }

    /**
     * 跳到幸运用户充值页面
     */
    public static void openLuckUserRecharge(Context context) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/luck_user_recharge");
        request.go(context);
    }


    /**
     * 跳到用户举报页面
     */
    public static void openUserReport(Context context, String userId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/report");
        // Extras have to be put before go, which sends the request; the personal-center route uses
        // the same uid key.
        request.putString("uid", userId);
        request.go(context);
    }


    /**
     * 直播间页面
     */
    public static void openLiveRoom(Context context, String recordId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
        request.putString("record_id", recordId);
        request.go(context);
    }


    /**
     * 个人中心
     */
    public static void openPersonalCenter(Context context, String userId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        request.putString("uid", userId);
        request.go(context);
    }


    /**
     * 充值页面
     */
    public static void openRecharge(Context context, int origin, int originId) {
        RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
        // Both ints are passed on exactly as given, with no range check here.
        request.putInt("origin", origin);
        request.putInt("origin_id", originId);
        request.go(context);
    }


    /**
     * 粉丝列表
     */
    public static void openFansList(Context context, String anchorId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/fanslist_manager");
        request.putString("anchor_id", anchorId);
        request.go(context);
    }

    /**
     * p2p聊天页面
     */
    public static void openP2pChat(Context context, String userImId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
        request.putString("user_im_id", userImId);
        request.go(context);
    }

    /**
     * 守护女神Dialog
     */
    public static void openGuardGoddessDialog(Context context, String anchor_id, boolean jump) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/guard_goddess_dialog");
        request.putBoolean("jump_to_guard", jump);
        request.putString("anchor_id", anchor_id);
        request.go(context);
    }
}
