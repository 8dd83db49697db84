/*
 * Wraps the nearby rows in one list field; getNearby_lists returns it as filled, or null when the
 * answer had none.
 */
package com.yr.messagecenter.bean;

import com.yr.messagecenter.business.nearby.view.NearbyUserItem;

import java.util.List;

/**
 * Data of GET /v1/home/nearby-lists. Its rows (getNearby_lists, a list of
 * business.nearby.view.NearbyUserItem) come with the nearby page.
 */
public class GetNearbyListRespBean {

    private List<NearbyUserItem> nearby_lists;

    public List<NearbyUserItem> getNearby_lists() {
        return nearby_lists;
    }
}
