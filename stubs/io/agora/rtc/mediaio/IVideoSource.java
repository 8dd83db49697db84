/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: the type
 * of an external video source handed to RtcEngine.setVideoSource. The stand-in engine never pulls
 * frames, so the SDK's frame-consumer callbacks are left out.
 */
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
