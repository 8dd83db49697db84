/*
 * Read-only row model that UserAdapter binds: texts, image and video URLs, prices, goddess status
 * with star rating, live status, and user id.
 */
package com.yr.makefriend.home.item;

import com.yr.uikit.LiveStatusTagView;

public interface UserItemData2 {

    String getIBackgroundImage();

    String getIUserAvatar();

    String getIUserName();

    String getIUserSign();

    String getIVideoPrice();

    int getGoddessStatus();

    String getIVideoUrl();

    String getRicePrice();

    long getIUserId();

    int getStarRating();

    LiveStatusTagView.LiveStatus getLiveStatus();
}
