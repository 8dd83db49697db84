/*
 * Base activity that prepares its window during onCreate, registers itself in ActivityStack,
 * creates its presenter and then runs subclass setup, and leaves the stack on destroy. Around that
 * it reports page start and end to MobclickAgent by class name, hides the keyboard on unhandled
 * touches, and offers a shared loading dialog, toasts and keyboard helpers. On Android 8.0 it uses
 * reflection to detect translucent or floating pages and drop their fixed orientation.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.yr.base.BaseBizAppLike;
import com.yr.base.R;
import com.yr.tool.KeyboardUtil;
import com.yr.tool.LogUtil;
import com.yr.tool.StatusBarUtils;
import com.yr.tool.ToastUtil;
import com.yr.tool.loading.LoadingDialogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * abstract class YRBaseActivity<T extends IPresenter> extends AppCompatActivity
 * <p>
 * 抽象的Activity基类实现类
 */

public abstract class YRBaseActivity<T extends IPresenter> extends AppCompatActivity implements IView {

    protected T mPresenter;
    protected Activity mContext;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // oreo修复方向的bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // This must run before super.onCreate, where the platform reads the activity's
            // orientation; the outcome is only logged.
            boolean result = fixOrientation();
            LogUtil.info("onCreate fixOrientation : " + result);
        }

        //截屏，分享等需要截屏处理的页面需要子类单独设置
        if (!BaseBizAppLike.getInstance().isDebug() && isBanScreenShots()) {
            // The flag is added before super.onCreate. Debug builds always allow screenshots,
            // while release builds block them unless a subclass overrides isBanScreenShots to
            // return false.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);
        mContext = this;

        // A layout id of 0 skips setContentView, so a subclass can set its content itself, for
        // example in initEventAndData.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        transparentStatusBar();
        initStatusBarDarkFont(true);
        ActivityStack.push(this);

        // initPresenter runs after setContentView, so views can already be found, and mPresenter
        // is set before initEventAndData runs.
        mPresenter = initPresenter();
        initEventAndData(savedInstanceState);
    }

    /**
     * 通过反射判断当前页面是否为透明或悬浮样式
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window attribute array and passes the resolved
            // attributes to ActivityInfo.isTranslucentOrFloating through reflection; any failure,
            // such as a missing field, yields false, so no fix is applied.
            Field field = Class.forName("com.android.internal.R$styleable").getField("Window");
            int[] ints = (int[]) field.get(null);

            TypedArray ta = obtainStyledAttributes(ints);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{
                    TypedArray.class
            });
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * @return 是否修复成功
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer requests a fixed
            // orientation.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pages are tracked under the subclass's simple class name; onPageStart pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 是否禁止截屏由子类选择
     */
    protected boolean isBanScreenShots(){
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Removed after the presenter is destroyed, so getTopActivity stops returning this
        // activity once destruction finishes.
        ActivityStack.pop(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space dismisses the keyboard.
        KeyboardUtil.hideKeyboard(mContext);
        return super.onTouchEvent(event);
    }

    /**
     * 状态栏透明
     */
    protected void transparentStatusBar() {
        // From Lollipop the window draws its own transparent status bar background; older versions
        // fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    @Override
    public void closeCurrPage() {
        finish();
    }

    @Override
    public void showLoadingView() {
        // The dialog is built lazily and kept until hideLoadingView clears it, so repeated calls
        // show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogHelper.showDefaultLoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void showLoadingView(CharSequence tips) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogHelper.showLoadingDialog(this, tips, false);
        }
        TextView msgText = mLoadingDialog.findViewById(R.id.tv_loadingMsg);
        if (msgText != null && !TextUtils.isEmpty(tips)) {
            msgText.setText(tips);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        LoadingDialogHelper.dismissLoadingDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    public void toastMessage(CharSequence msg) {
        ToastUtil.show(this, msg);
    }

    public void toastMessage(int msgID) {
        ToastUtil.show(this, msgID);
    }

    public void showSoftKeyboard() {
        KeyboardUtil.showKeyboard(this);
    }

    public void showSoftKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public void hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * 设置状态栏字体颜色
     */
    protected void initStatusBarDarkFont(boolean darkFont) {
        // Layout-fullscreen lets content draw under the transparent status bar set up in
        // transparentStatusBar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //修改状态栏中字体颜色
            if (StatusBarUtils.setDarkFont(darkFont, getWindow())) {
                return;
            }
            //修改状态栏中字体颜色
            StatusBarUtils.setDarkFont(darkFont, this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With darkFont false, the earlier call has already reset the flags to
                // layout-fullscreen alone, which clears any light-status-bar flag.
                if (darkFont) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    public boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 设置导航栏的颜色
     *
     * @param color 要设置的颜色
     */
    protected void initNavigationBarColor(int color) {
        // A transparent color also makes the navigation bar translucent so content can draw behind
        // it; the color itself is applied only from Lollipop.
        if (color == Color.TRANSPARENT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * 优化设置透明页面的屏幕旋转Error
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, orientation requests from translucent or floating pages are dropped with a
        // warning instead of reaching the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LogUtil.warn("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
