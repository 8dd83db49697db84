/*
 * A title-less dialog that closes only from its close icon and whose gift icon opens a recharge
 * page chosen by type. Type 0 opens the first-recharge page; any other value opens the recharge
 * page with the message origin and 0. The gift tap leaves the dialog open.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.user.type.LinkOrigin;

public class OpenCameraDialog extends Dialog {

    Context context;
    /**
     * Read on each gift tap, so only 0 is special and all other values share the second branch.
     */
    int type = 0;// 0 大礼包、 1 普通

    public OpenCameraDialog(Context context, int type) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_open_camera);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    AppRoutes.openFirstRecharge(context);
                } else {
                    AppRoutes.openRecharge(context, LinkOrigin.ORIGIN_BY_MESSAGE.getType(), 0);

                }
            }
        });
    }
}
