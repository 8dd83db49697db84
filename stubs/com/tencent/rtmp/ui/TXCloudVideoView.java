/*
 * Stands in for TXCloudVideoView of Tencent's LiteAV player SDK (com.tencent.rtmp.ui), the view a
 * player renders into: a plain frame, since nothing is decoded.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
        removeAllViews();
    }
}
