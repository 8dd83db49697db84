/*
 * Carries one navigation request: the target URI, its matched route item, intent extras, flags and
 * transition animations. Setters return the request for chaining. Every go, start or navigate
 * overload ends in Router.navigate on the shared instance, so Router.init must have run first.
 * empty() makes a request with no URI, which navigate treats as not found.
 */
package com.yr.router.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yr.router.Router;
import com.yr.router.RouteCallback;

import java.io.Serializable;

public class RouteRequest {

    private int enterAnim;
    private int exitAnim;
    // -1 means no flags set
    private int flags = -1;
    /**
     * Created on every constructor path, so getExtras never returns null.
     */
    private Bundle extras;

    private RouteItem item;
    private Uri uri;

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getFlags() {
        return flags;
    }

    public Bundle getExtras() {
        return extras;
    }

    public RouteItem getItem() {
        return item;
    }

    public Uri getUri() {
        return uri;
    }

    private RouteRequest() {
        extras = new Bundle();
    }

    public static RouteRequest empty() {
        return new RouteRequest();
    }

    /**
     * Router.createRequest uses this, passing a null item for web URLs.
     */
    public RouteRequest(Uri url, RouteItem item) {
        this();
        this.uri = url;
        this.item = item;
    }

    public RouteRequest setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RouteRequest putString(String key, String val) {
        extras.putString(key, val);
        return this;
    }

    /**
     * Some callers hand an int to putString; it is kept as an int, the type the target pages read.
     */
    public RouteRequest putString(String key, int val) {
        return putInt(key, val);
    }

    public RouteRequest putBoolean(String key, boolean val) {
        extras.putBoolean(key, val);
        return this;
    }

    public RouteRequest putInt(String key, int val) {
        extras.putInt(key, val);
        return this;
    }

    public RouteRequest putSerializable(String key, Serializable val) {
        extras.putSerializable(key, val);
        return this;
    }

    public RouteRequest putExtra(String key, String val) {
        return putString(key, val);
    }

    public RouteRequest putExtra(String key, int val) {
        return putInt(key, val);
    }

    public RouteRequest withParam(String key, int val) {
        return putInt(key, val);
    }


    /**
     * A null context makes Router use its application context.
     */
    public void go() {
        go(null);
    }

    public void go(Context context) {
        // -1 means a plain startActivity even when the context is an Activity.
        go(context, -1);
    }

    /**
     * Same as go(context).
     */
    public void start(Context context) {
        go(context);
    }

    /**
     * Same as go(context).
     */
    public void navigate(Context context) {
        go(context);
    }

    public void go(Context context, int requestCode) {
        go(context, requestCode, null);
    }

    /**
     * Throws NullPointerException if Router.init has not been called, since getInstance then
     * returns null.
     */
    public void go(Context context, int requestCode, RouteCallback callback) {
        Router router = Router.getInstance();
        router.navigate(context, this, requestCode, callback);
    }
}
