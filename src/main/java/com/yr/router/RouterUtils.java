/*
 * Helpers for reading JSON assets with Gson, showing toasts and opening web pages. parseRouteTable
 * and loadJsonStringList read a whole stream into a string and parse it. They return null on any
 * exception, so callers must handle a missing table or list. loadRouteTable opens the route table
 * asset for Router, and isInWhiteList reloads its list asset on every call.
 */
package com.yr.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.router.builder.RouteItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RouterUtils {
    // from class file list
    public static Map<String, List<RouteItem>> parseRouteTable(InputStream stream) {
        Map<String, List<RouteItem>> results = null;
        try {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            String jsonStr = new String(bytes);
            //得到一个json的解析器
            Gson gson = new Gson();
            //Type表示声明类型
            Type type = new TypeToken<Map<String, List<RouteItem>>>() {
            }.getType();

            //json字符串得到map给泛型
            results = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static Map<String, List<RouteItem>> loadRouteTable(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // A missing asset makes open throw IOException, which is reported as null; parse
            // errors already come back as null from parseRouteTable.
            return parseRouteTable(am.open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centers the toast instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static List<String> loadJsonStringList(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream open = assetManager.open(fileName);
            byte[] bytes = new byte[open.available()];
            open.read(bytes);
            open.close();
            String jsonStr = new String(bytes);
            //得到一个json的解析器
            Gson gson = new Gson();
            //Type表示声明类型
            Type typeToken = new TypeToken<List<String>>() {
            }.getType();

            //json字符串得到list给泛型
            return gson.fromJson(jsonStr, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用系统默认的浏览器打开页面
     */
    public static void openInBrowser(Context context, String externalUrl) {
        // CATEGORY_BROWSABLE limits candidates to apps that accept links. Failures, such as having
        // no matching app, are caught and only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(externalUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches host and path exactly against each listed URL, ignoring scheme and query. A URI
     * without a host or path, or an unreadable or empty list, gives false.
     */
    public static boolean isInWhiteList(Context context, Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        List<String> jsonStringList = loadJsonStringList(context, "router_white_list.json");
        if (jsonStringList == null || jsonStringList.isEmpty()){
            return false;
        }
        for (String str : jsonStringList) {
            if (host != null && path != null) {
                Uri parse = Uri.parse(str);
                if (host.equals(parse.getHost()) && path.equals(parse.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }
}
