/*
 * Static helpers that each open one in-app screen. Each one asks the shared Router for a request
 * on a fixed route URI, puts typed extras under fixed keys, and starts navigation with
 * go(context). No state is kept between calls.
 */
package com.yr.makefriend;

import android.content.Context;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

public class MakeFriendRouter {

    public static void openDynamicImageShow(Context context, int position, int dynamicType, int dynamicId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_image_show");
        request.putInt("index", position);
        request.putInt("type", dynamicType);
        request.putInt("id", dynamicId);
        request.go(context);
    }

    /**
     * Builds the same request as openPersonalCenterByUid: same route, same uid key. Either method
     * reaches the same screen.
     */
    public static void openPersonalCenter(Context context, String uid) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        request.putString("uid", uid);
        request.go(context);
    }

    public static void openPersonalCenterByUid(Context context, String uid) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        request.putString("uid", uid);
        request.go(context);
    }
    public static void openBeMizuVip(Context context) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
        // The origin extras are fixed at 1 and 0, so callers of this method cannot supply their
        // own values.
        request.putInt("origin", 1);
        request.putInt("origin_id", 0);
        request.go(context);
    }

    public static void openP2pChat(Context context, String imId) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
        request.putString("user_im_id", imId);
        request.go(context);
    }

    /**
     * currentPosition is stored under the key "type" here, while openDynamicImageShow puts its
     * position under "index".
     */
    public static void openDynamicVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData dynamicData,int currentPosition) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_voide_show");
        request.putSerializable("data", dynamicData);
        request.putInt("type",currentPosition);
        request.go(context);
    }
}
