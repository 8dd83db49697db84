/*
 * Plugs a beauty texture engine into the Agora capture pipeline as a per-frame preprocessor.
 * initPreprocessor builds the engine with its beauty, filter, reshape and sticker stages enabled.
 * onPreProcessFrame then runs each captured texture through the engine and rewrites the frame as
 * an unrotated 2D texture, and releasePreprocessor frees the engine. The effect setters and frame
 * processing do nothing while engine is null, that is, before init and after release.
 */
package com.yr.agora.preprocess;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;
import beauty.engine.render.TextureProcessor;
import beauty.engine.render.TextureProcessorCallback;

public class BeautyPreprocessor implements IPreprocessor, TextureProcessorCallback {
    private final static String TAG = "BeautyPreprocessor";
    private TextureProcessor engine;
    /**
     * Identity matrix, set in initPreprocessor and handed to every processed frame as its texture
     * transform.
     */
    private float[] textureMatrix = new float[16];
    /**
     * When false, frames pass through untouched while the engine stays alive.
     */
    private boolean enabled = true;

    private Context context;
    private WindowManager windowManager;

    public BeautyPreprocessor(Context context){
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setEffectLevel(int beauty, float value) {
        if (engine != null) {
            engine.setBeautyLevel(beauty, value);
        }
    }

    public void setEffectConfig(String config, float value){
        // Null or empty config names are ignored before they reach the engine.
        if (config == null || config.isEmpty())
            return;
        if (engine != null) {
            engine.setBeautyConfig(config, value);
        }
    }

    @Override
    public void enablePreProcess(boolean enable) {
        enabled = enable;
    }

    @Override
    public void initPreprocessor() {
        Log.i(TAG, "initPreprocessor");
        TextureProcessor.TextureProcessorBuilder builder = new TextureProcessor.TextureProcessorBuilder();
        builder.setContext(context);
        builder.enableBeauty(true);
        builder.enableFilter(true);
        builder.enableReshape(true);
        builder.enableSticker(true);
        builder.enableDebug(false);
        engine = builder.build();
        Matrix.setIdentityM(textureMatrix, 0);
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext ctx) {
        if (engine == null || !enabled)
            return outFrame;

        // Display rotation is a quarter-turn index; convert it to degrees
        Display display = windowManager.getDefaultDisplay();
        int displayRotation = display != null ? display.getRotation() : 0;
        // Example: ROTATION_270 is 3, which gives 270 degrees; a frame captured at 90 then passes
        // rotation 90 - 270 = -180 to the engine.
        displayRotation *= 360 / 4;
        int rotation = outFrame.rotation - displayRotation;

        outFrame.textureId = engine.processTexture(outFrame.textureId, outFrame.surfaceTexture,
                outFrame.format.getWidth(), outFrame.format.getHeight(),
                outFrame.format.getWidth(), outFrame.format.getHeight(),
                rotation, outFrame.textureTransform);
        // The engine output is treated as upright, so a sideways frame swaps its width and height:
        // 640x480 at 90 becomes 480x640. This test uses the capture rotation, not the
        // display-adjusted value.
        if (outFrame.rotation == 90 || outFrame.rotation == 270) {
            int width = outFrame.format.getWidth();
            int height = outFrame.format.getHeight();
            outFrame.format.setWidth(height);
            outFrame.format.setHeight(width);
        }
        // Rotation, transform and format are reset together, so downstream stages draw the result
        // as a plain GL_TEXTURE_2D with no further rotation.
        outFrame.rotation = 0;
        outFrame.textureTransform = textureMatrix;
        outFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        return outFrame;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext ctx) {
        Log.i(TAG, "releasePreprocessor");
        if (engine != null) {
            engine.release();
            // Clearing engine turns later frames and setter calls into no-ops until
            // initPreprocessor runs again.
            engine = null;
        }
    }
}
