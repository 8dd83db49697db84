/*
 * Hosts a video surface, loading indicator, controller bar and two overlays from one inflated
 * layout, and plays URLs starting with "rtmp" on a TXLivePlayer and all others on a TXVodPlayer.
 * playVideo stops whatever is playing, makes sure both players exist with this view as their
 * listener, starts the matching player and hands title and URL to the controller. Events from
 * either player update playState, the loading indicator and the controller, then go on to an
 * optional outside listener. While the controller is hidden, a horizontal drag previews a seek,
 * and a vertical drag changes window brightness on the left half or music volume on the right
 * half. Lifting the finger seeks or hides the overlay.
 */
package com.yr.player.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yr.player.listener.PlayerStub;
import com.yr.player.R;
import com.yr.player.bean.IVideoInfo;
import com.yr.player.util.RtmpUtils;
import com.yr.player.view.VideoControllerView;
import com.yr.player.view.VideoProgressOverlay;
import com.yr.player.view.VideoSystemOverlay;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ControllerSuperPlayerView extends RelativeLayout implements ITXVodPlayListener, ITXLivePlayListener, GestureDetector.OnGestureListener {

    private Context mContext;
    private TXCloudVideoView cloudVideoView;
    public VideoControllerView controlView;
    private PlayerStub playerCallback;
    private View loadingView;
    private ViewGroup rootView;

    /**
     * 1 for the VOD player and 2 for the live player, set by playVideo from the URL; pausePlayer
     * and resumePlayer use it to pick a player, so before the first playVideo (0) both do nothing.
     */
    private int playerKind;
    /**
     * Applied to each player when it is created and again by setRenderMode.
     */
    public int renderMode =0;
    private String curUrl;
    /**
     * Holds one of the PLAY_STATE_ constants; player events, the play methods and stopPlay write
     * it, and outside code reads it only through getPlayState.
     */
    private int playState = PLAY_STATE_IDEL;
    private static final int PLAY_STATE_IDEL = 1;
    private static final int PLAY_STATE_PLAYING = 3;
    private static final int PLAY_STATE_PAUSE = 4;
    private static final int PLAY_STATE_STOP = 2;

    /**
     * Changes to VOD or LIVE only when that player's startPlay returns 0.
     */
    private PlayerType playType = PlayerType.PLAYER_TYPE_NULL;
    public boolean autoPlay =true;

    private TXVodPlayer vodPlayer;
    private TXVodPlayConfig vodConfig;
    /**
     * Receives every VOD event after this view has handled it.
     */
    private ITXVodPlayListener vodListener;

    private TXLivePlayer livePlayer;
    private TXLivePlayConfig liveConfig;
    private ITXLivePlayListener liveListener;
    private VideoSystemOverlay systemOverlay;
    private GestureDetector gestureDetector;

    protected AudioManager audioManager;
    protected Activity activity;
    /**
     * One of the GESTURE_MODE_ constants, chosen at the first scroll of a drag and kept until the
     * next onDown sets it back to -1.
     */
    private int gestureMode;
    private int maxVolume;
    /**
     * Kept as a float so that small steps on successive scroll events add up instead of being lost
     * to rounding.
     */
    private float startVolume;
    private int maxBrightness;
    /**
     * Uses the 0..maxBrightness scale, not the window's 0..1 fraction.
     */
    private float startBrightness;
    private static final int GESTURE_MODE_NONE = -1;
    private static final int GESTURE_MODE_PROGRESS = 1;
    private static final int GESTURE_MODE_VOLUME = 2;
    private static final int GESTURE_MODE_BRIGHTNESS = 3;
    private VideoProgressOverlay progressOverlay;
    private enum PlayerType {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,
        PLAYER_TYPE_LIVE,
    }

    public ControllerSuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public ControllerSuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ControllerSuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * findViewById works on the inflated views because inflate attaches the layout to this view; a
     * non-Activity context throws only after the layout and VOD player have been created.
     */
    private void initView(Context context) {
        mContext = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_control_super_player_view, this);
        cloudVideoView = rootView.findViewById(R.id.cloudVideoView);
        loadingView = findViewById(R.id.video_loading);
        controlView = findViewById(R.id.video_controller);
        systemOverlay = findViewById(R.id.video_system_overlay);
        progressOverlay = findViewById(R.id.video_progress_overlay);
        initVodPlayer(context);
        // The VOD player was created on the line above, so the controller's media player is ready.
        controlView.setMediaPlayer(this);
        if (context instanceof Activity) {
            gestureDetector = new GestureDetector(context.getApplicationContext(), this);
            activity = (Activity) context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The same 0..255 scale as Settings.System.SCREEN_BRIGHTNESS, so values read from
            // system settings and from the window can be mixed.
            maxBrightness = 255;
        } else {
            throw new RuntimeException("VideoBehaviorView context must be Activity");
        }
    }


    /**
     * 控制栏是否正在显示
     *
     */
    public boolean isControllerVisible() {
        return controlView.isShowing();
    }

    /**
     * 是否锁定全屏：锁屏后返回键不退出全屏播放
     */
    public boolean isFullScreen() {
        return controlView.isLocked();
    }

    public String getCurURL() {
        return curUrl;
    }

    public TXLivePlayer getLivePlayer() {
        return livePlayer;
    }

    private void setPlayerKind(int kind) {
        playerKind = kind;
    }

    public int getPlayState() {
        return playState;
    }

    public PlayerType getPlayType() {
        return playType;
    }

    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Resets the mode so the next onScroll picks it again from the new drag direction, and a
        // tap on the controller bar does not end an earlier swipe again.
        gestureMode = GESTURE_MODE_NONE;
        // onScroll also ignores drags while the controller shows, so start values are not needed
        // then.
        if (isControllerVisible()) {
            return false;
        }
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            // Window brightness 0.5 becomes 127.5 here. A window that sets none (-1) starts from
            // the system brightness.
            startBrightness = activity.getWindow().getAttributes().screenBrightness * maxBrightness;
            if (startBrightness < 0) {
                startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /** 点播事件通知 **/
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events arrive repeatedly during playback and are left out of the log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Log.e("SuperPlayer", "onPlayEvent" + " event: " + event + ", " + param.getString(TXLiveConstants.EVT_DESCRIPTION));
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                setPlayState(PLAY_STATE_IDEL);
                controlView.onVideoPrepared();
                controlView.show();
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                setPlayState(PLAY_STATE_IDEL);
                hideLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                setPlayState(PLAY_STATE_PLAYING);
                showLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // playerCallback has no null check here or on PLAY_END, so
                // setOnSimplePlayerCallback must run before VOD playback starts.
                playerCallback.onPlayStop();
                setPlayState(PLAY_STATE_IDEL);
                hideLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                // Integer division to whole seconds: 65432 ms becomes 65.
                controlView.setProgress(progress / 1000, duration / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                setPlayState(PLAY_STATE_PAUSE);
                controlView.onPlayEnd();
                playerCallback.onPlayStart();
                break;
            }

        // Separately from the switch, any negative event code stops the VOD player, marks STOP and
        // shows the controller as not playing.
        if (event < 0) {
            vodPlayer.stopPlay(true);
            setPlayState(PLAY_STATE_STOP);
            controlView.setPlayingState(false);
        }
        if (vodListener != null)
            vodListener.onPlayEvent(player, event, param);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent firstTouch, MotionEvent currentTouch, float distanceX, float distanceY) {
        if (isControllerVisible()) {
            return false;
        }
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // Prevents division by zero before the view has been laid out.
        if (screenWidth <= 0 || screenHeight <= 0)
            return false;
        // Decided from the total movement since the down event: down at (100,400) and now at
        // (110,300) gives |10| < |100|, and x 100 is within the left half of a 1080 px width, so
        // brightness.
        if (gestureMode < 0) {
            float deltaX = currentTouch.getX() - firstTouch.getX();
            float deltaY = currentTouch.getY() - firstTouch.getY();
            if (Math.abs(deltaX) >= Math.abs(deltaY))
                gestureMode = GESTURE_MODE_PROGRESS;
            else if (firstTouch.getX() <= screenWidth >> 1)
                gestureMode = GESTURE_MODE_BRIGHTNESS;
            else
                gestureMode = GESTURE_MODE_VOLUME;
        }
        switch (gestureMode) {
            case GESTURE_MODE_BRIGHTNESS:
                try {
                    // Auto brightness (mode 1) is switched to manual so that the system does not
                    // override the window value; any exception, such as from
                    // Settings.System.putInt, is printed and this step is skipped.
                    int mode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                    if (mode == 1) {
                        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                    // distanceY is the step since the previous callback and is positive when
                    // moving up. With a 1000 px height, a 10 px step up adds 2.55.
                    float exact = Math.max(0f, Math.min((float) maxBrightness,
                            startBrightness + maxBrightness * (distanceY / screenHeight)));
                    int newBrightness = (int) exact;
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Back to a 0..1 fraction: 127.5 / 255 sets 0.5.
                    lp.screenBrightness = exact / maxBrightness;
                    window.setAttributes(lp);
                    updateBrightness(maxBrightness, newBrightness);
                    // The unrounded value is kept so that the next step builds on it.
                    startBrightness = exact;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GESTURE_MODE_VOLUME:
                // With maxVolume 15 and a 1000 px height, a 20 px step up adds 0.3; the float is
                // rounded only when it is applied.
                float newVolume = startVolume + maxVolume * (distanceY / screenHeight);
                if (newVolume <= 0) newVolume = 0;
                if (newVolume >= maxVolume) newVolume = maxVolume;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(newVolume), 0);
                updateVolume(maxVolume, Math.round(newVolume));
                // The clamped float, not the rounded value, is carried to the next step.
                startVolume = newVolume;
                break;
            case GESTURE_MODE_PROGRESS:
                // distanceX is the step since the previous callback, so the full width stands for
                // 480 seconds: 27 px of a 1080 px width gives 27 / 1080 * 480000 = 12000.
                int newPositionProgress = (int) (distanceX * 1f / screenWidth * 480 * 1000);
                updateProgress(newPositionProgress);
                break;
            default:
                return false;
        }
        return false;
    }

    protected void updateProgress(int newPositionProgress) {
        // Always reads position and duration from the VOD player, whichever player is playing.
        progressOverlay.show(newPositionProgress, (int) vodPlayer.getCurrentPlaybackTime(), (int) vodPlayer.getDuration());
    }

    protected void updateVolume(int maxVolume, int newVolume) {
        systemOverlay.show(VideoSystemOverlay.SystemType.VOLUME, maxVolume, newVolume);
    }

    /**
     * Called when a touch ends; a mode of -1 matches no case and does nothing.
     */
    protected void onGestureEnd(int gestureMode) {
        switch (gestureMode) {
            case GESTURE_MODE_PROGRESS:
                vodPlayer.seek(progressOverlay.getTargetProgress());
                progressOverlay.hide();
                break;
            case GESTURE_MODE_BRIGHTNESS:
            case GESTURE_MODE_VOLUME:
                systemOverlay.hide();
                break;
        }
    }


    protected void updateBrightness(int maxBrightness, int newBrightness) {
        systemOverlay.show(VideoSystemOverlay.SystemType.BRIGHTNESS, maxBrightness, newBrightness);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // Showing the controller also turns off swipe gestures until it is hidden again.
        controlView.toggleDisplay();

        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed first so that any last onScroll on ACTION_UP runs before
        // onGestureEnd applies the result.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // ACTION_MASK removes the pointer-index bits from multi-touch actions.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onGestureEnd(gestureMode);
                break;
        }
        // Returning true keeps MOVE and UP events coming to this view even though the detector
        // callbacks return false.
        return true;
    }



    /** 设置是否自动播放 **/
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setITXLivePlayListener(ITXLivePlayListener listener) {
        liveListener = listener;

    }

    public void setITXVodPlayListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }


    @Override
    public void onNetStatus(Bundle status) {

    }

    /** 直播事件 **/
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS)
            Log.e("SuperPlayer", "onPlayEvent" + " event: " + event + ", " + param.getString(TXLiveConstants.EVT_DESCRIPTION));
        //state Change
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:

                break;
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                setPlayState(PLAY_STATE_PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                setPlayState(PLAY_STATE_IDEL);
                break;
            case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                try {
                    // Messages arrive only because initLivePlayer calls setEnableMessage(true);
                    // the bytes are decoded as UTF-8.
                    String data = new String(param.getByteArray(TXLiveConstants.EVT_GET_MSG),"UTF-8");
                    handleMessage(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                setPlayState(PLAY_STATE_IDEL);
                break;
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                // For this event, EVT_PARAM1 and EVT_PARAM2 carry the new width and height.
                Log.e("SuperPlayer", "w：" + param.getInt(TXLiveConstants.EVT_PARAM1) + "  h：" + param.getInt(TXLiveConstants.EVT_PARAM2));
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // stopPlay sets STOP and removes both listeners, so PAUSE is the final state and
                // no further events come until playVideo registers this view again.
                stopPlay();
                setPlayState(PLAY_STATE_PAUSE);
                break;
        }
        if (liveListener != null)
            liveListener.onPlayEvent(event, param);
    }

    /** 消息处理 **/
    private void handleMessage(String msgBody) {
    }

    public void setLiveType(int type) {
        // initLivePlayer assigns both fields before it calls this, so the first call already
        // applies.
        if (liveConfig == null || livePlayer == null) {
            return;
        }
        switch (type) {
            // Type 0 lets the cache adjust between 1 and 5 s, type 1 holds it at 1 s, and type 2
            // fixes it at 5 s; any other value reapplies the config unchanged.
            case 0:
                liveConfig.setAutoAdjustCacheTime(true);
                liveConfig.setMinAutoAdjustCacheTime(1);
                liveConfig.setMaxAutoAdjustCacheTime(5);
                break;
            case 2:
                liveConfig.setAutoAdjustCacheTime(false);
                liveConfig.setCacheTime(5);
                break;
            case 1:
                liveConfig.setAutoAdjustCacheTime(true);
                liveConfig.setMinAutoAdjustCacheTime(1);
                liveConfig.setMaxAutoAdjustCacheTime(1);
                break;
        }
        livePlayer.setConfig(liveConfig);
    }


    /** 开始播放视频 **/
    public void playVideo(String url,String title) {
        // The order matters: stopPlay removes both listeners, and the init calls that follow
        // register this view again, creating each player on first use.
        stopPlay();
        initVodPlayer(mContext);
        initLivePlayer(mContext);
        // An empty URL returns after stopping, so nothing is left playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (RtmpUtils.isRtmpUrl(url)) {
            livePlayer.setPlayerView(cloudVideoView);
            playLiveUrl(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else {
            vodPlayer.setPlayerView(cloudVideoView);
            playVodUrl(url);
        }
        // Set even if startPlay failed, so pause and resume still target this player.
        setPlayerKind(RtmpUtils.isRtmpUrl(url) ? 2 : 1);

        // The anonymous IVideoInfo captures url and title for the controller.
        IVideoInfo videoInfo =new IVideoInfo() {
            @Override
            public String getVideoTitle() {
                return title;
            }

            @Override
            public String getVideoPath() {
                return url;
            }
        };

        controlView.setVideoInfo(videoInfo);
    }

    /** 点播播放 **/
    private void playVodUrl(String url) {
        if (url != null && !"".equals(url)) {
            // curUrl is updated before startPlay, so it holds the last requested URL even when
            // starting failed.
            curUrl = url;
            if (vodPlayer != null) {
                vodPlayer.setAutoPlay(autoPlay);
                vodPlayer.setVodListener(this);
                // Only a result of 0 shows the loading view and marks the type VOD; other results
                // are only logged.
                int result = vodPlayer.startPlay(url);
                if (result == 0) {
                    showLoading();
                    playState = PLAY_STATE_IDEL;
                    playType = PlayerType.PLAYER_TYPE_VOD;
                }
                Log.e("SuperPlayer", "playVodURL" + " videoURL:" + url + ",result:" + result);
            }
        }

    }

    /** 直播播放 **/
    private void playLiveUrl(String url, int type) {
        // Called with TXLivePlayer.PLAY_TYPE_LIVE_RTMP by playVideo; unlike VOD, no loading view
        // is shown here.
        curUrl = url;
        if (livePlayer != null) {
            int result = livePlayer.startPlay(url, type);
            if (result == 0) {
                playState = PLAY_STATE_IDEL;
                playType = PlayerType.PLAYER_TYPE_LIVE;
            }
            Log.e("SuperPlayer", "playLiveURL" + " videoURL:" + url + ",result:" + result);
        }

    }

    private void pausePlayer() {
        if (playerKind == 1 && vodPlayer != null) {
            vodPlayer.pause();
        } else if (playerKind == 2 && livePlayer != null) {
            livePlayer.pause();
        }
    }

    private void resumePlayer() {
        if (playerKind == 1 && vodPlayer != null) {
            vodPlayer.resume();
        } else if (playerKind == 2 && livePlayer != null) {
            livePlayer.resume();
        }
    }


    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
    }


    /** 停止播放 **/
    private void stopPlay() {
        if (vodPlayer != null) {
            // The listener is removed before stopping, so the stop sends no events into this view.
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(false);
        }
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(false);
            // The video view is removed only when a live player exists, which after the first
            // playVideo is always true.
            cloudVideoView.removeVideoView();
        }

        setPlayState(PLAY_STATE_STOP);
        Log.e("SuperPlayer", "stopPlay");
    }




    /** 设置播放状态 **/
    private void setPlayState(int state) {
        playState = state;
    }


    public void resumePlayback() {
        resumePlayer();
    }

    public void pausePlayback() {
        pausePlayer();
    }

    public void stopPlayback() {
        stopPlay();
    }

    private void initVodPlayer(Context context) {
        // A player that already exists only gets this view back as its listener; cache and render
        // settings are applied once, and later render changes go through setRenderMode.
        if (vodPlayer != null) {
            vodPlayer.setVodListener(this);
            return;
        }
        vodPlayer = new TXVodPlayer(context);
        vodConfig = new TXVodPlayConfig();
        // With no external files directory (null), no cache folder is set; the limit of 5 cache
        // items still applies.
        File sdcardDir = context.getExternalFilesDir(null);
        if (sdcardDir != null) {
            String cachePath = sdcardDir.getPath() + "/txcache";
            vodConfig.setCacheFolderPath(cachePath);
        }
        vodConfig.setMaxCacheItems(5);
        vodPlayer.setConfig(vodConfig);
        vodPlayer.setRenderMode(renderMode);

        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(true);
    }

    //设置是否静音
    public void setMute(boolean isMute) {
        // livePlayer exists only after playVideo has run at least once, so this must not be called
        // before then.
        livePlayer.setMute(isMute);
        vodPlayer.setMute(isMute);
    }
    /** 设置回调 **/
    public void setOnSimplePlayerCallback(PlayerStub playerCallback) {
        this.playerCallback = playerCallback;
    }

    /** 设置预览模式 **/
    public void setRenderMode(int renderMode) {
        // Stored as well, so a player created later picks up the mode.
        this.renderMode = renderMode;
        if (vodPlayer != null) {
            this.vodPlayer.setRenderMode(renderMode);
        }
        if (livePlayer != null) {
            this.livePlayer.setRenderMode(renderMode);
        }
    }

    private void initLivePlayer(Context context) {
        if (livePlayer != null) {
            livePlayer.setPlayListener(this);
            return;
        }
        livePlayer = new TXLivePlayer(context);
        // liveConfig and livePlayer are both assigned before setLiveType(0), so its null check
        // passes.
        liveConfig = new TXLivePlayConfig();
        liveConfig.setEnableMessage(true);
        setLiveType(0);
        livePlayer.setRenderMode(renderMode);
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        livePlayer.setPlayListener(this);
        // Hardware decoding is turned off for live playback, while initVodPlayer turns it on for
        // VOD.
        livePlayer.enableHardwareDecode(false);
    }



}
