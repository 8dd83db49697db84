/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: the view a
 * local or remote video is drawn into, with its render mode and user.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
