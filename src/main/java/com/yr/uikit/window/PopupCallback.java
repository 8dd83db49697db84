/*
 * Listener given the PopupBuilder right after its view is added and right after its view is
 * removed.
 */
package com.yr.uikit.window;

public interface PopupCallback {
    void onShow(PopupBuilder popup);
    void onDismiss(PopupBuilder popup);
}
