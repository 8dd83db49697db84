/*
 * Base class for the popup contents. A subclass supplies a layout id, view lookup, data binding
 * and cleanup, while this class fixes the order in which inflation and initView happen.
 */
package com.yr.messagecenter.msgreceive.view.windview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yr.messagecenter.msgreceive.view.windview.WindScreenDataBean;

/**
 * The content of one room broadcast popup. The constructor inflates getLayoutId into this view
 * and then calls initView, so subclasses look up their views there; show binds one broadcast and
 * onDestroy releases what the view holds once the popup is gone.
 */
public abstract class WindScreenView extends FrameLayout {

    protected Activity mActivity;
    /**
     * The inflated layout's root, which is this view.
     */
    protected View mRootView;

    public WindScreenView(Activity activity) {
        super(activity);
        mActivity = activity;
        // This runs inside the base constructor, so getLayoutId and initView execute before any
        // subclass field initializers. Subclasses must not rely on their own initialized fields in
        // those two methods.
        mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), this, true);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void show(WindScreenDataBean windScreenDataBean);

    public abstract void onDestroy();
}
