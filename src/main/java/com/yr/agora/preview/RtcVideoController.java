/*
 * Wraps an RtcEngine for a live-broadcast video session and picks one of two capture paths from
 * BaseBizAppLike.getInstance().isInitialized(). When that is true, the engine's own camera and
 * renderer views are used. When it is false, a CameraVideoManager with a BeautyPreprocessor
 * captures frames and feeds them to the engine through an ExternalVideoSource. init must run
 * first, since it creates the engine and stores the context the other methods use. Beauty levels
 * and filters go to the preprocessor and are also saved through BeautyFilterUtils, so
 * applyBeautyEffects can restore them later.
 */
package com.yr.agora.preview;

import android.content.Context;
import android.view.SurfaceView;

import com.yr.agora.AgoraManager;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.preprocess.BeautyPreprocessor;
import com.yr.agora.preprocess.ExternalVideoSource;
import com.yr.agora.utils.BeautyFilterUtils;
import com.yr.base.BaseBizAppLike;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcVideoController {

    private CameraVideoManager cameraManager;

    private BeautyPreprocessor preprocessor;

    private ExternalVideoSource videoSource;

    private RtcEngine rtcEngine;

    private VideoCanvas localCanvas;

    private VideoCanvas remoteCanvas;

    private Context context;

    private String token = null;

    /**
     * Builds the external-capture path: it reuses any existing ExternalVideoSource, registers it
     * with the engine, and creates a camera manager that captures 1280x720 at 24 fps. The
     * preprocessor field is read back from the manager, so setBeautyLevel and setBeautyFilter act
     * on the instance the manager holds. The returned plain SurfaceView is later given to
     * cameraManager.setLocalPreview. Requires init to have set rtcEngine and context.
     */
    private SurfaceView initCameraPreview() {
        if (videoSource == null) {
            videoSource = new ExternalVideoSource();
        }
        rtcEngine.setVideoSource(videoSource);
        cameraManager = new CameraVideoManager(context, new BeautyPreprocessor(context));
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);
        preprocessor = (BeautyPreprocessor) cameraManager.getPreprocessor();
        return new SurfaceView(context);
    }

    public void init(Context context) {
        this.context = context;
        rtcEngine = AgoraManager.getInstance().createEngine();
        rtcEngine.enableVideo();
        // With dual streams on, each receiver can pick a stream per sender, which setupRemoteView
        // does through setRemoteVideoStreamType.
        rtcEngine.enableDualStreamMode(true);
        // The encoder sends 1280x720 at 15 fps in fixed portrait, even though the external camera
        // captures at 24 fps.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        rtcEngine.setVideoEncoderConfiguration(configuration);
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
    }

    public SurfaceView createRemoteView() {
        return RtcEngine.CreateRendererView(context);
    }

    public boolean leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            return true;
        }
        return false;
    }

    public void applyBeautyEffects() {
        if (preprocessor != null) {
            // The enabled flag and the level for each BeautyType are read from saved settings and
            // reapplied. The filter is always reapplied with level 1, because setBeautyFilter
            // saves only the item.
            preprocessor.enablePreProcess(BeautyFilterUtils.isBeautyEnabled(context));
            for (BeautyType type : BeautyType.values()) {
                setBeautyLevel(type, BeautyFilterUtils.getBeautyLevel(context, type));
            }
            setBeautyFilter(BeautyFilterUtils.getBeautyFilter(context), 1);
        }
    }

    public void setupRemoteVideo() {
        if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(remoteCanvas);
        }
    }

    public void stopMediaRelay() {
        if (rtcEngine != null) {
            rtcEngine.stopChannelMediaRelay();
        }
    }

    public void switchCamera() {
        // The engine path switches the engine's camera, and the external path switches the camera
        // manager.
        if (BaseBizAppLike.getInstance().isInitialized()) {
            if (rtcEngine != null) {
                rtcEngine.switchCamera();
            }
        } else {
            if (cameraManager != null) {
                cameraManager.switchCamera();
            }
        }
    }

    public void setupRemoteView(SurfaceView surfaceView, int uid) {
        if (rtcEngine != null) {
            // The stream type is set for this uid before the canvas is bound. The canvas is kept
            // so that setupRemoteVideo can rebind it later.
            rtcEngine.setRemoteVideoStreamType(uid, 0);
            remoteCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
            rtcEngine.setupRemoteVideo(remoteCanvas);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if (BaseBizAppLike.getInstance().isInitialized()) {
            if (rtcEngine != null) {
                rtcEngine.enableLocalVideo(enabled);
            }
        } else {
            // On the external path, enabling restarts capture and registers the video source again
            // before the engine's local video is turned on. Disabling only stops capture.
            if (enabled) {
                if (cameraManager != null) {
                    cameraManager.startCapture();
                }
                if (rtcEngine != null && videoSource != null) {
                    rtcEngine.setVideoSource(videoSource);
                }
            } else {
                if (cameraManager != null) {
                    cameraManager.stopCapture();
                }
            }
            if (rtcEngine != null) {
                rtcEngine.enableLocalVideo(enabled);
            }
        }
    }

    public void muteAllRemoteVideo(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteVideoStreams(mute);
        }
    }

    public void setBeautyLevel(BeautyType beautyType, float level) {
        if (preprocessor != null) {
            // BeautyPreprocessor names these setEffectLevel and setEffectConfig.
            preprocessor.setEffectLevel(beautyType.getType(), level);
            // The level is saved only when a preprocessor exists, so calls made before the camera
            // path is built neither apply nor store anything.
            BeautyFilterUtils.setBeautyLevel(context, beautyType, level);
        }
    }

    public void setLocalAudioEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalAudio(enabled);
        }
    }

    public void setBeautyFilter(BeautyFilterItem item, float level) {
        if (preprocessor != null && item != null) {
            preprocessor.setEffectConfig(item.getModel(), level);
            BeautyFilterUtils.setBeautyFilter(context, item);
        }
    }

    public void joinChannel(String channelName, int uid) {
        // Takes the broadcaster role before joining, using the token field. There is no null
        // check, so calling this before init throws a NullPointerException.
        rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        rtcEngine.joinChannel(token, channelName, "Extra Optional Data", uid);
    }

    public SurfaceView createLocalPreview() {
        if (BaseBizAppLike.getInstance().isInitialized()) {
            // The engine path builds its renderer from the application context rather than the
            // stored one.
            return RtcEngine.CreateRendererView(context.getApplicationContext());
        } else {
            return initCameraPreview();
        }
    }

    public void setupLocalVideo(SurfaceView surfaceView, int uid) {
        if (BaseBizAppLike.getInstance().isInitialized()) {
            localCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
            rtcEngine.setupLocalVideo(localCanvas);
        } else {
            // On this path cameraManager is set only by createLocalPreview, so that method must
            // run first.
            cameraManager.setLocalPreview(surfaceView);
        }
    }

    public void setLocalPreview(SurfaceView surfaceView) {
        if (BaseBizAppLike.getInstance().isInitialized()) {
            if (rtcEngine != null) {
                // Rebinds the canvas saved by setupLocalVideo, and the surfaceView argument is not
                // used on this path.
                rtcEngine.setupLocalVideo(localCanvas);
            }
        } else {
            if (cameraManager != null) {
                cameraManager.setLocalPreview(surfaceView);
            }
        }
    }

    public void startMediaRelay(ChannelMediaRelayConfiguration configuration) {
        if (rtcEngine != null) {
            rtcEngine.startChannelMediaRelay(configuration);
        }
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
        if (rtcEngine != null) {
            rtcEngine.setLiveTranscoding(transcoding);
        }
    }

    public void addPublishStreamUrl(String url) {
        if (rtcEngine != null) {
            // The true flag turns on transcoding for this URL, so the layout comes from
            // setLiveTranscoding.
            rtcEngine.addPublishStreamUrl(url, true);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(mute);
        }
    }
}
