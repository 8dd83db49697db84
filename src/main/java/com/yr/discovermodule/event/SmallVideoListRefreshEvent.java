package com.yr.discovermodule.event;

/**
 * Posted after a like, follow or delete on the short video screen, so lists showing the videos
 * can reload.
 */
public class SmallVideoListRefreshEvent {
}
