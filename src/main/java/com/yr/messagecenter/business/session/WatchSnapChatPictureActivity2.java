/*
 * Shows a snap-chat picture taken from an IMMessage extra. A blurred copy covers the full image,
 * which is loaded from the attachment URL. Pressing the cover hides it to reveal the photo, and
 * releasing shows it again. The first press starts a single 10-second Timer that hides both views
 * and shows photo_destroy. onDestroy cancels that timer so it cannot fire after the screen is
 * gone.
 */
package com.yr.messagecenter.business.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.R;
import com.yr.tool.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class WatchSnapChatPictureActivity2 extends YRBaseActivity {

    private ImageView show_photo, show_mh_photo;
    private LinearLayout photo_destroy;
    private FrameLayout show_mh_photo_layout;
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    private Timer timer = null;
    private IMMessage message;

    /**
     * The message travels as a Serializable extra under INTENT_EXTRA_IMAGE, which initData reads
     * back.
     */
    public static void start(Context context, IMMessage item) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, item);
        intent.setClass(context, WatchSnapChatPictureActivity2.class);
        context.startActivity(intent);
    }

    // Destroys the photo view 10 seconds after it is first revealed
    private void time_free_tostop() {
        // The null check means presses after the first leave the running countdown alone instead
        // of restarting it.
        if (timer != null)
            return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view changes are posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_mh_photo_layout.setVisibility(View.GONE);
                        show_photo.setVisibility(View.GONE);
                        photo_destroy.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 10000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_glx_watch_snapchat_activity;
    }

    public void initData() {
        message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        // The cast assumes the message carries a FileAttachment.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path;
        // The blur source is chosen in this order: thumbnail path, then local path, then remote
        // URL; for example, with no thumbnail but a local file, the local file is blurred.
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            path = attachment.getThumbPath();
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            path = attachment.getPath();
        } else {
            path = attachment.getUrl();
        }

        // Blur radius 30; nim_image_default shows while the image loads and if it fails to load.
        RequestOptions requestOptions =new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation(30)).placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default);
        ImageLoader.loadImageWithOptions(this, path,show_mh_photo,requestOptions);

        // The sharp photo always comes from the remote URL, even when a local copy exists.
        String url = attachment.getUrl();

        ImageLoader.loadImage(mContext, url, show_photo);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first because initData loads images into the views it finds.
        initView();
        initData();
    }

    public void initView() {
        show_photo = findViewById(R.id.show_photo);
        show_mh_photo = findViewById(R.id.show_mh_photo);
        photo_destroy = findViewById(R.id.photo_destroy);
        show_mh_photo_layout = findViewById(R.id.show_mh_photo_layout);

        show_mh_photo_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Holding a finger down reveals the photo and lifting it covers the photo again;
                // other actions are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        show_mh_photo_layout.setVisibility(View.GONE);
                        time_free_tostop();
                        break;
                    case MotionEvent.ACTION_UP:
                        show_mh_photo_layout.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for this listener to
                // receive the matching ACTION_UP.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling drops the pending task; resetting to null keeps the state consistent with
            // the guard in time_free_tostop.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
