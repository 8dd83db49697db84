/*
 * Static helpers for bitmap display: choosing a level badge drawable from one of two banded sets,
 * scaling a bitmap to an exact pixel size, and drawing one bitmap over another. The methods share
 * no state and can be called in any order.
 */
package com.yr.uikit.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.yr.uikit.R;

public class BitmapUtils {

    /**
     * Levels map to bands of five, and the isAnchor flag picks between the two sets. For example,
     * level 12 returns the 11_15 drawable. Level 0 and negative levels fall into the first band,
     * and any level above 30, such as 100, falls through to the 31_35 drawable.
     */
    public static int getLevelIcon(int level,boolean isAnchor){
        if(isAnchor){
            if(level<=5){
                return R.mipmap.uikit_ic_anchor_level_1_5;
            }else if(level<=10){
                return R.mipmap.uikit_ic_anchor_level_6_10;
            }else if(level<=15){
                return R.mipmap.uikit_ic_anchor_level_11_15;
            }else if(level<=20){
                return R.mipmap.uikit_ic_anchor_level_16_20;
            }else if(level<=25){
                return R.mipmap.uikit_ic_anchor_level_21_25;
            }else if(level<=30){
                return R.mipmap.uikit_ic_anchor_level_26_30;
            }
            return R.mipmap.uikit_ic_anchor_level_31_35;
        }else{
            if(level<=5){
                return R.mipmap.uikit_ic_host_level_1_5;
            }else if(level<=10){
                return R.mipmap.uikit_ic_host_level_6_10;
            }else if(level<=15){
                return R.mipmap.uikit_ic_host_level_11_15;
            }else if(level<=20){
                return R.mipmap.uikit_ic_host_level_16_20;
            }else if(level<=25){
                return R.mipmap.uikit_ic_host_level_21_25;
            }else if(level<=30){
                return R.mipmap.uikit_ic_host_level_26_30;
            }
            return R.mipmap.uikit_ic_host_level_31_35;
        }
    }

    /**
     * The x and y factors are computed separately, so the aspect ratio is not kept. For example,
     * 200x100 scaled to 50x50 uses factors 0.25 and 0.5. The final createBitmap argument turns on
     * filtering while scaling.
     */
    public static Bitmap scaleBitmap(Bitmap src,int w,int h){
        Bitmap result = null;
        int width = src.getWidth();
        int height = src.getHeight();
        int newWidth = w;
        int newHeight = h;
        //计算比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        //缩放图片
        matrix.postScale(scaleWidth, scaleHeight);
        result = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return result;
    }

    /**
     * The result is an ARGB_8888 bitmap sized from the base. The overlay is drawn at the top-left
     * corner on top of the base, and any part of it outside the base bounds is clipped. A null
     * base returns null.
     */
    public static Bitmap overlayBitmap(Bitmap baseBitmap, Bitmap overlayBitmap) {
        if (baseBitmap == null) {
            return null;
        }
        int baseWidth = baseBitmap.getWidth();
        int baseHeight = baseBitmap.getHeight();
        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
