/*
 * Custom message payload that the CustomAttachment base turns into JSON: packData writes the two
 * fields and parseData reads them back.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker: its catalog and the sticker's name in it (wire type 3).
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        // Fixes the payload type at 3. The two-argument constructor chains here, so both forms
        // carry the same type.
        super(3);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // These keys must match the ones in parseData; a renamed key would read back as null.
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the field null rather than failing.
        this.catalog = data.getString(KEY_CATALOG);
        this.chartlet = data.getString(KEY_CHARTLET);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
