package com.yr.user.event;

/**
 * Posted when the user logs out. It extends the common LogoutEvent so that subscribers of either
 * type (the IM among them) receive it.
 */
public class LogoutEvent extends com.yr.common.event.LogoutEvent {
}
