package com.yr.loginmodule.business.guestaccount;

/**
 *   account data list data item
 */
public interface AccountListItem {
}
