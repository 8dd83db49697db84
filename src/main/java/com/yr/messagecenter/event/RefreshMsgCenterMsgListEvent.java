package com.yr.messagecenter.event;

/**
 * Posted on EventBus when a chat is opened or an IM profile changes; the message center reloads
 * its conversation list.
 */
public class RefreshMsgCenterMsgListEvent {
}
