/*
 * A mutable event whose public text field subscribers read directly.
 */
package com.yr.account.event;

/**
 * Posted on the EventBus when a WeChat authorization returns; text holds the authorization code.
 */
public class WeChatLoginEvent {
    public String text;

    public WeChatLoginEvent(String text) {
        this.text = text;
    }
}
