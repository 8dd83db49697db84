/*
 * Stand-in for the Agora video capture framework (io.agora.capture), whose manager drives the
 * camera and GLES: it keeps what is set (size, rate, preview, whether capturing, which camera) and
 * captures nothing. Starting initialises the preprocessor, stopping releases it, as the framework's
 * capture thread does.
 */
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {

    private final IPreprocessor preprocessor;
    private int width;
    private int height;
    private int frameRate;
    private Object preview;
    private boolean capturing;
    private boolean frontCamera = true;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setLocalPreview(SurfaceView view) {
        preview = view;
    }

    public void setLocalPreview(TextureView view) {
        preview = view;
    }

    public void startCapture() {
        if (!capturing && preprocessor != null) {
            // Runs on the caller's thread with no EGL context current, not on the framework's
            // capture thread.
            preprocessor.initPreprocessor();
        }
        capturing = true;
    }

    public void stopCapture() {
        if (capturing && preprocessor != null) {
            // Released with a null context, where the framework passes its channel context.
            preprocessor.releasePreprocessor(null);
        }
        capturing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }
}
