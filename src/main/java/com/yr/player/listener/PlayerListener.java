/*
 * Three callbacks for playback stopping, starting and reporting an integer progress value.
 */
package com.yr.player.listener;

public interface PlayerListener
{
    void onPlayStop();

    void onPlayStart();

    void onProgress(int progress);

}
