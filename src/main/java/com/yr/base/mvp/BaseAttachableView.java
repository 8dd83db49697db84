/*
 * Inflates a layout into a view tied to one activity and lets callers attach it to, or detach it
 * from, a given container on demand. Subclasses supply the layout and bind their widgets in
 * initView.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 *    业务组件View类，与整个Activity相绑定，主要处理某个子业务逻辑相关的view和逻辑
 */

public abstract class BaseAttachableView<V extends Activity> {

    protected abstract int getLayoutId();
    protected abstract void initView();

    protected V mActivity;
    protected View mView;
    private ViewGroup mContainer;

    public BaseAttachableView(V activity, ViewGroup mContainer) {
        this.mActivity = activity;
        this.mContainer = mContainer;
        // Passing the container with attachToRoot false gives the view its layout params without
        // showing it. getLayoutId and initView run inside this constructor, before any subclass
        // field initializers.
        mView = LayoutInflater.from(mActivity).inflate(getLayoutId(), this.mContainer, false);
        initView();
    }

    public void removeView(){
        try{
            if(null != mContainer){
                if(-1 != mContainer.indexOfChild(mView)){
                    mContainer.removeView(mView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addView(){
        if(null != mContainer){
            if(-1 == mContainer.indexOfChild(mView)){
                mContainer.addView(mView);
            }
        }
    }
}
