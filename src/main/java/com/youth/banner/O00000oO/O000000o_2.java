package com.youth.banner.O00000oO;

import android.content.Context;
import android.widget.ImageView;

public abstract class O000000o_2 implements O00000Oo_2<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
