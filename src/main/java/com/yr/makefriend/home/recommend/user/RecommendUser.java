/*
 * Read-only data for one recommended-user row: identity, images, video link, price texts, goddess
 * and star values, live status, and the item type the multi-type list uses.
 */
package com.yr.makefriend.home.recommend.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yr.uikit.LiveStatusTagView;

public interface RecommendUser extends MultiItemEntity {
    long getIUserId();

    String getIUserAvatar();

    String getIUserName();

    String getIUserSign();

    String getIBackgroundImage();

    String getIVideoUrl();

    String getIVideoPrice();

    String getRicePrice();

    int getGoddessStatus();

    int getStarRating();

    LiveStatusTagView.LiveStatus getLiveStatus();
    @Override
    int getItemType();
}
