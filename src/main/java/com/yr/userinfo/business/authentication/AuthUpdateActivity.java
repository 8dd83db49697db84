/*
 * Lets the user pick either a square cover image or, when the "type" extra is 2, a short video,
 * then preview it and upload it as a multipart file. Picking fills mediaPath in onActivityResult,
 * and the submit button reads it, so a pick has to come before submit or the upload stops with a
 * toast. Each upload shows a loading view and hides it in both callbacks. A reply with code 200
 * closes the screen; a null reply or an error shows the network error toast. A non-empty "error"
 * extra opens a rejection dialog on start.
 */
package com.yr.userinfo.business.authentication;

import io.reactivex.functions.Consumer;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.business.authentication.dialog.ErrorTipsDialog;
import com.yr.usermanager.model.BaseNewRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AuthUpdateActivity extends YRBaseActivity {
    private ImageView coverImage;
    private TopBarView topBar;
    /**
     * Read from the "type" extra with default 0; the value 2 switches title, picker, result
     * handling and upload to video, and any other value means cover image.
     */
    private int type;
    private String errorMessage;
    /**
     * Local path of the chosen media, written only by a successful pick in onActivityResult; it
     * stays null until then, and the upload methods reject it through TextUtils.isEmpty.
     */
    private String mediaPath;
    private TextView tipsView;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_update;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        errorMessage = intent.getStringExtra("error");
        coverImage = (ImageView) findViewById(R.id.iv_image);
        topBar = (TopBarView) findViewById(R.id.title_layout);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is chosen by type alone, so mediaPath must already hold a file of the
                // matching kind from openPicker.
                if (type == 2) {
                    uploadVideo(mediaPath);
                } else {
                    uploadCover(mediaPath);
                }
            }
        });

        // Only video mode replaces the title and tips; other types keep the texts from the layout.
        if (type == 2) {
            topBar.setTitle("口播视频");
            tipsView.setText("上传或拍摄本人合规视频；要求清晰可辨无水印。本视频用于封面，展示在视频接通封面上。");
        }

        // The rejection dialog shows the server's reason with a heading that depends on type.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (type == 2) {
                ErrorTipsDialog dialog = new ErrorTipsDialog(this, errorMessage, "非常抱歉，您的口播视频审核未通过！");
                dialog.show();
            } else {
                ErrorTipsDialog dialog = new ErrorTipsDialog(this, errorMessage, "非常抱歉，您的封面审核未通过！");
                dialog.show();
            }
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; both uploads call UserApi directly from this activity.
        return null;
    }

    // Type 2 picks a video (request code 2), otherwise a cropped image (request code 1)
    private void openPicker() {
        if (type ==  2) {
            PictureSelectionModel mPictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo());
            mPictureSelectionModel.previewVideo(true);
            // Gallery videos are limited to 5 to 20 seconds, and recording stops at 20 seconds.
            mPictureSelectionModel.videoMaxSecond(20);
            mPictureSelectionModel.videoMinSecond(5);
            mPictureSelectionModel.recordVideoSecond(20);
            mPictureSelectionModel.minSelectNum(1);
            mPictureSelectionModel.maxSelectNum(1);
            mPictureSelectionModel.forResult(2);
        } else {
            PictureSelectionModel mPictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage());
            // The image is compressed and cropped to 1:1, and onActivityResult then keeps the
            // compressed path rather than the original.
            mPictureSelectionModel.compress(true);
            mPictureSelectionModel.enableCrop(true);
            mPictureSelectionModel.withAspectRatio(1, 1);
            mPictureSelectionModel.minSelectNum(1);
            mPictureSelectionModel.imageSpanCount(4);
            mPictureSelectionModel.selectionMode(1);
            mPictureSelectionModel.forResult(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mediaPath and the preview unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selectData = PictureSelector.obtainMultipleResult(data);
            if (selectData != null) {
                // Request code 2 comes from the video branch of openPicker; every other code is
                // handled as an image.
                if (requestCode == 2) {
                    // Only the first selected item is used.
                    String videoPath = selectData.get(0).getPath();
                    File file = new File(videoPath);
                    // The limit is 1024 * 1024 * 50 = 52,428,800 bytes; a larger video is rejected
                    // with a toast, and the earlier mediaPath is kept.
                    if (file.length() > (1024 * 1024 * 50)) {
                        toastMessage("视频大小不能超过50M");
                        return;
                    }
                    mediaPath = videoPath;
                    ImageLoader.display(mContext, file.toString(), coverImage);
                } else {
                    // The compressed copy is what gets uploaded and previewed.
                    mediaPath = selectData.get(0).getCompressPath();
                    ImageLoader.display(mContext, mediaPath, coverImage);
                }

            }
        }
    }

    /**
     * Builds a multipart part from the file and sends it with UserApi.uploadPart; the message from
     * the server is shown on every non-null reply.
     */
    private void uploadCover(String path) {
        // An empty or null path means nothing has been picked yet, so no request is made and no
        // loading view is shown.
        if (TextUtils.isEmpty(path)) {
            toastMessage("请先选择封面图");
            return;
        }
        showLoadingView();
        File file = new File(path);
        String fileName = file.getName();
        try {
            // The name is URL-encoded as UTF-8, so "my cover.jpg" is sent as "my+cover.jpg"; if
            // encoding throws, the raw name is kept.
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file goes in form field "images" with the generic binary content type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("images", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Was getUpdateImage, the ID-photo upload: the cover goes to the call-images upload.
        UserApi.uploadPart(part).subscribe(new Consumer<BaseNewRespBean>() {
            @Override
            public void accept(BaseNewRespBean baseNewRespBean) throws Exception {
                hideLoadingView();
                // A null reply is treated as a network error, and the screen stays open.
                if(baseNewRespBean == null) {
                    ToastUtil.showToast(mContext, R.string.net_network_error);
                    return;
                }
                toastMessage(baseNewRespBean.getMessage());
                // Only code 200 closes the screen; any other code leaves it open after the
                // message, so the user can pick again.
                if (baseNewRespBean.getCode() == 200) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Loading must be hidden here too, or a failed request would leave the loading
                // view up.
                hideLoadingView();
                ToastUtil.showToast(mContext, R.string.net_network_error);
            }
        });
    }

    /**
     * Uploads the chosen video in the same way as uploadCover, but through UserApi.submitWork.
     */
    private void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            toastMessage("请先选择口艺视频");
            return;
        }
        showLoadingView();
        if (TextUtils.isEmpty(path)) {
            toastMessage("请先选择封面图");
            return;
        }
        showLoadingView();
        File file = new File(path);
        String fileName = file.getName();
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The video goes in form field "video".
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        UserApi.submitWork(part).subscribe(new Consumer<BaseNewRespBean>() {
            @Override
            public void accept(BaseNewRespBean baseNewRespBean) throws Exception {
                hideLoadingView();
                if(baseNewRespBean == null) {
                    ToastUtil.showToast(mContext, R.string.net_network_error);
                    return;
                }
                toastMessage(baseNewRespBean.getMessage());
                // As with the cover, only code 200 closes the screen.
                if (baseNewRespBean.getCode() == 200) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingView();
                ToastUtil.showToast(mContext, R.string.net_network_error);
            }
        });
    }
}
