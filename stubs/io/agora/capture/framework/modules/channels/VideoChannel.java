/*
 * Stand-in for the Agora video capture framework (io.agora.capture, the capture module of Agora's
 * beauty samples), which drives the camera and GLES: a channel's context, handed to preprocessors.
 */
package io.agora.capture.framework.modules.channels;

public class VideoChannel {

    public static class ChannelContext {
    }
}
