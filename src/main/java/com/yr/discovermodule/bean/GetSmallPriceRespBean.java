/*
 * Declares only the nested PriceItemData; its name and price are both strings with getters only,
 * so the price is carried as text.
 */
package com.yr.discovermodule.bean;

/**
 * Holder of the small-video price list items.
 */
public class GetSmallPriceRespBean {

    /**
     * One price choice: the label shown and the price value sent on publish.
     */
    public static class PriceItemData {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
