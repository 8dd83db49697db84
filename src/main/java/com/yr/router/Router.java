/*
 * Resolves app URLs against a route table read from an asset JSON file and starts the mapped
 * activity. createRequest, or build, turns a URL into a RouteRequest. http(s) URLs pass through
 * without a route item; other URLs must match an entry's host and full path, or they get an empty
 * request with no URI. navigate then consults the optional interceptor and sends web URLs to the
 * browser. Otherwise it opens the not-found page for empty or unknown targets, checks required
 * wildcard parameters, copies extras and query values into the intent and starts it. init must run
 * before getInstance, since the single instance is only set there.
 */
package com.yr.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yr.router.builder.RouteItem;
import com.yr.router.builder.RouteRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Router {

    private static Router instance;
    private Context appContext;
    /**
     * Maps the first path segment of a URL to its candidate items. It is null when the asset could
     * not be read or parsed, and then every non-web lookup returns an empty request.
     */
    private Map<String, List<RouteItem>> routes;
    // 路由拦截器
    private RouteInterceptor interceptor;

    public Router(Context context) {
        this.appContext = context.getApplicationContext();
        loadRouteTable();
    }

    public static void init(Context context) {
        instance = new Router(context);
    }


    private void loadRouteTable() {
        routes = RouterUtils.loadRouteTable(appContext, "router_class_list.json");
    }

    public static Router getInstance() {
        return instance;
    }

    private Map<String, String> getWildcardParams(Uri uri) {
        String query = uri.getQuery();
        Map<String, String> params = null;
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        Set<String> queries = uri.getQueryParameterNames();
        if (queries != null && queries.size() > 0) {
            params = new HashMap<>();
            Iterator<String> iterator = queries.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = uri.getQueryParameter(name);
                if (name.startsWith("*")) {
                    params.put(name.substring(1), value);
                }
            }
        }
        return params;
    }


    /**
     * 保证url请求的地址存在于路由表中
     *
     * @return routeRequest不为空
     */
    public RouteRequest createRequest(String url) {
        // Web URLs skip the table and carry no route item; navigate checks the same prefix before
        // it reads the item.
        if (url.startsWith("http")) {
            // https or http
            // open in browser
            return new RouteRequest(Uri.parse(url), null);
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        String host = uri.getHost();
        String pathTopic = null;
        if (segments != null && segments.size() > 0) {
            pathTopic = segments.get(0);
        }

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(pathTopic)) {
            return RouteRequest.empty();
        }
        List<RouteItem> routeItems = null;
        if (routes != null) {
            routeItems = routes.get(pathTopic);
        }
        if (routeItems == null || routeItems.isEmpty()) {
            return RouteRequest.empty();
        }

        for (RouteItem routeItem : routeItems) {
            Uri routeItemUri = Uri.parse(routeItem.url);
            String host1 = routeItemUri.getHost();
            String path1 = routeItemUri.getPath();
            if (host.equals(host1) && uri.getPath().equals(path1)) {
                return new RouteRequest(uri, routeItem);
            }
        }
        return RouteRequest.empty();
    }

    /**
     * Same lookup as createRequest.
     */
    public RouteRequest build(String url) {
        return createRequest(url);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
     * startActivity throws.
     */
    private void openNotFoundPage(Context context) {
        Intent intent = new Intent(appContext, PageNotFoundActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void route(Context context, RouteRequest request) {
        // Passes request code 0, so from an Activity this starts for a result, unlike
        // RouteRequest.go, which passes -1.
        navigate(context, request, 0, null);
    }

    public void navigate(Context context, RouteRequest request, int reqCode, RouteCallback callback) {
        // Runs before the null check, so the interceptor may receive a null request.
        if (interceptor != null && interceptor.intercept(request)) {
            // 已被拦截器拦截不进行默认跳转
            return;
        }
        // A null context falls back to the application context, which later forces
        // FLAG_ACTIVITY_NEW_TASK.
        Context ctx = context == null ? appContext : context;
        if (request == null || request.getUri() == null) {
            if (callback != null) {
                callback.onFail(request);
            }
            openNotFoundPage(ctx);
            return;
        }
        String uriStr = request.getUri().toString();
        if (uriStr.startsWith("http")) {
            // https or http
            // open in browser
            RouterUtils.openInBrowser(ctx, uriStr);
            if (callback != null) {
                callback.onSuccess(request);
            }
            return;
        }

        // jump to activity
        String aClass = request.getItem().activityClass;
        Intent intent = null;
        try {
            // Only requests with a matched route item reach here, since web requests returned
            // above and empty ones have no URI. An unknown class name counts as a failure and
            // opens the not-found page.
            intent = new Intent(ctx, Class.forName(aClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(request);
            }
            openNotFoundPage(ctx);
            return;
        }

        // -1 means no flags were set on the request
        int flags = request.getFlags();
        boolean ctxIsActivity = ctx instanceof Activity;
        if (!ctxIsActivity) {
            // Example: flags of -1 from a Service context become FLAG_ACTIVITY_NEW_TASK alone, and
            // flags set by the caller get it OR'ed in. From an Activity with -1, setFlags is
            // skipped and the intent keeps its defaults.
            flags = (flags != -1) ? (flags | Intent.FLAG_ACTIVITY_NEW_TASK) : Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        if (flags != -1) {
            intent.setFlags(flags);
        }

        // restore extras from request
        intent.putExtras(request.getExtras());
        // obtain query parameters from String
        Map<String, String> queryParams = getQueryParams(request.getUri());

        // obtain wildcard parameters from item url
        Map<String, String> wildcardParams = getWildcardParams(Uri.parse(request.getItem().url));
        // if lack of wildcard params -> show tips to user
        if (wildcardParams != null && wildcardParams.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = wildcardParams.entrySet();
            for (Map.Entry<String, String> param : entrySet) {
                // A wildcard key is satisfied by a non-empty query value of the request URI or by
                // a non-empty String extra. Otherwise a toast is shown, onFail runs and nothing is
                // started.
                if ((queryParams == null || TextUtils.isEmpty(queryParams.get(param.getKey()))) && TextUtils.isEmpty(request.getExtras().getString(param.getKey()))) {
                    // 缺少通配符参数
                    RouterUtils.showToast(ctx, ctx.getString(R.string.router_lack_params));
                    if (callback != null) {
                        callback.onFail(request);
                    }
                    return;
                }
            }
        }

        // set query params
        if (queryParams != null && queryParams.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = queryParams.entrySet();
            for (Map.Entry<String, String> param : entrySet) {
                // Added after putExtras, so a query value replaces an extra with the same key.
                intent.putExtra(param.getKey(), param.getValue());
            }
        }

        // start activity
        if (ctxIsActivity) {
            Activity act = (Activity) ctx;
            // RouteRequest.go passes -1 for a plain start; 0 or more asks for a result.
            if (reqCode >= 0) {
                act.startActivityForResult(intent, reqCode);
            } else {
                act.startActivity(intent);
            }
            // set custom activity transition animation
            if (request.getEnterAnim() > 0 && request.getExitAnim() > 0) {
                act.overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
            }
        } else {
            ctx.startActivity(intent);
        }
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    /**
     * Maps each query name to its first value, or returns null when the URI has no query.
     */
    private Map<String, String> getQueryParams(Uri uri) {
        String query = uri.getQuery();
        Map<String, String> params = null;
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        Set<String> queries = uri.getQueryParameterNames();
        if (queries != null && queries.size() > 0) {
            params = new HashMap<>();
            Iterator<String> iterator = queries.iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
        }
        return params;
    }
}
