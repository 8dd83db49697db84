/*
 * Stands in for BaseMPermission of the NetEase IM UIKit (com.netease.nim.uikit.support.permission),
 * which no registry serves: the runtime-permission helper, with the one member the app calls.
 */
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BaseMPermission {

    /** The permissions of the list that the app does not hold. */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
