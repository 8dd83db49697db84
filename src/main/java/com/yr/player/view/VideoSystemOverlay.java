/*
 * Level overlay for vertical swipes. show picks the title and icon for volume or brightness, sets
 * the bar to the given level and makes the overlay visible. hide only hides it, since the overlay
 * keeps no state to reset.
 */
package com.yr.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yr.player.R;

/**
 * 系统的遮罩
 * <p>
 * Shows the volume or brightness level while a vertical swipe changes it.
 * </p>
 */
public class VideoSystemOverlay extends FrameLayout {

    public enum SystemType {
        VOLUME,
        BRIGHTNESS
    }

    private ImageView systemImage;
    private TextView systemTitle;
    private ProgressBar systemSeekBar;

    public VideoSystemOverlay(Context context) {
        super(context);
        init();
    }

    public VideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSystemOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_overlay_system, this);
        systemImage = findViewById(R.id.system_ui_image);
        systemTitle = findViewById(R.id.system_ui_title);
        systemSeekBar = findViewById(R.id.system_ui_seek_bar);
        setVisibility(GONE);
    }

    /**
     * max and progress share whatever units the caller uses for that setting. A volume of 0
     * switches to the muted icon.
     */
    public void show(SystemType type, int max, int progress) {
        if (type == SystemType.BRIGHTNESS) {
            systemTitle.setText("亮度");
            systemImage.setImageResource(R.drawable.system_ui_brightness);
        } else {
            systemTitle.setText("音量");
            systemImage.setImageResource(progress == 0 ? R.drawable.system_ui_no_volume : R.drawable.system_ui_volume);
        }
        // The maximum is set first because ProgressBar clamps progress to its current maximum;
        // otherwise a level above the old maximum would be cut off.
        systemSeekBar.setMax(max);
        systemSeekBar.setProgress(progress);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
