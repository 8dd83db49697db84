package com.yr.privatemodule.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.tool.CommonUtils;

/**
 * The "become VIP to see more" tip over VIP-only content: closing it leaves the content gated,
 * its button opens the VIP page for this content.
 */
public class VipTipUtils {

    public static void showVipTip(final Activity activity, boolean isVip, final int movieId) {
        // A VIP user sees everything, so there is nothing to tip about.
        if (isVip || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.private_be_pic_siv_tip_dialog, null);
        view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.be_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PrivateRouter.navigateToVipPage(activity, 4, movieId);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = CommonUtils.dpToPx(activity, 285.0F);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
