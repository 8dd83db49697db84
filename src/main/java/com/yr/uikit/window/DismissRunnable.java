/*
 * A delayed task that dismisses a popup only if it is still showing. It holds the popup weakly, so
 * a pending post does not keep the popup reachable.
 */
package com.yr.uikit.window;

import java.lang.ref.WeakReference;

final class DismissRunnable extends WeakReference<PopupBuilder> implements Runnable{
    DismissRunnable(PopupBuilder popup){
        super(popup);
    }

    @Override
    public void run() {
        PopupBuilder popup=get();
        if(popup!=null&&popup.isShowing()){
            popup.dismiss();
        }
    }
}
