/*
 * Stand-in for the Agora video capture framework (io.agora.capture): one captured frame, a GL
 * texture with its format and rotation.
 */
package io.agora.capture.video.camera;

import android.graphics.SurfaceTexture;

public class VideoCaptureFrame {
    public VideoCaptureFormat format = new VideoCaptureFormat();
    public int rotation;
    public int textureId;
    public float[] textureTransform;
    public SurfaceTexture surfaceTexture;
}
