/*
 * A square RelativeLayout that lays a full-size WheelSurfPanView under a centred "go" ImageView.
 * Settings flow through a ConfigBuilder into setConfig, which copies each value that is not 0 or
 * null onto panView and then calls applyConfig. Taps on the go image reach the listener's
 * rotateBefore. rotateTo and setTime hand their values straight to panView. onMeasure forces
 * height to equal width, and after the first layout it resizes the go button to 94dp.
 * createRotatedBitmaps is a static helper that turns each bitmap by an angle that depends on its
 * position in the list.
 */
package com.yr.agora.widget.wheel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yr.agora.R;
import com.yr.agora.widget.wheel.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * className : WheelSurfView
 */

public class WheelSurfView extends RelativeLayout{

    private Context context;
    /**
     * Created in init before any public method can run, and it receives every configuration and
     * rotation call.
     */
    private WheelSurfPanView panView;
    private ImageView goImageView;
    /**
     * Stays null when the view is built without attributes, and then no image is set on the go
     * button; when attributes exist but goImg is absent, it becomes 0.
     */
    private Integer goImgRes;
    /**
     * Kept here as well as on panView, so that go-button taps can reach the same listener.
     */
    private RotateListener rotateListener;

    /**
     * Makes the global-layout listener register only on the first onMeasure pass.
     */
    private boolean firstMeasure=true;


    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public WheelSurfView(Context context) {
        super(context);
        init(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a suggested minimum of 0, an UNSPECIFIED width spec gives 0, while AT_MOST and
        // EXACTLY give the spec's size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));

        // The measured width becomes an EXACTLY spec for both axes, so the children are measured
        // into a square; for example, a 1080px-wide parent yields 1080x1080.
        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        if(firstMeasure){
            firstMeasure=!firstMeasure;
            goImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onGlobalLayout() {
                    // Removes itself at once, so the resize below runs a single time.
                    goImageView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);

                    // Converts 94dp to pixels, rounded to the nearest pixel: at density 3.0,
                    // 94*3+0.5 = 282.5, which truncates to 282.
                    int r= (int) (94 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                    ViewGroup.LayoutParams gL=goImageView.getLayoutParams();
                    gL.width=r;
                    gL.height=r;
                    // Setting the params again requests a new layout with the go button at this
                    // fixed size.
                    goImageView.setLayoutParams(gL);

                }
            });

        }
        // RelativeLayout measures the children with the square specs and sets the final measured
        // size itself.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void init(Context context, AttributeSet attrs){
        this.context=context;

        if (attrs != null) {
            // Only goImg is read here; the same AttributeSet is also passed to WheelSurfPanView
            // below.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.wheelSurfView);
            try {
                goImgRes= array.getResourceId(R.styleable.wheelSurfView_goImg,0);
            } finally {
                // Recycling happens in finally, so the TypedArray is returned even if reading it
                // throws.
                array.recycle();
            }
        }

        // Added before the go button, so it is drawn beneath it.
        panView=new WheelSurfPanView(context,attrs);

        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        panView.setLayoutParams(layoutParams);
        addView(panView);

        goImageView=new ImageView(context);
        if(goImgRes!=null){
            goImageView.setImageResource(goImgRes);
        }

        // The same 94dp-to-pixel rounding as in onMeasure, which gives the button its size before
        // the first layout.
        int r= (int) (94 * context.getResources().getDisplayMetrics().density + 0.5f);

        LayoutParams goParams=new LayoutParams(r,r);
        goParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(goImageView,goParams);

        goImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rotateListener!=null){
                    // The go tap is RotateListener's rotateBefore (was called as onGoClick, a name the listener lacks).
                    rotateListener.rotateBefore((ImageView) v);
                }
            }
        });


    }

    /**
     * Fields left at the builder defaults of 0 or null are skipped, so panView keeps its own
     * values for them; for example, a builder with only setType(2) changes just the type.
     */
    public void setConfig(ConfigBuilder config){
        if(config.colors!=null){
            panView.setmColors(config.colors);
        }

        if(config.deses!=null){
            panView.setmDeses(config.deses);
        }

        if(config.huanImgRes!=0){
            panView.setmHuanImgRes(config.huanImgRes);
        }

        if(config.icons!=null){
            panView.setmIcons(config.icons);
        }

        if(config.mainImgRes!=0){
            panView.setmMainImgRes(config.mainImgRes);
        }

        if(config.minTimes!=0){
            panView.setmMinTimes(config.minTimes);
        }

        if(config.textColor!=0){
            panView.setmTextColor(config.textColor);
        }

        if(config.textSize!=0){
            panView.setmTextSize(config.textSize);
        }

        if(config.type!=0){
            panView.setmType(config.type);
        }

        if(config.varTime!=0){
            panView.setmVarTime(config.varTime);
        }

        if(config.typeNum!=0){
            panView.setmTypeNum(config.typeNum);
        }

        // Runs once after all the setters, even when every field was skipped.
        panView.applyConfig();

    }

    /**
     * Hands the listener to panView and keeps it for go-button taps; passing null clears both.
     */
    public void setRotateListener(RotateListener rotateListener){
        this.panView.setRotateListener(rotateListener);
        this.rotateListener=rotateListener;
    }

    public void rotateTo(int to){
        if(panView!=null){
            panView.startRotate(to);
        }
    }

    /**
     * Sets panView's varTime directly, without the applyConfig step that setConfig performs.
     */
    public void setTime(int t){
        if(panView!=null){
            panView.setmVarTime(t);
        }
    }


    /**
     * Collects wheel settings through chained setters; in setConfig, a value of 0 or null means
     * "leave unchanged".
     */
    public static final class ConfigBuilder{
        private int type=0;
        private int minTimes=0;
        private int typeNum=0;
        private int varTime=0;
        private String[] deses;
        private List<Bitmap> icons;
        private Integer[] colors;
        private Integer mainImgRes=0;
        private Integer huanImgRes=0;

        private float textSize=0;
        private int textColor=0;

        public ConfigBuilder(){

        }

        public final ConfigBuilder setType(int type){
            this.type=type;
            return this;
        }
        public final ConfigBuilder setTypeNum(int typeNum){
            this.typeNum=typeNum;
            return this;
        }
        public final ConfigBuilder setDeses(String[] deses){
            this.deses=deses;
            return this;
        }

        public final ConfigBuilder setIcons(List<Bitmap> icons){
            this.icons=icons;
            return this;
        }

        public final ConfigBuilder setColors(Integer[] colors){
            this.colors=colors;
            return this;
        }


        public final ConfigBuilder setHuanImgRes(Integer i){
            this.huanImgRes=i;
            return this;
        }

        public final ConfigBuilder setTextSize(float textSize){
            this.textSize=textSize;
            return this;
        }

        /**
         * Returns the same instance, not a copy.
         */
        public final ConfigBuilder build(){
            return this;
        }
    }

    /**
     * Rotates bitmap i by i*360/n degrees, so four bitmaps turn 0, 90, 180 and 270 degrees. For an
     * empty list, 360/0 is Infinity in double math, but the loop never runs and an empty list is
     * returned.
     */
    public static List<Bitmap> createRotatedBitmaps(List<Bitmap> bitmaps) {

        float rotateDegree = (float) (360d / bitmaps.size());

        List<Bitmap> rotatedBitmaps = new ArrayList<>();
        for (int i=0; i<bitmaps.size(); i++) {
            Bitmap bm = bitmaps.get(i);
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            // A scale of 1,1 leaves the size unchanged, so only the rotation below has an effect.
            matrix.postScale(1, 1);
            matrix.postRotate(i * rotateDegree);
            // With a rotating matrix, createBitmap sizes the output to the rotated bounds: a
            // 90-degree turn swaps width and height, and oblique angles give larger bitmaps.
            // filter=true smooths the result.
            rotatedBitmaps.add(Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true));
        }
        return rotatedBitmaps;
    }

}
