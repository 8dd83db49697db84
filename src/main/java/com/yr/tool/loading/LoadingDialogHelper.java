/*
 * Builds, shows and dismisses a modal loading dialog that holds an inflated layout with one
 * message line; callers keep the returned Dialog and later hand it back to the dismiss method.
 */
package com.yr.tool.loading;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.tool.R;

public class LoadingDialogHelper {

    /**
     * Inflates the layout with no parent, sets the message, then shows the dialog at once and
     * returns it, so the activity must be able to show a window at call time.
     */
    public static Dialog showLoadingDialog(Activity activity, CharSequence msg, boolean isCanBack) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.tools_layout_loading_dialog, null);
        TextView tv_msg = (TextView) v.findViewById(R.id.tv_loadingMsg);
        tv_msg.setText(msg);
        Dialog loadingDialog = new Dialog(activity, R.style.ToolLoadingDialogStyle);
        // isCanBack affects only the back key; the next line stops touches outside from ever
        // cancelling.
        loadingDialog.setCancelable(isCanBack);//按返回键以及点击屏幕取消
        loadingDialog.setCanceledOnTouchOutside(false);//点击屏幕取消
        // 设置布局
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog showDefaultLoadingDialog(Activity activity) {
        // Empty message, and the back key cannot cancel it.
        return showLoadingDialog(activity, "", false);
    }

    public static void dismissLoadingDialog(Dialog loadingDialog) {
        // Null or already hidden dialogs are ignored, so a second call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
