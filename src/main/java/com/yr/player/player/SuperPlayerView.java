/*
 * Plays either on-demand video or an RTMP live stream through two Tencent players that share one
 * video surface inside this layout. Both players are created when the view is built, and this view
 * registers itself as their listener. play() stops both players, attaches the listeners again,
 * picks a player by whether RtmpUtils treats the URL as RTMP, and records the source type that
 * pause and resume use. Player callbacks update playState and are then passed on to the optional
 * outside listeners.
 */
package com.yr.player.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yr.player.util.RtmpUtils;
import com.yr.player.R;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class SuperPlayerView extends RelativeLayout implements ITXVodPlayListener, ITXLivePlayListener {
    //play states
    private static final int PLAY_STATE_PLAY    = 1;
    /**
     * Values of playState: the play methods set PLAY on a successful start, and the callbacks move
     * it between PLAY, LOADING and END, or to STOP on an error or stop.
     */
    private static final int PLAY_STATE_STOP    = 2;
    private static final int PLAY_STATE_LOADING = 3;
    private static final int PLAY_STATE_END     = 4;

    //source types
    private static final int SOURCE_TYPE_VOD  = 1;
    /**
     * Values of sourceType; the initial 0 matches neither, so pause and resume do nothing until
     * play() has handled a non-empty URL.
     */
    private static final int SOURCE_TYPE_LIVE = 2;

    //player events
    private static final int PLAY_ERR_NET_DISCONNECT    = -2301;
    /**
     * Event codes compared against the int given to the onPlayEvent callbacks; the VOD callback
     * treats every negative code as an error.
     */
    private static final int PLAY_EVT_PLAY_BEGIN        = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS     = 2005;
    private static final int PLAY_EVT_PLAY_END          = 2006;
    private static final int PLAY_EVT_PLAY_LOADING      = 2007;
    private static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    private static final int PLAY_EVT_GET_MESSAGE       = 2012;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private static final int PLAY_EVT_VOD_LOADING_END   = 2014;
    private static final int PLAY_WARNING_RECONNECT     = 2103;

    private Context context;
    private ViewGroup rootView;

    private TXCloudVideoView videoView;
    private TXVodPlayer      vodPlayer;
    private TXVodPlayConfig  vodConfig;
    private TXLivePlayer     livePlayer;
    private TXLivePlayConfig liveConfig;

    //listener
    private ITXLivePlayListener liveListener;
    private ITXVodPlayListener  vodListener;

    //parameters
    private PlayerType playType = PlayerType.PLAYER_TYPE_NULL;
    private String curURL;
    /**
     * Read only in playVodURL, so a change takes effect on the next VOD start and never affects
     * live playback.
     */
    public  boolean autoPlay   = true;
    private int     sourceType = 0;
    /**
     * Starts as PLAY even before anything is played, so callers cannot use it alone to tell
     * whether playback has begun.
     */
    private int     playState  = PLAY_STATE_PLAY;
    /**
     * Writing this field directly does not reach players that already exist; setRenderMode also
     * pushes the value to them.
     */
    public  int     renderMode = 0;


    public SuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Can be called more than once: after the first call it only attaches the listener again,
     * which play() needs because stopAll detaches it. On first creation the cache goes to
     * "txcache" under the app's external files dir, or the player default when that dir is
     * unavailable, with at most 5 cached items.
     */
    private void initVodPlayer(Context context) {
        if (vodPlayer != null) {
            vodPlayer.setVodListener(this);
            return;
        }
        vodPlayer = new TXVodPlayer(context);
        vodConfig = new TXVodPlayConfig();
        File sdDir = context.getExternalFilesDir(null);
        if (sdDir != null) {
            vodConfig.setCacheFolderPath(sdDir.getPath() + "/txcache");
        }
        vodConfig.setMaxCacheItems(5);
        vodPlayer.setConfig(vodConfig);
        vodPlayer.setRenderMode(renderMode);
        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(true);
    }

    /**
     * Null or empty URLs are ignored. curURL is recorded before starting, so a failed start still
     * updates it, but playState and playType change only when startPlay returns 0.
     */
    private void playVodURL(String videoURL) {
        if (videoURL == null || "".equals(videoURL)) return;
        curURL = videoURL;
        if (vodPlayer != null) {
            vodPlayer.setAutoPlay(autoPlay);
            vodPlayer.setVodListener(this);
            int result = vodPlayer.startPlay(videoURL);
            if (result == 0) {
                playState = PLAY_STATE_PLAY;
                playType = PlayerType.PLAYER_TYPE_VOD;
            }
            Log.e("SuperPlayer", "playVodURL videoURL:" + videoURL + ",result:" + result);
        }
    }

    /**
     * liveConfig and livePlayer must both be assigned before setLiveType(0), because setLiveType
     * does nothing while either is null and it is the call that applies the config to the player.
     * Hardware decode is off here but on for the VOD player.
     */
    private void initLivePlayer(Context context) {
        if (livePlayer != null) {
            livePlayer.setPlayListener(this);
            return;
        }
        livePlayer = new TXLivePlayer(context);
        liveConfig = new TXLivePlayConfig();
        liveConfig.setEnableMessage(true);
        setLiveType(0);
        livePlayer.setRenderMode(renderMode);
        livePlayer.setRenderRotation(0);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(false);
    }

    /**
     * The playType parameter hides the field, so the field is written through this; the parameter
     * goes straight to startPlay, and play() always passes 0.
     */
    private void playLiveURL(String videoURL, int playType) {
        curURL = videoURL;
        if (livePlayer != null) {
            int result = livePlayer.startPlay(videoURL, playType);
            if (result == 0) {
                this.playState = PLAY_STATE_PLAY;
                this.playType = PlayerType.PLAYER_TYPE_LIVE;
            }
            Log.e("SuperPlayer", "playLiveURL videoURL:" + videoURL + ",result:" + result);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout, so the call returns this view
        // and the video surface is found among its children.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_super_player_view, this);
        videoView = (TXCloudVideoView) rootView.findViewById(R.id.cloudVideoView);
        initVodPlayer(context);
        initLivePlayer(context);
    }

    /**
     * Detaching the listeners means callbacks from the stopped players no longer reach this view
     * until initVodPlayer and initLivePlayer attach them again. playType is left unchanged.
     */
    private void stopAll() {
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(false);
        }
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(false);
            videoView.removeVideoView();
        }
        playState = PLAY_STATE_STOP;
        Log.e("SuperPlayer", "stopPlay");
    }

    /**
     * Stops and rearms both players first, so an empty URL leaves everything stopped while
     * sourceType keeps its old value. For example, a URL that RtmpUtils accepts as RTMP goes to
     * the live player; any other goes to the VOD player.
     */
    public void play(String videoURL) {
        stopAll();

        /*
         * stopAll removed the listeners, so attach them again
         */
        initVodPlayer(context);
        initLivePlayer(context);

        if (TextUtils.isEmpty(videoURL)) {
            return;
        }

        if (RtmpUtils.isRtmpUrl(videoURL)) {
            livePlayer.setPlayerView(videoView);
            playLiveURL(videoURL, 0);
        } else {
            vodPlayer.setPlayerView(videoView);
            playVodURL(videoURL);
        }
        // sourceType is set even when startPlay failed, so pause and resume still target the
        // chosen player.
        setSourceType(RtmpUtils.isRtmpUrl(videoURL) ? SOURCE_TYPE_LIVE :
                      SOURCE_TYPE_VOD);
    }

    public void stop() {
        stopAll();
    }

    public void pause() {
        pauseCurrent();
    }

    /**
     * Chooses the player by the last source type that play() recorded; with 0 nothing happens.
     */
    private void pauseCurrent() {
        if (sourceType == SOURCE_TYPE_VOD && vodPlayer != null) {
            vodPlayer.pause();
        } else if (sourceType == SOURCE_TYPE_LIVE && livePlayer != null) {
            livePlayer.pause();
        }
    }

    public void resume() {
        resumeCurrent();
    }

    private void resumeCurrent() {
        if (sourceType == SOURCE_TYPE_VOD && vodPlayer != null) {
            vodPlayer.resume();
        } else if (sourceType == SOURCE_TYPE_LIVE && livePlayer != null) {
            livePlayer.resume();
        }
    }


    /**
     * Applied to both players whatever is playing; both are expected to exist because initView
     * creates them.
     */
    public void setMute(boolean isMute) {
        livePlayer.setMute(isMute);
        vodPlayer.setMute(isMute);
    }

    /**
     * The outside listener is called after this view has updated its own state; null stops
     * forwarding.
     */
    public void setITXVodPlayListener(ITXVodPlayListener l) {
        vodListener = l;
    }

    public void setITXLivePlayListener(ITXLivePlayListener l) {
        liveListener = l;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }

    /**
     * @param type 0: 自动缓存 1~5秒  1: 自动缓存 1秒  2: 固定缓存 5秒
     */
    public void setLiveType(int type) {
        // Does nothing until both config and player exist. An unknown type still applies the
        // current config unchanged. For example, type 1 sets minimum and maximum to 1, which holds
        // the automatic cache at 1 second.
        if (liveConfig != null && livePlayer != null) {
            switch (type) {
                case 0:
                    liveConfig.setAutoAdjustCacheTime(true);
                    liveConfig.setMinAutoAdjustCacheTime(1);
                    liveConfig.setMaxAutoAdjustCacheTime(5);
                    break;
                case 1:
                    liveConfig.setAutoAdjustCacheTime(true);
                    liveConfig.setMinAutoAdjustCacheTime(1);
                    liveConfig.setMaxAutoAdjustCacheTime(1);
                    break;
                case 2:
                    liveConfig.setAutoAdjustCacheTime(false);
                    liveConfig.setCacheTime(5);
                    break;
                default:
                    break;
            }
            livePlayer.setConfig(liveConfig);
        }
    }

    /**
     * @param mode render mode applied to both players
     */
    public void setRenderMode(int mode) {
        // Stored for players created later and applied at once to any that already exist.
        renderMode = mode;
        if (vodPlayer != null) {
            vodPlayer.setRenderMode(renderMode);
        }
        if (livePlayer != null) {
            livePlayer.setRenderMode(renderMode);
        }
    }

    private void setPlayState(int state) {
        this.playState = state;
    }

    private void setSourceType(int type) {
        sourceType = type;
    }

    /**
     * 点播播放事件回调
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Progress events are left out of this general log and logged on their own below.
        if (event != PLAY_EVT_PLAY_PROGRESS)
            Log.e("SuperPlayer", "onPlayEvent event: " + event + ", " + bundle.getString("EVT_MSG"));

        if (event == PLAY_EVT_VOD_PLAY_PREPARED || event == PLAY_EVT_VOD_LOADING_END) {
            setPlayState(PLAY_STATE_PLAY);
        } else if (event == PLAY_EVT_PLAY_BEGIN) {
            setPlayState(PLAY_STATE_PLAY);
        } else if (event == PLAY_EVT_PLAY_PROGRESS) {
            Log.e("SuperPlayer", "progress:" + bundle.getInt("EVT_PLAY_PROGRESS_MS") + "  duration:"
                    + bundle.getInt("EVT_PLAY_DURATION_MS"));
        } else if (event == PLAY_EVT_PLAY_LOADING) {
            setPlayState(PLAY_STATE_LOADING);
        } else if (event == PLAY_EVT_PLAY_END) {
            setPlayState(PLAY_STATE_END);
        }
        // Runs after the state chain, so for example -2301 ends with the VOD player stopped and
        // the state at STOP.
        if (event < 0) {
            vodPlayer.stopPlay(true);
            setPlayState(PLAY_STATE_STOP);
        }
        // Forwarded for every event, including errors and progress.
        if (vodListener != null) {
            vodListener.onPlayEvent(player, event, bundle);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    /**
     * 直播播放事件回调
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Same logging rule as the VOD callback.
        if (event != PLAY_EVT_PLAY_PROGRESS)
            Log.e("SuperPlayer", "onPlayEvent event: " + event + ", " + bundle.getString("EVT_MSG"));

        if (event == PLAY_EVT_CHANGE_RESOLUTION) {
            Log.e("SuperPlayer", "w：" + bundle.getInt("EVT_PARAM1") + "  h：" + bundle.getInt("EVT_PARAM2"));
        } else if (event == PLAY_EVT_PLAY_BEGIN) {
            setPlayState(PLAY_STATE_PLAY);
        } else if (event == PLAY_EVT_VOD_PLAY_PREPARED) {
            setPlayState(PLAY_STATE_PLAY);
        } else if (event == PLAY_EVT_PLAY_LOADING) {
            setPlayState(PLAY_STATE_LOADING);
        } else if (event == PLAY_WARNING_RECONNECT) {
            setPlayState(PLAY_STATE_LOADING);
        } else if (event == PLAY_EVT_PLAY_END) {
            // stopAll sets STOP and detaches both listeners, so this order leaves END as the final
            // state, and no further events arrive until play() is called again.
            stopAll();
            setPlayState(PLAY_STATE_END);
        } else if (event == PLAY_EVT_GET_MESSAGE) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch exists only
                // because this String constructor declares the exception.
                String msg = new String(bundle.getByteArray("EVT_GET_MSG"), "UTF-8");
                onMessageReceived(msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Still forwarded after END, because stopAll detaches only the player listeners and not
        // this one.
        if (liveListener != null) {
            liveListener.onPlayEvent(event, bundle);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Keeps the value from the last successful start; stopping does not reset it.
     */
    public PlayerType getPlayType() {
        return playType;
    }

    public int getPlayState() {
        return playState;
    }

    public TXLivePlayer getLivePlayer() {
        return livePlayer;
    }

    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    public String getCurURL() {
        return curURL;
    }

    /**
     * 处理直播流中收到的消息
     *
     * @param message message
     */
    private void onMessageReceived(String message) {
    }

    private enum PlayerType {
        PLAYER_TYPE_NULL,
        PLAYER_TYPE_VOD,
        PLAYER_TYPE_LIVE,
    }
}
