/*
 * A signal only: the callback carries no messages, just that a batch arrived.
 */
package com.yr.messagecenter.msgreceive.interfaces;

/**
 * Told by MessageReceiveObserver of each batch of incoming P2P messages.
 */
public interface OnMessageReceiveChangeListener {
    void onMessageReceiveChange();
}
