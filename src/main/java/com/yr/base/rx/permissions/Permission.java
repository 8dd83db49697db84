/*
 * Immutable value for one answer: all three fields are public, final and set only by the
 * constructor, so readers take them directly and nothing can change them afterwards.
 */
package com.yr.base.rx.permissions;

/**
 * The answer for one permission: its name, whether it is granted, and whether the system asks to
 * show a rationale.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
