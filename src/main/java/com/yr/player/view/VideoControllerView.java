/*
 * Overlays playback controls on a ControllerSuperPlayerView and turns taps into calls on that
 * player and on a PlayerListener. The host sets the player, listener and video info, then feeds
 * onVideoPrepared, setProgress, setPlayingState and onPlayEnd as playback moves. Four flags decide
 * what each call changes, and one posted Runnable handles auto-hide.
 */
package com.yr.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yr.player.R;
import com.yr.player.bean.IVideoInfo;
import com.yr.player.listener.PlayerListener;
import com.yr.player.player.ControllerSuperPlayerView;

/**
 * 视频控制器
 * <p>
 * Title bar (back, title), bottom bar (play/pause, position, seek bar, duration, full screen),
 * a lock button and an error panel with retry. The bars hide themselves a few seconds after
 * being shown. Back reports onPlayStop and full screen onPlayStart to the listener; a seek
 * reports onProgress with the new position in seconds.
 * </p>
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener {
    /**
     * Milliseconds before the hide posted by show runs; each show call restarts the wait.
     */
    private static final int AUTO_HIDE_MS = 3000;

    private ControllerSuperPlayerView mediaPlayer;
    private PlayerListener videoControlListener;
    private IVideoInfo videoInfo;

    private View titleBar;
    private View bottomBar;
    private View errorPanel;
    private TextView titleView;
    private ImageView pauseView;
    private TextView progressView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageView lockView;
    private TextView errorInfo;

    /**
     * locked keeps the title and bottom bars hidden while only the lock button shows; dragging
     * blocks hide and progress updates during a seek-bar drag; playing is what the pause button
     * toggles from.
     */
    private boolean showing;
    private boolean locked;
    private boolean dragging;
    private boolean playing;

    /**
     * One shared Runnable, so removeCallbacks can cancel the pending auto-hide; a new lambda each
     * time could not be removed.
     */
    private final Runnable hideAction = this::hide;

    public VideoControllerView(Context context) {
        super(context);
        init();
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_player_video_media_controller, this);
        titleBar = findViewById(R.id.video_controller_title);
        bottomBar = findViewById(R.id.video_controller_bottom);
        errorPanel = findViewById(R.id.video_controller_error);
        titleView = findViewById(R.id.video_title);
        pauseView = findViewById(R.id.player_pause);
        progressView = findViewById(R.id.player_progress);
        durationView = findViewById(R.id.player_duration);
        seekBar = findViewById(R.id.player_seek_bar);
        lockView = findViewById(R.id.player_lock_screen);
        errorInfo = findViewById(R.id.video_error_info);

        findViewById(R.id.video_back).setOnClickListener(this);
        findViewById(R.id.video_full_screen).setOnClickListener(this);
        findViewById(R.id.video_error_retry).setOnClickListener(this);
        pauseView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the time text here; setProgress writes the text itself.
                if (fromUser) {
                    progressView.setText(VideoProgressOverlay.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the pending auto-hide, so the bars stay up and setProgress stops moving
                // the thumb under the finger.
                dragging = true;
                removeCallbacks(hideAction);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (mediaPlayer != null) {
                    // Seeks to the bar position in the units setProgress gave the bar; with a max
                    // of 300 and the thumb at 75, the seek goes to 75.
                    mediaPlayer.getVodPlayer().seek(bar.getProgress());
                }
                if (videoControlListener != null) {
                    videoControlListener.onProgress(bar.getProgress());
                }
                show();
            }
        });
        errorPanel.setVisibility(GONE);
        // dragging is still false here, so hide takes effect and the view starts with the bars
        // hidden.
        hide();
    }

    public void setMediaPlayer(ControllerSuperPlayerView player) {
        mediaPlayer = player;
    }

    public void setOnVideoControlListener(PlayerListener listener) {
        videoControlListener = listener;
    }

    public void setVideoInfo(IVideoInfo info) {
        videoInfo = info;
        // info must not be null, since its title is read at once; the path is read later, only by
        // retry.
        titleView.setText(info.getVideoTitle());
    }

    /** 控制栏是否正在显示 */
    public boolean isShowing() {
        return showing;
    }

    /** 锁屏时只显示锁按钮，返回键不退出全屏 */
    public boolean isLocked() {
        return locked;
    }

    public void show() {
        showing = true;
        // While locked, both bars stay hidden and only the lock button shows, so a tap cannot
        // reach back, pause or seek.
        int bars = locked ? GONE : VISIBLE;
        titleBar.setVisibility(bars);
        bottomBar.setVisibility(bars);
        lockView.setVisibility(VISIBLE);
        // Removing first keeps a single pending hide, so repeated calls push the timeout to 3
        // seconds after the last one.
        removeCallbacks(hideAction);
        postDelayed(hideAction, AUTO_HIDE_MS);
    }

    private void hide() {
        // Ignored mid-drag, the posted hideAction included; the stop-touch handler calls show,
        // which posts it again.
        if (dragging) {
            return;
        }
        showing = false;
        titleBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        lockView.setVisibility(GONE);
        removeCallbacks(hideAction);
    }

    public void toggleDisplay() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public void onVideoPrepared() {
        errorPanel.setVisibility(GONE);
        setPlayingState(true);
    }

    public void onPlayEnd() {
        setPlayingState(false);
        show();
    }

    /** 播放状态；播放器出错停止时显示重试 */
    public void setPlayingState(boolean isPlaying) {
        playing = isPlaying;
        pauseView.setImageResource(isPlaying ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        // The error panel appears only when playing turns false while the player reports state 2;
        // a plain pause leaves it hidden, and only onVideoPrepared or retry hide it again.
        if (!isPlaying && mediaPlayer != null && mediaPlayer.getPlayState() == 2) {
            errorInfo.setText("视频播放失败");
            errorPanel.setVisibility(VISIBLE);
        }
    }

    /** 进度（秒） */
    public void setProgress(int position, int duration) {
        // Skipped mid-drag so playback updates do not pull the thumb away from the finger.
        if (dragging) {
            return;
        }
        // Max is set first so the new position is not clamped to the old max: with old max 100,
        // new duration 300 and position 150, the bar shows 150.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        progressView.setText(VideoProgressOverlay.formatTime(position));
        durationView.setText(VideoProgressOverlay.formatTime(duration));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_back) {
            if (videoControlListener != null) {
                videoControlListener.onPlayStop();
            }
        } else if (id == R.id.video_full_screen) {
            if (videoControlListener != null) {
                videoControlListener.onPlayStart();
            }
        } else if (id == R.id.player_pause) {
            if (mediaPlayer == null) {
                return;
            }
            if (playing) {
                mediaPlayer.pausePlayback();
            } else {
                mediaPlayer.resumePlayback();
            }
            // Flips from the value before the tap: while playing, pause runs and playing becomes
            // false, which can also raise the error panel if the player is in state 2.
            setPlayingState(!playing);
            show();
        } else if (id == R.id.player_lock_screen) {
            // Locking hides the bars at once through show; unlocking shows them again.
            locked = !locked;
            lockView.setImageResource(locked ? R.drawable.video_locked : R.drawable.video_unlock);
            show();
        } else if (id == R.id.video_error_retry) {
            errorPanel.setVisibility(GONE);
            // Replays from the stored path and title; with no player or no info set, the tap only
            // hides the panel.
            if (mediaPlayer != null && videoInfo != null) {
                mediaPlayer.playVideo(videoInfo.getVideoPath(), videoInfo.getVideoTitle());
            }
        }
    }
}
