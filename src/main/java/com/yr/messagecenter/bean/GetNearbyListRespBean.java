package com.yr.messagecenter.bean;

/**
 * Data of GET /v1/home/nearby-lists. Its rows (getNearby_lists, a list of
 * business.nearby.view.NearbyUserItem) come with the nearby page.
 */
public class GetNearbyListRespBean {
}
