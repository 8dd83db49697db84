/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * Plays the video of a video message full screen, from its local file when there is one, else
 * from its URL.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WatchVideoActivity extends AppCompatActivity {

    private static final String INTENT_EXTRA_DATA = "EXTRA_DATA";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(INTENT_EXTRA_DATA, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        MsgAttachment attachment = message == null ? null : message.getAttachment();
        if (!(attachment instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment file = (FileAttachment) attachment;
        String source = !TextUtils.isEmpty(file.getPath()) ? file.getPath() : file.getUrl();
        if (TextUtils.isEmpty(source)) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        videoView.setOnClickListener(v -> finish());
        setContentView(videoView);
        videoView.setVideoURI(source.startsWith("/") ? Uri.fromFile(new java.io.File(source)) : Uri.parse(source));
        videoView.start();
    }
}
