/*
 * Opens app screens through Router. Each method builds a RouteRequest for a fixed demoapp URI,
 * attaches int or string extras under fixed keys, and calls go with the caller's context; the
 * extras must be put before go.
 */
package com.yr.privatemodule;

import android.content.Context;

import com.yr.event.model.TrackPage;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

public class PrivateRouter {

    /**
     * 去开通魅力贵族的页面
     */
    public static void navigateToVipPage(Context context, int origin, int originId) {
        RouteRequest request = Router.getInstance()
                .createRequest("demoapp://m.demo.example/pay/be_vip");
        // origin and originId are passed through unchanged as the extras origin and origin_id.
        request.putInt("origin", origin);
        request.putInt("origin_id", originId);
        request.go(context);
    }

    /**
     * 跳转到用户的主页
     */
    public static void navigateToPersonalCenter(Context context, String uid) {
        RouteRequest request = Router.getInstance()
                .createRequest("demoapp://m.demo.example/user_info/personal_center");
        request.putString("uid", uid);
        request.go(context);
    }

    /**
     * 打开动态页面的照片
     */
    public static void openDynamicImage(Context context, int position, int type, int id) {
        RouteRequest request = Router.getInstance()
                .createRequest("demoapp://m.demo.example/discover/dynamic_image_show");
        request.putInt("index", position);
        request.putInt("type", type);
        request.putInt("id", id);
        request.go(context);
    }

    /**
     * 私信视频通话
     */
    public static void startP2pAvChat(Context context, int type, int remote_uid, TrackPage attach) {
        RouteRequest p2pAvChatRequest = Router.getInstance()
                .createRequest("demoapp://m.demo.example/av_chat/p2p_av_chat");
        p2pAvChatRequest.putInt("type", type);
        // from is fixed at 2 for every call of this method; type and remote_uid come from the
        // caller.
        p2pAvChatRequest.putInt("from", 2);
        // attach is dereferenced here, so a null TrackPage throws before any navigation happens.
        p2pAvChatRequest.putString("attach", attach.getPageId());
        p2pAvChatRequest.putInt("remote_uid", remote_uid);
        p2pAvChatRequest.go(context);
    }

    /**
     * Uses the same route and uid extra as navigateToPersonalCenter.
     */
    public static void openPersonalCenter(Context context, String uid) {
        RouteRequest request = Router.getInstance()
                .createRequest("demoapp://m.demo.example/user_info/personal_center");
        request.putString("uid", uid);
        request.go(context);
    }
}
