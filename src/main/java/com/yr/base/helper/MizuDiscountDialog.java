/*
 * Builds and shows a discount prompt dialog with a fixed layout, then fills in its flag image,
 * title and text. The close icon only dismisses the dialog. The action image dismisses it and then
 * routes to a payment page, passing fixed origin extras. The window is centered and sized to wrap
 * its content, and touching outside or pressing back cancels it.
 */
package com.yr.base.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.base.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

/**
 * 米族通话折扣提示弹框
 */

public class MizuDiscountDialog {
  public static void showMizuDiscountDialog(final Context context) {
    // The dialog is created before the listeners are attached, so the anonymous click handlers can
    // capture it as a final local and dismiss it.
    final Dialog dialog = new Dialog(context, R.style.pop_base_dialog);
    LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_dialog_mizupower_thzk,
        null);
    dialogView.findViewById(R.id.im_mizu_dialog_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    ImageView flagView = (ImageView) dialogView.findViewById(R.id.im_mizu_dialog_flag);
    TextView titleView = (TextView) dialogView.findViewById(R.id.im_mizu_dialog_title);
    TextView contentView = (TextView) dialogView.findViewById(R.id.im_mizu_dialog_content);
    ImageView buttonView = (ImageView) dialogView.findViewById(R.id.im_mizu_dialog_button);

    flagView.setImageResource(R.drawable.base_mz_ic_mzthzk);
    titleView.setText("通话折扣");
    contentView.setText("米族与女神语音/视频通话拥有折扣优惠");

    buttonView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismissing first means the dialog is gone before the routed page opens on top of this
        // context.
        dialog.dismiss();
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
        request.putInt("origin", 1);
        request.putInt("origin_id", 0);
        request.go(context);
      }
    });

    dialog.setContentView(dialogView);

    // The window attributes are read and written back after setContentView and before show, so the
    // centering and wrap-content size are in place when the dialog first appears.
    final Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);

    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
  }
}
