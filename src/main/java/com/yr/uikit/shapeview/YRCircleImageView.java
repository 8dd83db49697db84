/*
 * Draws its image clipped to the largest circle that fits the view, then strokes an optional ring
 * over the circle's edge. Border width and colour come from XML attributes at construction, and
 * only the colour can be changed later.
 */
package com.yr.uikit.shapeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yr.uikit.R;

/**
 * ImageView clipped to a circle, with an optional ring drawn around it.
 */
public class YRCircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;
    private int borderColor = Color.WHITE;

    public YRCircleImageView(Context context) {
        this(context, null);
    }

    public YRCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YRCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read and then recycled in finally, so the TypedArray is always
        // released; width defaults to 0 (no ring) and colour to white.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UikitYRCircleImageView, defStyleAttr, 0);
        try {
            borderWidth = a.getDimensionPixelSize(R.styleable.UikitYRCircleImageView_borderWidth, 0);
            borderColor = a.getColor(R.styleable.UikitYRCircleImageView_borderColor, Color.WHITE);
        } finally {
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        // FIT_CENTER is ImageView's default, so a view with no scale type set, or one set to
        // fitCenter, gets CENTER_CROP.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            // A circle avatar fills its bounds.
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A non-square view uses half its shorter side: 200×100 gives radius 50, centred at (100,
        // 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the ring drawn below is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the path, so the radius shrinks by half the width to keep
            // the ring inside the view: 100×100 with width 4 draws at radius 48, covering 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
