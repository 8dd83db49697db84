/*
 * Shows a QR image loaded from a URL in a dialog that does not close on an outside tap, with one
 * button to close it and one to save the shown image and then close. The image load starts in the
 * constructor, so the save button can only act after the loader has put a bitmap into qrImage.
 */
package com.yr.pay.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.yr.base.image.ImageSaver;
import com.yr.pay.R;
import com.yr.tool.ImageLoader;

public class QrCodeDialog extends Dialog {
    private ImageView qrImage;
    public QrCodeDialog(Context context, String qrUrl){
        super(context, R.style.pop_base_dialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_pop_er_code);
        qrImage = findViewById(R.id.iv_er_code);
        ImageLoader.loadImage(context, qrUrl, qrImage);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever the ImageView holds at the moment of the tap; nothing is saved
                // until it holds a BitmapDrawable.
                if (!(qrImage.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }
                Bitmap bm =((BitmapDrawable) qrImage.getDrawable()).getBitmap();
                // The cast requires the dialog to have been built with an Activity context; any
                // other Context throws ClassCastException here.
                ImageSaver.saveBitmap((Activity)context, bm);
                dismiss();
            }
        });
    }
}
