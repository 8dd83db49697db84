/*
 * Image view that spins a fixed progress image in 30-degree steps while it is attached to a
 * window. Attaching posts a self-reposting task that advances the angle and requests a redraw, and
 * onDraw rotates the canvas about the view centre before the image is drawn.
 */
package com.yr.tool.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yr.tool.R;

public class ProgressImageView extends ImageView{

	private int frameDelay = 0;
	private float rotation;
	
	public ProgressImageView(Context context) {
        this(context, null);
    }
 
    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	/**
	 * 1000/12 in integer arithmetic gives 83 ms per step, so 12 steps of 30 degrees make one turn
	 * in about one second.
	 */
	private void init() {
		setImageResource(R.mipmap.tools_loading_progress);
		//12帧每秒
		frameDelay = 1000/12;
	}

	private boolean attached = false;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        post(rotateTask);
    }
    @Override
    protected void onDetachedFromWindow() {
    	attached = false;
        super.onDetachedFromWindow();
    }
    
    private Runnable rotateTask = new Runnable() {
		
		@Override
		public void run() {
			rotation += 30;
			// Keeps the angle within 0..330, e.g. 330 + 30 = 360 wraps to 0.
			rotation = rotation < 360 ? rotation : rotation - 360;
			invalidate();
			// After detach the task still redraws once more, then stops reposting itself.
			if (attached) {
				
				postDelayed(this, frameDelay);
			}
		}
	};
    
    
    @Override
    protected void onDraw(Canvas canvas) {
    	canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
    	super.onDraw(canvas);
    }
}
