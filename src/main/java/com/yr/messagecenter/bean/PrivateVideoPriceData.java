/*
 * A read-only price table: a currency name and a text, beside a list of PriceData entries, each an
 * int price with its name.
 */
package com.yr.messagecenter.bean;

import java.util.List;

/**
 * Data of GET /v1/private/video-price-list: the prices a private video can be sent at.
 */
public class PrivateVideoPriceData {

    private String gold_name;
    private String text_a;
    private List<PriceData> price_lists;

    public String getGold_name() {
        return gold_name;
    }

    public String getText_a() {
        return text_a;
    }

    public List<PriceData> getPrice_lists() {
        return price_lists;
    }

    /**
     * Its own type, separate from PrivatePhotoPriceData.PriceData though identical in shape, so
     * the two cannot be used in place of each other.
     */
    public static class PriceData {
        private int price;
        private String name;

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
