/*
 * Draws a circular progress indicator. It paints a base circle in one colour, then an arc or pie
 * slice in another that sweeps progress/max of a full turn, with an optional centred percentage
 * and a custom tip line. Colours, sizes, max, style and tip are read once from the
 * UikitRoundProgressBar attributes. setProgress rejects negative values, clamps to max and
 * schedules a redraw with postInvalidate. The colour and width setters only store values, which
 * take effect at the next draw.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {
    private Paint paint;
    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private boolean textIsDisplayable;
    private int style;
    protected String progressTip;// 自定义文字
    private double progress = 0;

    /**
     * Converts dp to pixels with the current display density, e.g. 10dp on a density-2 screen
     * gives 20px; used to place the two text lines around the centre.
     */
    private float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitRoundProgressBar);

        cricleColor = mTypedArray.getColor(R.styleable.UikitRoundProgressBar_roundColor, 0xFFFF0000);
        cricleProgressColor = mTypedArray.getColor(R.styleable.UikitRoundProgressBar_roundProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(R.styleable.UikitRoundProgressBar_textColor, 0xFF00FF00);
        // The defaults 15 and 5 are raw pixels, not dp, since getDimension returns its default
        // unchanged.
        textSize = mTypedArray.getDimension(R.styleable.UikitRoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.UikitRoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.UikitRoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.UikitRoundProgressBar_textIsDisplayable, true);
        // Style 0 draws an outlined arc plus the percentage; style 1 draws a filled pie without
        // the percentage; any other value draws only the base circle and the tip.
        style = mTypedArray.getInt(R.styleable.UikitRoundProgressBar_style, 0);
        progressTip = mTypedArray.getString(R.styleable.UikitRoundProgressBar_progressTip);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry uses the width only, so the circle fits a square view and the height is never
        // consulted. For width 200 and roundWidth 10, centre is 100 and radius 95, so a stroke 10
        // wide centred on 95 reaches the edge at 100.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        float centreF = centre;
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(cricleColor); // 设置圆环的颜色
        // The base circle is filled, so it is a solid disc behind the progress arc.
        paint.setStyle(Paint.Style.FILL); // 设置填充
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(centreF, centreF, radius, paint); // 画出圆环
        Log.e("log", centre + "");
        paint.setStrokeWidth(0);


        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // Truncated integer percentage: progress 33.9 of max 100 gives 33.
        int percent = (int) (((float) progress / (float) max) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textIsDisplayable && style == 0) {
            // The percentage baseline sits textSize/2 plus 10dp below the centre, while the tip's
            // baseline sits 10dp less than that, so the tip appears 20dp above the percentage.
            canvas.drawText(percent + "%", centreF - textWidth / 2, textSize / 2 + centreF + dipToPx(10), paint); // 画出进度百分比
        }

        if (progressTip != null && !progressTip.isEmpty()) {
            // The tip reuses the percentage's x position, so both lines start at the same left
            // edge.
            canvas.drawText(progressTip, centreF - textWidth / 2, centreF + textSize / 2 - dipToPx(10), paint); // 画出自定义文字
        }

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(cricleProgressColor);  // 设置进度的颜色
        // Bounds widen the radius by 1px per side: radius 95 around centre 100 gives a box from 4
        // to 196.
        RectF oval = new RectF(centre - radius - 1, centre - radius - 1, centre
                + radius + 1, centre + radius + 1);  // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case 0: // 线圈样式
                paint.setStyle(Paint.Style.STROKE);
                // Sweep starts at 270 degrees, the top, and runs clockwise: progress 25 of 100
                // gives 90 degrees, ending at the right.
                float angle = (float) (progress * 360 / max);
                canvas.drawArc(oval, 270, angle, false, paint);  // 根据进度画圆弧
                break;

            case 1:
                // 实心样式
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The pie starts at 90 degrees, the bottom, and is skipped at zero; useCenter true
                // joins the arc ends to the centre to form a wedge.
                if (progress != 0) {
                    canvas.drawArc(oval, 90, (float) (progress * 360 / max),
                            true, paint); // 根据进度画饼形
                }
                break;
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized double getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(double progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, e.g. 150 with max 100 stores 100; the next check then
        // always passes, so every non-negative value is stored and redrawn.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Unlike setProgress this calls invalidate, so it belongs on the UI thread.
     */
    public void setProgressTitle(String title) {
        this.progressTip = title;
        invalidate();
    }
}
