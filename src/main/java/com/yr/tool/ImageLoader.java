/*
 * Wraps Glide image loading behind static helpers. Nearly every public name is an alias that ends
 * in one of the two load methods, which check the context and target before building a request.
 * loadBackground loads into a custom target that sets a view background and drops results meant
 * for an earlier position of a recycled view, and loadBitmap fetches synchronously through the
 * application context. The class is abstract and extends the Banner image loader, so a subclass
 * supplies displayImage when it serves as a banner's loader.
 */
package com.yr.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载（Glide）。静态方法供各处直接调用；作为 Banner 的图片加载器时由子类实现 displayImage。
 */
public abstract class ImageLoader extends com.youth.banner.loader.ImageLoader {

    /**
     * Glide 不能对已销毁的 Activity 发起加载
     */
    private static boolean canLoad(Context context) {
        // A null context means no request can be made, so every load silently does nothing.
        if (context == null) {
            return false;
        }
        // Only Activities are checked; an application or service context always passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * The model is passed through untouched, so an int resource id and a URL string take the same
     * path.
     */
    private static RequestBuilder<Drawable> request(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    public static void load(Context context, Object model, ImageView imageView) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        request(context, model).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        // A null options falls back to a default RequestOptions, giving the same result as the
        // three-argument load.
        request(context, model).apply(options == null ? new RequestOptions() : options).into(imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, RequestOptions options) {
        load(context, model, imageView, options);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder, int error) {
        // The placeholder shows while loading and the error drawable replaces it on failure.
        load(context, model, imageView, new RequestOptions().placeholder(placeholder).error(error));
    }

    public static void loadWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder, int error) {
        loadImage(context, model, imageView, placeholder, error);
    }

    public static void loadImageWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder, int error) {
        loadImage(context, model, imageView, placeholder, error);
    }

    public static void loadUrlWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder, int error) {
        loadImage(context, model, imageView, placeholder, error);
    }

    public static void loadWithOptions(Context context, Object model, ImageView imageView, RequestOptions options) {
        load(context, model, imageView, options);
    }

    public static void loadImageWithOptions(Context context, Object model, ImageView imageView, RequestOptions options) {
        load(context, model, imageView, options);
    }

    public static void display(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadUrl(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadAvatar(Context context, Object model, ImageView imageView) {
        // Crops every loaded image to a circle.
        load(context, model, imageView, RequestOptions.circleCropTransform());
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadRes(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    public static void loadDrawable(Context context, int resId, ImageView imageView) {
        load(context, resId, imageView);
    }

    /**
     * 把网络图片设为 View 的背景。调用方用 R.id.chat_frame 给 View 标了位置，
     * 图片回来时位置已变（View 被复用）就不再设置；失败时用 defaultRes。
     */
    public static void loadBackground(Context context, Object model, final View view, final int defaultRes, final int position) {
        // Without a view there is nothing to set, not even the default background.
        if (view == null) {
            return;
        }
        // A null or empty model, or a dead Activity, sets defaultRes at once without starting a
        // request.
        if (!canLoad(context) || model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            view.setBackgroundResource(defaultRes);
            return;
        }
        // CustomViewTarget keeps the request on the view, so a new load into the same view
        // replaces the earlier one.
        request(context, model).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (isSamePosition()) {
                    view.setBackground(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (isSamePosition()) {
                    view.setBackgroundResource(defaultRes);
                }
            }

            // Left empty so the background already set stays in place when the request is cleared.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            private boolean isSamePosition() {
                // A view tagged with Integer 4 and loaded for position 4 accepts the result;
                // rebound to 7, the late result for 4 is dropped. An untagged view always accepts,
                // and the tag must be an Integer to equal the boxed position.
                Object tag = view.getTag(R.id.chat_frame);
                return tag == null || tag.equals(position);
            }
        });
    }

    /**
     * 同步取图，只能在子线程调用；失败返回 null
     */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            // The application context keeps the request free of any screen lifecycle; get() blocks
            // the calling thread until the bitmap is ready or fails, and DiskCacheStrategy.ALL
            // caches both source and decoded data.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .submit().get();
        } catch (Exception e) {
            // Interruption, timeout and load errors all end here and return null.
            LogUtil.e("ImageLoader", e.toString());
            return null;
        }
    }

    public static String getImageUrl(String url) {
        // Null becomes an empty string; other URLs lose leading and trailing whitespace.
        return url == null ? "" : url.trim();
    }
}
