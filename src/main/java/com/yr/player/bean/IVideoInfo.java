/*
 * Implemented by video items so the controller can show the title and replay from the path.
 */
package com.yr.player.bean;

/**
 * What the player needs of a video: its title and where to play it from.
 */
public interface IVideoInfo {

    String getVideoTitle();

    String getVideoPath();
}
