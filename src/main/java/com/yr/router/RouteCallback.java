/*
 * Reports whether Router.navigate opened a request or failed to.
 */
package com.yr.router;

import com.yr.router.builder.RouteRequest;

public interface RouteCallback {

    void onSuccess(RouteRequest request);

    void onFail(RouteRequest request);
}
