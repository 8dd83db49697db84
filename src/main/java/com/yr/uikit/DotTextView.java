/*
 * Draws a filled circle with optional centred text and can report drags to a listener. init reads
 * the XML attributes once and builds both paints, onSizeChanged fixes the circle centre on the
 * first layout, and onDraw paints the circle and then the text. When a TouchListener is set, the
 * view consumes the gesture and, between down and up or cancel, asks its parent and the nearest
 * scrolling ancestor not to intercept, so scrolling does not take the drag over.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class DotTextView extends View {
    /**
     * 背景填充色
     */
    private int backgroundColor;
    /**
     * 文字
     */
    private String text;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 半径
     */
    private int radius;
    /**
     * 背景画笔
     */
    private Paint circlePaint;
    /**
     * 文字画笔
     */
    private TextPaint textPaint;
    /**
     * 修正文字居中
     */
    private float textBaseline;
    /**
     * 是否初始化布局
     */
    private boolean firstLayout = true;
    /**
     * 画布中心点X
     */
    private float centerX;
    /**
     * 画布中心点Y
     */
    private float centerY;



    /**
     * Each paint is built from the attribute values read here, so color, size and baseline are
     * fixed after construction; only the text can change later.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 这个方法是用来获取在属性文件中自定义的属性
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.UikitDotTextView, defStyleAttr, 0);
        text = array.getString(R.styleable.UikitDotTextView_dotText);// 获取文字
        Log.d("mDotText", String.valueOf(text));
        // Colors are read with getInt; defaults are white text on a red circle.
        textColor = array.getInt(R.styleable.UikitDotTextView_dotTextColor, Color.WHITE);// 获取文字颜色，默认为白色
        Log.d("mDotTextColor", textColor + "");
        // Default text size is 12dp converted to pixels with the display metrics.
        textSize = array.getDimensionPixelSize(R.styleable.UikitDotTextView_dotTextSize, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));// 文字大小默认为12dp
        Log.d("mDotTextSize", textSize + "");
        backgroundColor = array.getInt(R.styleable.UikitDotTextView_dotBackgroundColor, Color.RED);// 获取背景色，默认为红色
        Log.d("mBackgroundColor", backgroundColor + "");
        // Radius in pixels, default 10dp; the circle is drawn at this size whatever the measured
        // view size is.
        radius = array.getDimensionPixelSize(R.styleable.UikitDotTextView_dotRadius, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));// 半径大小默认为10dp
        Log.d("mDotRadius", radius + "");

        //设置背景圆画笔
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setColor(backgroundColor);// 设置颜色
            circlePaint.setAntiAlias(true);// 抗锯齿
        }
        //设置文字画笔
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);//抗锯齿
            textPaint.setColor(textColor);//颜色
            textPaint.setTextAlign(Paint.Align.CENTER);// 居中显示
            textPaint.setTextSize(textSize);//文字大小
            // 这里测量文字高度，使文字居中显示，最后通过画布的drawText()方法把baseline位置传递进去，文字就会居中显示
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.ascent;
            float bottom = fontMetrics.descent;
            // Offset that puts the text's vertical middle on centerY: with ascent -28 and descent
            // 7 it is 28 - 35/2 = 10.5, so text drawn at centerY + 10.5 spans centerY - 17.5 to
            // centerY + 17.5.
            textBaseline = -top - (-top + bottom) / 2;
        }
    }

    public DotTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 获取文字
     *
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * 在重绘时调用
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // Null or empty text draws only the circle.
        if (!TextUtils.isEmpty(text)) {
            // 绘制文字
            canvas.drawText(text, centerX, centerY + textBaseline, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is set once, so later size changes keep the first centre; w / 2 is integer
        // division, e.g. w = 41 gives 20.
        if (firstLayout) {
            firstLayout = false;
            centerX = w / 2;
            centerY = h / 2;
        }
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        // Only a redraw is requested, no relayout, so the view keeps its measured size.
        this.text = text;
        invalidate();
    }

    private TouchListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so multi-touch pointer actions match no case and
        // go to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    setParentDisallowIntercept(true);
                    touchListener.onDown();
                }
                // Returning true on down with a listener makes this view receive the following
                // move and up events; without a listener the gesture is not consumed here.
                return touchListener != null;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null) {
                    // Raw screen coordinates are passed so the listener can follow the finger even
                    // while this view moves.
                    touchListener.onMove(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    // Cancel and up both release the parents, so an interrupted gesture still
                    // gives interception back to them.
                    setParentDisallowIntercept(false);
                    touchListener.onUp();
                }
                break;
        }
        // Move, up and cancel still reach the default View handling after the listener call.
        return super.onTouchEvent(event);
    }

    /**
     * 让直接父布局和最近的可滚动父布局禁止拦截事件
     */
    private void setParentDisallowIntercept(boolean disallow) {
        // Needs an attached view whose parent is a ViewGroup. The loop starts from this same
        // direct parent, so if it is itself scrollable it is asked a second time and the search
        // ends there.
        ViewGroup viewGroup = (ViewGroup) getParent();
        viewGroup.requestDisallowInterceptTouchEvent(disallow);// 请求父布局不拦截事件传递
        // 向上查找第一个可滚动的父布局
        while (true) {
            // 如果父布局为空，退出
            if (viewGroup == null) {
                break;
            }
            // 找到可滚动的父布局
            if (viewGroup instanceof RecyclerView ||
                    viewGroup instanceof ListView ||
                    viewGroup instanceof GridView ||
                    viewGroup instanceof ScrollView) {
                // 让该父布局禁止拦截事件
                viewGroup.requestDisallowInterceptTouchEvent(disallow);
                break;
            } else {
                // 否则就循环向父布局
                if (viewGroup.getParent() instanceof ViewGroup) {
                    // Climbs until a RecyclerView, ListView, GridView or ScrollView is found or
                    // the next parent is not a ViewGroup, as at the window root.
                    viewGroup = (ViewGroup) viewGroup.getParent();
                    continue;
                }
                break;
            }
        }
    }

    /**
     * 设置监听
     */
    public void setTouchListener(TouchListener listener) {
        // Passing null turns off drag handling, and later down events are not consumed.
        this.touchListener = listener;
    }

    /**
     * 拖动监听器
     */
    public interface TouchListener {
        /**
         * Called on down, before any onMove of the same gesture.
         */
        void onDown();

        void onMove(float rawX, float rawY);

        void onUp();
    }
}
