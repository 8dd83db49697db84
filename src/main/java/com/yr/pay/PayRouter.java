/*
 * Static helpers that build router requests to fixed URIs, attach extras and start navigation from
 * the given context.
 */
package com.yr.pay;

import android.content.Context;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

public class PayRouter {

    public static void openRecharge(Context context, int from,int source_type) {
        RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
        // The from and source_type arguments travel as the int extras origin and origin_id.
        request.putInt("origin", from);
        request.putInt("origin_id", source_type);
        request.go(context);
    }

    public static void openHome(Context context) {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index");
        request.putString("tab_type", "LIVE");
        request.go(context);
    }

}
