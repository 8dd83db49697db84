/*
 * Composite view that inflates userinfo_draw_left into itself and fills its image, text and
 * container background from the UserInfoModuleDrawLeftView XML attributes. Setters change those
 * three child views later by looking each one up by id.
 */
package com.yr.userinfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.userinfo.R;

public class DrawLeftView extends LinearLayout {
    private Drawable leftDrawable,backgroundDrawable;
    private String leftText;
    public DrawLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.userinfo_draw_left,this);
        // An attribute missing from the XML yields null, which clears the image, text or
        // background.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserInfoModuleDrawLeftView);
        leftDrawable = array.getDrawable(R.styleable.UserInfoModuleDrawLeftView_draw_left);
        leftText = array.getString(R.styleable.UserInfoModuleDrawLeftView_left_text);
        backgroundDrawable = array.getDrawable(R.styleable.UserInfoModuleDrawLeftView_draw_bg);

        ImageView imageView = findViewById(R.id.draw_left);
        TextView textView = findViewById(R.id.right_text);
        LinearLayout linearLayout = findViewById(R.id.draw_left_c);
        imageView.setImageDrawable(leftDrawable);
        textView.setText(leftText);
        linearLayout.setBackground(backgroundDrawable);
        // The TypedArray is recycled only after every value has been read from it.
        array.recycle();
    }
    /**
     * Replaces the whole background, while the String overload below only recolors the one already
     * set.
     */
    public void setBG(Drawable drawable){
        LinearLayout linearLayout = findViewById(R.id.draw_left_c);
        linearLayout.setBackground(drawable);
    }
    public void setLeftDraw(int leftDrawable){
        ImageView imageView = findViewById(R.id.draw_left);
        imageView.setImageResource(leftDrawable);
    }
    public void setLeftText(String leftText){
        TextView textView = findViewById(R.id.right_text);
        textView.setText(leftText);
    }
    public void setBG( String bg){
        // parseColor throws IllegalArgumentException on a string it cannot parse, and the cast
        // needs the current background to be a GradientDrawable.
        int color = Color.parseColor(bg);
        LinearLayout linearLayout = findViewById(R.id.draw_left_c);
        ( (GradientDrawable) linearLayout.getBackground()).setColor(color);
    }
}
