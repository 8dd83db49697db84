package com.yr.user.event;

/**
 * EventBus event, posted without data.
 */
public class PayPageClosedEvent {
}
