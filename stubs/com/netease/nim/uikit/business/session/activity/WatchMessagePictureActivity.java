/*
 * Stand-in for the picture viewer of the project's customised NetEase IM UIKit (a source module
 * that is not in the tree): shows the picture of an image message full screen, from its local
 * file when there is one, else from its URL.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WatchMessagePictureActivity extends AppCompatActivity {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);

        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        MsgAttachment attachment = message == null ? null : message.getAttachment();
        if (!(attachment instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment file = (FileAttachment) attachment;
        Object source = !TextUtils.isEmpty(file.getPath()) ? file.getPath() : file.getUrl();
        Glide.with(this).load(source).into(imageView);
    }
}
