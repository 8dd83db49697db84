/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android), which no registry serves:
 * an ImageView that plays an SVGA animation. This stand-in renders no frames; a started animation
 * ends at once, and the SVGACallback is told onFinished right after the current message.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean animating;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** How many times the animation runs; 0 repeats it (here every run ends at once). */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        // Never calls onStep or onRepeat, whereas the library reports each frame played through
        // onStep.
        animating = true;
        handler.removeCallbacks(finish);
        handler.post(finish);
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }

    /** Shows the given frame and plays on from it when andPlay. */
    public void stepToFrame(int frame, boolean andPlay) {
        // Ignores the frame, and does nothing at all when andPlay is false, whereas the library
        // shows that frame.
        if (andPlay) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
