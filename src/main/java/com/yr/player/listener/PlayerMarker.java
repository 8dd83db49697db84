/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package com.yr.player.listener;

public interface PlayerMarker
{
}
