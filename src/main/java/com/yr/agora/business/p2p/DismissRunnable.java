/*
 * Runnable posted by DelayedStopListener that dismisses that listener's popup when it runs.
 */
package com.yr.agora.business.p2p;

class DismissRunnable implements Runnable {
    final DelayedStopListener listener;

    DismissRunnable(DelayedStopListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.dismiss();
    }
}
