package com.yr.uikit.liyi.viewer.model;

/**
 * Display settings of an ImageViewer; null means the defaults.
 */
public class ViewerConfig {
}
