/*
 * Base dialog fragment that sizes, places, animates and dims its window from overridable hooks,
 * then ties a presenter to the fragment lifecycle. onCreateView configures the window,
 * onViewCreated creates the presenter once and runs subclass setup, and the destroy callbacks
 * forward to the presenter. It also fulfils the view contract with a lazily built loading dialog,
 * toasts and keyboard helpers, all using the activity captured in onCreate.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yr.base.R;
import com.yr.tool.KeyboardUtil;
import com.yr.tool.ToastUtil;
import com.yr.tool.loading.LoadingDialogHelper;

/**
 * BaseDialogFragment<T extends IPresenter> extends DialogFragment
 * Dialog Fragment的基类包装类
 */

public abstract class BaseDialogFragment<T extends IPresenter> extends DialogFragment implements IView {

    /**
     * Dim amount applied behind the dialog by default; returning a negative value from
     * getDimAmount turns dimming off.
     */
    public static final float DEFAULT_DIM_AMOUNT = 0.6f;

    protected Activity mActivity;

    protected T mPresenter;
    protected View mRootView;
    private Dialog mLoadingDialog;
    /**
     * Window animation used unless getAnimationStyle is overridden; a value of zero or below
     * leaves the window's own animation in place.
     */
    private int mDefaultAnimation = R.style.AnimBottom2Top;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getDialog().getWindow();

        // Inflated against the window's content frame so the root's layout params are honoured,
        // but not attached; the fragment attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);

        // 参数设置
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();

        // Width is a fraction of the screen width: the default 0.8 on a 1080-pixel-wide screen
        // gives 864 pixels, and zero or less keeps the window's width.
        if (getLayoutWidth() > 0) {
            params.width = (int) (dm.widthPixels * getLayoutWidth());
        }

        // The default height is MATCH_PARENT, which is -1 as a float, so it fails this test and
        // the window height is left unchanged.
        if (getLayoutHeight() > 0) {
            params.height = (int) (dm.heightPixels * getLayoutHeight());
        }
        if (getAnimationStyle() > 0) {
            params.windowAnimations = getAnimationStyle();
        }

        // A negative dim amount clears FLAG_DIM_BEHIND; any other value, including zero, sets the
        // flag and uses that amount.
        if (getDimAmount() < 0) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = getDimAmount();
        }

        //设置透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);

        getDialog().setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        // One hook drives both outside-touch and general cancelability, so returning false also
        // stops the back key from cancelling the dialog.
        getDialog().setCancelable(getCanceledOnTouchOutside());

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key when the dialog is not cancelable keeps it from reaching
                // the dialog; returning false lets normal back handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && !getCanceledOnTouchOutside()) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter survives view recreation: it is built only for the first view, and
        // subclass setup runs before the presenter is told the view exists.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        initEventAndData(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onViewCreated();
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    protected float getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected float getLayoutWidth() {
        return 0.8f;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getAnimationStyle() {
        return mDefaultAnimation;
    }

    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    public void setDefaultDimAmount(int style) {
        mDefaultAnimation = style;
    }

    @Override
    public void showLoadingView() {
        // mActivity is set in onCreate, so loading calls made before then are ignored.
        if (mActivity != null) {
            // The dialog is built once and reused until hideLoadingView clears the field.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialogHelper.showDefaultLoadingDialog(mActivity);
            }
            mLoadingDialog.show();
        }
    }

    public void showLoadingView(CharSequence tips) {
        if (mActivity != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialogHelper.showLoadingDialog(mActivity, tips, false);
            }
            // When the dialog already existed, its message text is replaced here; an empty tip
            // keeps the previous text.
            TextView msgText = mLoadingDialog.findViewById(R.id.tv_loadingMsg);
            if (msgText != null && !TextUtils.isEmpty(tips)) {
                msgText.setText(tips);
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingView() {
        LoadingDialogHelper.dismissLoadingDialog(mLoadingDialog);
        // Clearing the field means the next show call builds a fresh dialog.
        mLoadingDialog = null;
    }

    @Override
    public void toastMessage(CharSequence msg) {
        ToastUtil.show(mActivity, msg);
    }

    public void toastMessage(int msgID) {
        ToastUtil.show(mActivity, msgID);
    }

    @Override
    public void closeCurrPage() {
        dismiss();
    }

    public void showSoftKeyboard() {
        if (mActivity != null) {
            KeyboardUtil.showKeyboard(mActivity);
        }
    }

    public void showSoftKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public void hideSoftKeyboard() {
        if (mActivity != null) {
            KeyboardUtil.hideKeyboard(mActivity);
        }
    }

}
