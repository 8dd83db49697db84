/*
 * Wraps the fans_list array of FansInfo entries; the list is null until it is set or mapped.
 */
package com.yr.agora.bean;

import java.util.List;

public class FansResult {

    private List<FansInfo> fans_list;

    public List<FansInfo> getFans_list() {
        return fans_list;
    }

    public void setFans_list(List<FansInfo> fans_list) {
        this.fans_list = fans_list;
    }
}
