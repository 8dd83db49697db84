package com.yr.player.listener;

/**
 * Both methods always throw a NullPointerException and never return.
 */
public class PlayerStub implements PlayerMarker
{
    public void pausePlayback()
    {
        throw null;
    }

    public void releasePlayback()
    {
        throw null;
    }
}
