package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * A loader first builds the page view with createImageView, then fills it through displayImage;
 * path is an Object, so any image source type passes through.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);

}
