/*
 * Only passes the activity to RxPermissions; every request method comes from there.
 */
package com.yr.base.rx.permission;

import android.app.Activity;

import com.yr.base.rx.permissions.RxPermissions;

/**
 * RxPermissions under the name some callers import.
 */
public class PermissionHelper extends RxPermissions {

    public PermissionHelper(Activity activity) {
        super(activity);
    }
}
