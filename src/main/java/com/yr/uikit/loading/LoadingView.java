/*
 * Status overlay that switches among three child views: loading, fail and empty. Each child is
 * inflated lazily on first use, added full width and centered, and then reused. Each show method
 * hides the other two children, builds its own on demand and makes the whole layout visible.
 * Showing fail or empty stops the loading animation. Retry clicks on the fail view go to whichever
 * listener the latest showFail stored. The empty-view styling methods need the empty view to exist
 * first, through a show call or setEmptyView.
 */
package com.yr.uikit.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.uikit.R;

public class LoadingView extends RelativeLayout {

    /**
     * Kept for inflating the children and looking up strings.
     */
    private Context context;
    /**
     * Resolved once in the constructor and used as the message of showDataFail.
     */
    private String networkDisconnectedText;
    /**
     * Overwritten by every showFail call and read only when retry is clicked, so it may be null.
     */
    private View.OnClickListener retryListener;

    //空数据时的视图
    private View emptyView;

    //访问失败时的视图
    private View failView;

    //访问失败时的文字
    private TextView failTextView;

    //加载中的界面
    private View loadingView;

    //加载进度动画
    private ImageView loadingImage;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        networkDisconnectedText = this.context.getString(R.string.uikit_network_disconnected);
    }

    /**
     * 初始化空数据时的视图
     */
    private void initEmptyView() {
        // Inflated with a null root, so the only layout params that apply are the ones passed to
        // addView below.
        emptyView = LayoutInflater.from(context).inflate(R.layout.uikit_view_data_empty, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(emptyView, layoutParams);
    }

    private void initFailView() {
        failView = LayoutInflater.from(context).inflate(R.layout.uikit_view_data_fail, null);

        // May be null if the layout lacks this id; showFail checks before setting text.
        failTextView = (TextView) failView.findViewById(R.id.tv_data_fail);

        final View tvRetry = failView.findViewById(R.id.tv_data_fail_retry);
        // The handler reads the field at click time instead of capturing a listener. A later
        // showFail with a new listener therefore takes effect without rebinding, and a null
        // listener makes the click do nothing.
        tvRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(failView, layoutParams);
    }

    /**
     * 初始化加载中的界面
     */
    private void initLoadingView() {
        loadingView = LayoutInflater.from(context).inflate(R.layout.uikit_view_data_loading, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(loadingView, layoutParams);

        // Until this runs, startAnimation and stopAnimation return early.
        loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
    }

    /**
     * 显示加载界面
     */
    public void showLoading() {
        // The other two children may not exist yet, so each is hidden only if it has been built.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        if (loadingView == null) {
            initLoadingView();
        }
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // This only works if the drawable of iv_loading is an AnimationDrawable; any other
        // drawable fails the cast.
        startAnimation();
    }

    public void stopAnimation() {
        // This does nothing when showLoading has never run or the image has no drawable.
        if (loadingImage == null) {
            return;
        }
        Drawable loadingAnimation = loadingImage.getDrawable();
        if (loadingAnimation == null) {
            return;
        }
        ((AnimationDrawable) loadingAnimation).stop();
    }

    public void startAnimation() {
        if (loadingImage == null) {
            return;
        }
        Drawable loadingAnimation = loadingImage.getDrawable();
        if (loadingAnimation == null) {
            return;
        }
        ((AnimationDrawable) loadingAnimation).start();
    }


    /**
     * Shows the loading view and starts its animation.
     */
    public void startLoading() {
        // Alias of showLoading.
        showLoading();
    }

    /**
     * Only the animation stops; the loading view and this layout stay visible until another show
     * call or a caller hides them.
     */
    public void stopLoading() {
        stopAnimation();
    }

    public void showError(CharSequence text, OnClickListener retryListen) {
        showFail(text, retryListen);
    }

    public void showFailed(CharSequence text, OnClickListener retryListen) {
        showFail(text, retryListen);
    }

    public void showDataFail(OnClickListener retryListen) {
        showFail(networkDisconnectedText, retryListen);
    }

    /**
     * 显示数据访问失败时的视图
     */
    public void showFail(CharSequence text, OnClickListener retryListen) {
        // Stored before the fail view is built, so the click wrapper sees it from the first click.
        retryListener = retryListen;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (failView == null) {
            initFailView();
        }
        failView.setVisibility(View.VISIBLE);
        if (failTextView != null) {
            failTextView.setText(text);
        }
        // Fail can be shown before loading was ever shown, so the loading view may not exist.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            stopAnimation();
        }
        // The layout itself may have been hidden by a caller, so it is made visible again.
        setVisibility(View.VISIBLE);
    }

    /**
     * 显示空数据时的视图
     */
    public void showEmpty() {
        if (emptyView == null) {
            initEmptyView();
        }
        emptyView.setVisibility(View.VISIBLE);
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            stopAnimation();
        }
        setVisibility(View.VISIBLE);
    }

    public void showEmptyText(CharSequence text) {
        if (emptyView == null) {
            initEmptyView();
        }
        emptyView.setVisibility(View.VISIBLE);
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            stopAnimation();
        }
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_data_empty);
        // Text changes only when non-empty. For example, showEmptyText("") leaves the previous
        // text or the layout's default in place.
        if (textEmpty != null && !TextUtils.isEmpty(text)) {
            textEmpty.setText(text);
        }
        setVisibility(View.VISIBLE);
    }

    public void showEmptyImageAndText(int imageId, CharSequence text) {
        if (emptyView == null) {
            initEmptyView();
        }
        emptyView.setVisibility(View.VISIBLE);
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            stopAnimation();
        }
        ImageView imageEmpty = (ImageView) emptyView.findViewById(R.id.iv_data_empty);
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_data_empty);
        if (textEmpty != null && !TextUtils.isEmpty(text)) {
            textEmpty.setText(text);
        }
        // The image is set even when the text is empty, so imageId must name a valid drawable
        // resource.
        if (imageEmpty != null) {
            imageEmpty.setImageResource(imageId);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置空数据时的视图样式
     */
    public void setEmptyView(View emptyView) {
        // Later show calls reuse this view instead of inflating. Like any addView argument, it
        // must not already have a parent.
        this.emptyView = emptyView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.addView(emptyView, layoutParams);
    }

    public void setEmptyTextStyle(int color, float size) {
        // This needs emptyView to be non-null and to contain tv_data_empty. The size goes through
        // TextView.setTextSize(float), which reads it as sp.
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_data_empty);
        textEmpty.setTextSize(size);
        textEmpty.setTextColor(color);
    }

    public void setEmptyTextMargin(int left, int top, int right, int bottom) {
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_data_empty);
        // The cast requires the parent of tv_data_empty to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textEmpty.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        textEmpty.setLayoutParams(layoutParams);
    }

}
