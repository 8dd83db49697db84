/*
 * Draws a bitmap as an inline span with a level string painted over it in white. getSize reserves
 * the bitmap's width plus 5dp and reshapes the line's font metrics around the bitmap. draw centres
 * the bitmap on the text line and offsets the text by the level's digit count.
 */
package com.yr.messagecenter.business.gentry.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.yr.tool.DensityUtil;

public class ChatImageSpan extends ImageSpan {
    Context context;
    String level = "0";

    public ChatImageSpan(Context context, Bitmap bmp, String level) {
        super(context, bmp);
        this.context = context;
        this.level = level;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Half the drawable's width; the level text is placed this far right of x, plus a fixed
        // gap.
        int transY = (int) (drawable.getIntrinsicWidth() / 2);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        canvas.save();
        // The line's centre is the average of y+ascent and y+descent, and subtracting half the
        // bitmap height puts its middle there; e.g. y=40, ascent=-30, descent=8 gives 29, minus 10
        // for a 20px bitmap = 19.
        int transY2 = ((y + y + paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2 - drawable.getBounds().bottom / 2);
        canvas.translate(x, transY2);
        drawable.draw(canvas);
        canvas.restore();
        Paint mpaint = new Paint();
        mpaint.setColor(Color.parseColor("#FFFFFF"));
        mpaint.setTextSize(DensityUtil.dpToPx(context, 10));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baselineOut = fontMetrics.bottom;
        float baseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - baselineOut);

        float baseline_ = y / 2 + baseline - 3;
        try {
            // Levels above 9 start 4px past that anchor, others 14px; a non-numeric level throws
            // NumberFormatException and falls back to 4px.
            if (Integer.parseInt(level) > 9)
                canvas.drawText(level, x + transY + 4, baseline_, mpaint);
            else
                canvas.drawText(level, x + transY + 14, baseline_, mpaint);
        } catch (Exception e) {
            canvas.drawText(level, x + transY + 4, baseline_, mpaint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            // The line becomes fontHeight/2 tall around the drawable's middle: a 40px drawable
            // with a 20px font gives top=15 and bottom=25, so ascent=-25 and descent=15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return bounds.right + DensityUtil.dpToPx(context, 5);
    }
}
