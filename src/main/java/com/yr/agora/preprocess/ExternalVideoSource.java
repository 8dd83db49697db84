package com.yr.agora.preprocess;

import io.agora.rtc.mediaio.IVideoSource;

/**
 * The engine's video source when the beauty camera feeds it: RtcVideoController hands it to
 * RtcEngine.setVideoSource, and the capture framework pushes the processed frames.
 */
public class ExternalVideoSource implements IVideoSource {
}
