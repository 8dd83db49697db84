/*
 * Base fragment that keeps one inflated content view and one presenter for its whole life, even
 * when the fragment's view is destroyed and rebuilt. onViewCreated creates the presenter on first
 * use and runs subclass setup, the destroy callbacks forward to the presenter, and loading, toast
 * and keyboard requests are passed to the host activity when it is a YRBaseActivity and are
 * dropped otherwise.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yr.tool.ToastUtil;

/**
 * BaseFragment<T extends IPresenter> extends Fragment
 * 抽象的Fragment基类的包装类
 */

public abstract class BaseFragment<T extends IPresenter> extends Fragment implements IView {

    protected T mPresenter;
    protected Activity mActivity;
    /**
     * Title text for callers; it stays empty until setTitle is called, and the fragment itself
     * never reads it.
     */
    private CharSequence mTitle = "";
    protected View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // The content view is inflated only the first time, so its state survives the fragment's
        // view being torn down and rebuilt.
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
            // 根布局消费点击事件，避免点击穿透
            mContentView.setClickable(true);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // 把此mContentView 从原始父控件中移除
        if (parent != null) {
            // A view that still has a parent cannot be added to another, so the cached view is
            // detached from its last container before it is returned.
            parent.removeView(mContentView);
        }
        return mContentView;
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
    public void closeCurrPage() {
        // Closing the page finishes the whole host activity, not just this fragment; nothing
        // happens once the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built only if absent, so a rebuilt view reuses the same presenter; initEventAndData runs
        // before the presenter hears about the view.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        initEventAndData(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onViewCreated();
        }
    }

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    @Override
    public void showLoadingView() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // The loading dialog belongs to the host, so a host of any other type gets none and the
        // call silently does nothing.
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.showLoadingView();
        }
    }

    public void showLoadingView(CharSequence tips) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.showLoadingView(tips);
        }
    }

    @Override
    public void hideLoadingView() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.hideLoadingView();
        }
    }

    @Override
    public void toastMessage(CharSequence msg) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // Toasts use the host activity as context and are skipped once the fragment is detached.
        ToastUtil.show(fragmentActivity, msg);
    }

    public void toastMessage(int msgID) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        ToastUtil.show(fragmentActivity, msgID);
    }

    public void showSoftKeyboard() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.showSoftKeyboard();
        }
    }

    public void showSoftKeyboard(View view) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // The view overload still goes through the host, so it is ignored when the host is not a
        // YRBaseActivity, even though a view is given.
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.showSoftKeyboard(view);
        }
    }

    public void hideSoftKeyboard() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentActivity instanceof YRBaseActivity) {
            YRBaseActivity activity = (YRBaseActivity) fragmentActivity;
            activity.hideSoftKeyboard();
        }
    }
}
