/*
 * Ties a PopupBuilder to one Activity through Application-wide lifecycle callbacks. PopupBuilder
 * registers the watcher when it shows and unregisters it when it dismisses. Because callbacks
 * arrive for every Activity in the app, the handlers first check that the event belongs to the
 * watched one.
 */
package com.yr.uikit.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Dismisses the popup when its Activity is finishing and releases it when the Activity is destroyed.
 */
final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    private Activity activity;
    private PopupBuilder builder;

    ActivityLifecycleWatcher(PopupBuilder popup,Activity activity){
        this.activity=activity;
        this.builder=popup;
    }

    /**
     * Once onActivityDestroyed has nulled the Activity, register and unregister do nothing.
     */
    void register(){
        if(activity!=null){
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    void unregister(){
        if(activity!=null){
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A plain pause, for example when another Activity covers this one, keeps the popup. It is
        // dismissed only if the watched Activity is finishing and the popup is still showing.
        if(this.activity!=null&&builder!=null&&this.activity==activity&&builder.isShowing()){
            if(this.activity.isFinishing()){
                builder.dismiss();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // release clears the builder's context, window manager and callback. Dropping both
        // references keeps the watcher from holding either object after destruction.
        if(this.activity==activity){
            this.activity=null;
            if(builder!=null){
                builder.release();
                builder=null;
            }
        }
    }
}
