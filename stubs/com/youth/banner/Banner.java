/*
 * Stand-in for Banner 1.4 (com.youth.banner:banner, youth5201314), which no registry serves: an
 * endless carousel of images over a ViewPager, with a row of dots, auto-play, a page transformer
 * and a tap listener. The image loader, the listener and the transformers it takes are the
 * project's own copies of that library's pieces (com.youth.banner.loader, .listener, .transformer).
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int NOT_INDICATOR = 0;
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private int bannerStyle = 1;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private boolean started;

    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private int count;
    private int currentItem;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final float density;

    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs only reach FrameLayout, so attributes such as delay_time, is_auto_play or
     * image_scale_type take no effect here, unlike in the library, which reads them.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The pager keeps ViewPager's own scroll speed, whereas the library fits its own scroller,
        // timed by scroll_time.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(10);
        root.addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(this);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    // ---- settings ----

    /** 0: no indicator; any other style shows a row of dots. */
    public Banner setBannerStyle(int bannerStyle) {
        // In the library, styles 2 to 5 show a page number or a title, but this stub draws
        // neither, only dots.
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    /** A ViewPager.PageTransformer class, instantiated for the pages; null leaves them plain. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        if (transformer != null) {
            try {
                viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                viewPager.setPageTransformer(false, null);
            }
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** 5 left, 6 center, 7 right. */
    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case LEFT:
                indicator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case RIGHT:
                indicator.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                indicator.setGravity(Gravity.CENTER);
                break;
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    // ---- start ----

    /** Builds the pages from the images and starts auto-play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        handler.removeCallbacks(task);
        started = true;
        imageViews.clear();
        int pages = count > 1 ? count + 2 : count;
        for (int i = 0; i < pages; i++) {
            Object url;
            if (count == 1) {
                url = imageUrls.get(0);
            } else if (i == 0) {
                url = imageUrls.get(count - 1);
            } else if (i == count + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(i - 1);
            }
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, view);
            }
            imageViews.add(view);
        }
        createIndicator();
        currentItem = count > 1 ? 1 : 0;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(currentItem, false);
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    private void createIndicator() {
        indicator.removeAllViews();
        dots.clear();
        if (bannerStyle == NOT_INDICATOR || count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // The dot size and margins are fixed here, whereas the library takes them from
            // indicator_width, indicator_height and indicator_margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(5);
            params.rightMargin = dp(5);
            indicator.addView(dot, params);
            dots.add(dot);
        }
    }

    private void updateIndicator(int realPosition) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The dot colours are fixed here, whereas the library paints its dots from
            // indicator_drawable_selected and indicator_drawable_unselected.
            circle.setColor(i == realPosition ? Color.WHITE : 0x88FFFFFF);
            dots.get(i).setBackground(circle);
        }
    }

    private int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        int realPosition = (position - 1) % count;
        return realPosition < 0 ? realPosition + count : realPosition;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        if (isAutoPlay && count > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay && started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    // ---- ViewPager.OnPageChangeListener ----

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        updateIndicator(toRealPosition(position));
    }

    /** Jumps from the copies at both ends to the real first and last pages. */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (count <= 1 || state == ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        if (currentItem == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (currentItem == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int realPosition = toRealPosition(position);
                    if (listener != null) {
                        listener.OnBannerClick(realPosition);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
