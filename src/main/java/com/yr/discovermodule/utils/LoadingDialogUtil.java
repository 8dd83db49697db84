/*
 * Builds, but does not show, a non-cancelable loading dialog: a custom layout whose image runs a
 * looping-style load animation beside a message text. The caller must call show() and dismiss() on
 * the returned Dialog.
 */
package com.yr.discovermodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.discovermodule.R;

public class LoadingDialogUtil {
    //得到自定义的progressDialog
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params come from the LayoutParams
        // passed to setContentView below.
        View v = inflater.inflate(R.layout.discover_loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.dismodule_animation_load_wating);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // A null msg is passed to setText unchanged; the text is set once and is not updated later
        // by this helper.
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.DiscoverLoadingDialogStyle);// 创建自定义样式dialog

        // The Back key does not close it, so the caller is the only one who can dismiss it.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // The view found by the dialog_view id becomes the content and is sized to fill the dialog
        // window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
