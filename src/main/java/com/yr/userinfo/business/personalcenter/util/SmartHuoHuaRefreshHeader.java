/*
 * Acts as a SmartRefreshLayout header by being a plain TextView that returns itself as the header
 * view. The layout calls onPulling while the finger drags, onStartAnimator when the refresh begins
 * and onFinish when it ends, and each call only swaps the text.
 */
package com.yr.userinfo.business.personalcenter.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The pull-to-refresh header of the profile page: a line of text that tells the pull's state.
 */
public class SmartHuoHuaRefreshHeader extends TextView implements RefreshHeader {

    public SmartHuoHuaRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Vertical padding of 30 pixels gives the header its height, and the text stays centered
        // within it.
        setPadding(0, 30, 0, 30);
        setText("下拉刷新");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down with the pulled content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        // percent is the pull offset over the header height, so 1 is the refresh threshold. With a
        // 90-pixel header, an offset of 90 gives 1.0 and shows the release text, while 45 gives
        // 0.5 and keeps the pull text.
        setText(percent >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        setText("正在刷新");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
        // The return value is the delay in milliseconds the layout waits before closing the
        // header, so the finish text stays visible that long.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
