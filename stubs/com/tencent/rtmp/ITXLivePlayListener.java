/*
 * Stands in for ITXLivePlayListener of Tencent's LiteAV player SDK (com.tencent.rtmp), whose
 * decoder is native: the events of a live-stream player.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
