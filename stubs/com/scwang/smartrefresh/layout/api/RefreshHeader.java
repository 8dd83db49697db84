/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
 * a header view that SmartRefreshLayout shows above its content and tells how far it is pulled.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshHeader extends OnStateChangedListener {

    /** The view that the layout places above its content. */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** The finger pulls the header down: offset px shown of height px (percent = offset / height). */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** The header moves back or towards its refreshing position without the finger. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** The refresh starts; the header stays open at height px until finishRefresh. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh ended; returns how long (ms) the header stays open before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
