/*
 * Callback told when a chat call starts and when it ends.
 */
package com.yr.base.callback;

public interface ChatCallListener {
    void onCallStart();
    void onCallEnd();
}
