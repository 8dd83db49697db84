/*
 * Svga stop listener that dismisses the popup it holds one second after the animation stops, by
 * posting a DismissRunnable.
 */
package com.yr.agora.business.p2p;

import android.os.Handler;

import com.yr.base.helper.SvgaPlayerHelper;
import com.yr.uikit.window.PopupBuilder;

class DelayedStopListener implements SvgaPlayerHelper.SvgaParseListener {
    final PopupBuilder popup;

    DelayedStopListener(PopupBuilder popup) {
        this.popup = popup;
    }

    @Override
    public void onStop() {
        new Handler().postDelayed(new DismissRunnable(this), 1000);
    }
}
