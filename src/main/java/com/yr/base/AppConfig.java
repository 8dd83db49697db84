/*
 * Forwards to BaseBizAppLike.getInstance, so both names return the same thing.
 */
package com.yr.base;

/**
 * The app configuration under the name some callers use; it is BaseBizAppLike's instance.
 */
public class AppConfig {

    public static BaseBizAppLike getInstance() {
        return BaseBizAppLike.getInstance();
    }
}
