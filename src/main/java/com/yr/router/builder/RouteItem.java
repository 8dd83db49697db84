/*
 * One route table entry: an activity class name and its URL, read from the JSON keys aclass and
 * url.
 */
package com.yr.router.builder;

import com.google.gson.annotations.SerializedName;

public class RouteItem {
    @SerializedName("aclass")
    public String activityClass;
    @SerializedName("url")
    public String url;
}
