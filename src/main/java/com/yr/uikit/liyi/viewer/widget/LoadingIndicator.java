package com.yr.uikit.liyi.viewer.widget;

/**
 * Progress shown while a page's image loads; null means none.
 */
public interface LoadingIndicator {
}
