package com.yr.player.listener;

/**
 * Both methods always throw a NullPointerException and never return.
 * The player calls onPlayStart when playback reaches its end and onPlayStop when playback begins.
 */
public class PlayerStub implements PlayerMarker
{
    public void onPlayStart()
    {
        throw null;
    }

    public void onPlayStop()
    {
        throw null;
    }
}
