package com.youth.banner.O00000oO;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface O00000Oo_2<T extends View> extends Serializable {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);

}
