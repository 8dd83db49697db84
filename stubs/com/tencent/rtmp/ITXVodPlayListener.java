/*
 * Stands in for ITXVodPlayListener of Tencent's LiteAV player SDK (com.tencent.rtmp), whose
 * decoder is native: the events of an on-demand player.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
