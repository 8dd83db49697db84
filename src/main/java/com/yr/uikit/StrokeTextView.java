/*
 * Draws outlined text by pairing this text view with an unattached inner TextView built from the
 * same attributes. The inner view's paint is set to fill-and-stroke in the stroke colour and drawn
 * first. This view then draws its normal text on top, so only the stroke's outer edge shows as an
 * outline. Text, layout params, measure specs and layout bounds are forwarded to the inner view so
 * that both lay out the same text in the same box.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {

    // 描边的颜色
    private int strokeColor;

    // 描边的宽度
    private float strokeWidth;

    // 主要是里面包含一个textView
    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        initStroke(context, null);
    }

    // 初始化属性，内层和外层都是用相同的text内容
    public void initStroke(Context context, AttributeSet attrs) {
        // Passing the same attrs gives the inner view any text size, typeface or padding set
        // there; its colour is then overridden in applyStroke.
        textView = new TextView(context, attrs);
        strokeColor = getResources().getColor(R.color.uikit_color_F74FEC);
        // Used directly as the paint's stroke width in pixels; the attribute is read with
        // getFloat, so it is a plain number rather than a dimension.
        strokeWidth = 4;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitStrokeTextView);
            strokeColor = typedArray.getColor(R.styleable.UikitStrokeTextView_uikitStrokeColor, getResources().getColor(R.color.uikit_color_F74FEC));
            // Stroke colour and width are read from attrs when they exist. The one-argument
            // constructor keeps the defaults above.
            strokeWidth = typedArray.getFloat(R.styleable.UikitStrokeTextView_uikitStrokeWidth, 4);
            typedArray.recycle();
        }
    }

    /**
     * Runs on every draw so the inner view follows this view's current gravity; stroke colour and
     * width change only through initStroke.
     */
    public void applyStroke() {
        TextPaint paint = textView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textView.setTextColor(strokeColor);
        textView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制里面的内容
        CharSequence text = getText();
        // Catches text changes that caused no new measure; comparing first avoids calling setText
        // on every frame.
        if (text != null && !text.equals(textView.getText())) {
            textView.setText(text);
        }
        applyStroke();
        textView.draw(canvas);
        // 绘制原有文字
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inner view gets the same width and height, so its text wraps and aligns like this
        // view's.
        textView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence charSequence = textView.getText();
        // The inner view picks up this view's text here, and again in onDraw for a change that
        // does not trigger a new measure.
        if (charSequence == null || !charSequence.equals(getText())) {
            textView.setText(getText());
            this.postInvalidate();
        }
        // Measuring with identical specs keeps the inner view's text layout in step with this
        // view's.
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        textView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStroke(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStroke(context, attrs);
    }

}
