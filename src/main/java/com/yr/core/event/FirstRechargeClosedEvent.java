package com.yr.core.event;

/**
 * EventBus event, posted without data when the first-recharge page closes.
 */
public class FirstRechargeClosedEvent {
}
