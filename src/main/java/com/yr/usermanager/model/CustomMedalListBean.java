/*
 * Serializable so the medal list can travel in an Intent or Bundle; every MedalBean in it is
 * Serializable too.
 */
package com.yr.usermanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * Medals that a notification or a list hands over.
 */
public class CustomMedalListBean implements Serializable {

    private List<MedalBean> data_list;

    public List<MedalBean> getData_list() {
        return data_list;
    }
}
