/*
 * Wraps one ProfileMenuItem with a flag passed in as showItem and read back through isEnabled;
 * neither value can change after construction.
 */
package com.yr.userinfo.profile.menu.model;

public class MenuItemEntry {
    private ProfileMenuItem item;
    private boolean enabled;

    public MenuItemEntry(ProfileMenuItem item, boolean showItem) {
        this.item=item;
        this.enabled=showItem;
    }

    public ProfileMenuItem getItem(){
        return item;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
