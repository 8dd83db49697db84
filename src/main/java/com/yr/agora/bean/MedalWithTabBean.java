/*
 * Read-only tab whose medals are MedalBean objects from the user manager module, so the wall
 * depends on that model's fields.
 */
package com.yr.agora.bean;

import java.util.List;
import com.yr.usermanager.model.MedalBean;

/**
 * One tab of the achievement medal wall (/v1/medal/info): its name and its medals.
 */
public class MedalWithTabBean {
    private String name;
    private List<MedalBean> list;
    public String getName() { return name; }
    public List<MedalBean> getList() { return list; }
}
