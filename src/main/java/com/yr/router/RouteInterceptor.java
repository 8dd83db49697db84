/*
 * Returning true from intercept makes Router.navigate stop before any default navigation.
 */
package com.yr.router;

import com.yr.router.builder.RouteRequest;

public interface RouteInterceptor {
    public boolean intercept(RouteRequest request);
}
