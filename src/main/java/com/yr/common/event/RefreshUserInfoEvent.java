package com.yr.common.event;

/**
 * EventBus event, posted without data.
 */
public class RefreshUserInfoEvent {
}
