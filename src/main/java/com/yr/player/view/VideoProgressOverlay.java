/*
 * Draws the seek overlay for a horizontal swipe and keeps the seek target between calls. Each show
 * call applies one swipe step to the target, clamps it to the video, turns the arrow and makes the
 * overlay visible. getTargetProgress reads the result in seconds. hide resets the target, so the
 * next swipe starts again from the play position; without a hide, the next swipe carries on from
 * the old target.
 */
package com.yr.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.player.R;

import java.util.Locale;

/**
 * 视频进度的遮罩
 * <p>
 * Shown while a horizontal swipe seeks: each step moves the target, which starts at the play
 * position when the swipe begins. Positions are in seconds, steps in milliseconds.
 * </p>
 */
public class VideoProgressOverlay extends FrameLayout {
    private ImageView seekDirection;
    private TextView currentProgress;
    private TextView durationView;
    /** Target in milliseconds; -1 while no swipe is running. */
    private int targetProgress = -1;

    public VideoProgressOverlay(Context context) {
        super(context);
        init();
    }

    public VideoProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this frame and starts hidden, so nothing shows until the first show
     * call.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_overlay_progress, this);
        seekDirection = findViewById(R.id.iv_seek_direction);
        currentProgress = findViewById(R.id.tv_seek_current_progress);
        durationView = findViewById(R.id.tv_seek_duration);
        setVisibility(GONE);
    }

    /**
     * @param delProgress   本次滑动的偏移毫秒数，左滑为正（后退）
     * @param curPosition   当前播放位置（秒）
     * @param duration      视频总时长（秒），0 表示未知
     */
    public void show(int delProgress, int curPosition, int duration) {
        // Only the first step of a swipe reads curPosition; later steps build on the stored
        // target. Example: show(5000, 30, 120) starts at 30000 ms, steps to 25000 ms, turns the
        // arrow and shows 00:25 of 02:00.
        if (targetProgress < 0) {
            targetProgress = curPosition * 1000;
        }
        // distanceX is positive when the finger moves left, which seeks backwards.
        targetProgress -= delProgress;
        if (targetProgress < 0) {
            targetProgress = 0;
        }
        // A duration of 0 skips the upper clamp, so the target can pass the end of a video whose
        // length is unknown.
        if (duration > 0 && targetProgress > duration * 1000) {
            targetProgress = duration * 1000;
        }
        // The play arrow points forward; it is turned round while seeking backwards.
        seekDirection.setRotation(delProgress > 0 ? 180 : 0);
        currentProgress.setText(formatTime(targetProgress / 1000));
        durationView.setText(formatTime(duration));
        setVisibility(VISIBLE);
    }

    /** 目标位置（秒） */
    public int getTargetProgress() {
        return Math.max(targetProgress, 0) / 1000;
    }

    public void hide() {
        targetProgress = -1;
        setVisibility(GONE);
    }

    /**
     * Minutes are not wrapped into hours: 3725 seconds gives 62:05.
     */
    static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
