/*
 * Collects two talent videos, uploads each one as soon as it is picked, and then submits the two
 * server file names together. Each slot keeps a local path and a server name. A new pick clears
 * the slot's name, and the upload callback stores the returned name only if the slot still holds
 * the same path. Submit needs both names, so both uploads must have finished first. On success it
 * calls UserApi.bindAccount and closes the screen. A non-empty "error" extra opens a rejection
 * dialog.
 */
package com.yr.userinfo.business.authentication;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetVideoFileNameFromAuthRespBean;
import com.yr.userinfo.business.authentication.dialog.ErrorTipsDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AuthUpdateVideoActivity extends YRBaseActivity {
    private ImageView video1View;
    private ImageView video2View;
    private String errorMessage;
    /**
     * Path of the latest accepted pick for slot 1; the upload callback compares against it to drop
     * replies for an older pick.
     */
    private String video1Path = "";
    private String video2Path = "";
    /**
     * Server name of slot 1's upload; empty means no upload has finished for the current pick, and
     * submit refuses to continue.
     */
    private String video1Url = "";
    private String video2Url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_update_video;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        errorMessage = intent.getStringExtra("error");
        if (!TextUtils.isEmpty(errorMessage)) {
            ErrorTipsDialog dialog = new ErrorTipsDialog(this, errorMessage, "非常抱歉，您的才艺视频审核未通过！");
            dialog.show();
        }

        video1View = (ImageView) findViewById(R.id.iv_image1);
        video1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot number also serves as the picker request code, which is how
                // onActivityResult tells the slots apart.
                openPicker(1);
            }
        });
        video2View = (ImageView) findViewById(R.id.iv_image2);
        video2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(2);
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * Opens a one-video picker limited to 5 to 20 seconds, recording up to 20, and uses request as
     * the result code.
     */
    private void openPicker(int request) {
        PictureSelectionModel mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo());
        mPictureSelectionModel.previewVideo(true);
        mPictureSelectionModel.videoMaxSecond(20);
        mPictureSelectionModel.videoMinSecond(5);
        mPictureSelectionModel.recordVideoSecond(20);
        mPictureSelectionModel.minSelectNum(1);
        mPictureSelectionModel.maxSelectNum(1);
        mPictureSelectionModel.forResult(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
             List<LocalMedia> selectData = PictureSelector.obtainMultipleResult(data);
            if (selectData != null) {
                // Code 1 fills slot 1; every other code, including 2, fills slot 2.
                if (requestCode == 1) {
                    String path = selectData.get(0).getPath();
                    File file = new File(path);
                    // A video over 52,428,800 bytes (50 MB) is rejected, and the slot keeps its
                    // earlier path and name.
                    if (file.length() > (1024 * 1024 * 50)) {
                        toastMessage("视频大小不能超过50M");
                        return;
                    }
                    video1Path = path;
                    // The name is cleared before the new upload starts, so submit stays blocked
                    // until this upload's reply arrives.
                    video1Url = "";
                    ImageLoader.display(mContext, file.toString(), video1View);
                    // The upload starts right away; the submit button only sends names that the
                    // uploads have already returned.
                    uploadVideo(video1Path, 1);
                } else {
                    String path = selectData.get(0).getPath();
                    File file = new File(path);
                    if (file.length() > (1024 * 1024 * 50)) {
                        toastMessage("视频大小不能超过50M");
                        return;
                    }
                    video2Path = path;
                    video2Url = "";
                    ImageLoader.display(mContext, file.toString(), video2View);
                    uploadVideo(video2Path, 2);
                }

            }
        }
    }


    /**
     * The callback captures position to decide which slot's server name to store. A failed upload
     * leaves that slot without a name.
     */
    private void uploadVideo(String path, int position) {
        // Callers pass a path that has just been set, so this check guards only against an empty
        // path from the picker.
        if (TextUtils.isEmpty(path)) {
            toastMessage("请先选择2个才艺视频");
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
        // The file is sent in form field "video" under its UTF-8 URL-encoded name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        showLoadingView();
        // The reply goes through RespTransformers.dataCheck before the observer; handleResult
        // receives the bean, and handleException receives a code and a message.
        UserApi.getVideoFileName(part).map(RespTransformers.<GetVideoFileNameFromAuthRespBean>dataCheck())
                .subscribeWith(new ResultObserver<GetVideoFileNameFromAuthRespBean>(this) {
                    @Override
                    public void handleResult(GetVideoFileNameFromAuthRespBean bean) {
                        hideLoadingView();
                        // Keep the uploaded file's server name for the final submission
                        if (position == 1) {
                            // Example: if the user picks A and then B for slot 1, video1Path is B,
                            // so A's late reply does not match and is ignored, leaving video1Url
                            // empty until B's upload returns.
                            if (path.equals(video1Path)) {
                                video1Url = bean.getVideo();
                            }
                        } else if (path.equals(video2Path)) {
                            video2Url = bean.getVideo();
                        }

                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        hideLoadingView();
                        // Only the message is shown; a retry happens only by picking the video
                        // again, since uploads start from onActivityResult.
                        toastMessage(message);
                    }
                });
    }

    private void submit() {
        // Both names are needed, and the same toast covers a missing first or second video.
        if (TextUtils.isEmpty(video1Url)) {
            toastMessage("请先选择2个才艺视频");
            return;
        }
        if (TextUtils.isEmpty(video2Url)) {
            toastMessage("请先选择2个才艺视频");
            return;
        }
        showLoadingView();
        // Sends the two server names; the reply has no data payload, so dataCheck is typed Void.
        UserApi.bindAccount(video1Url, video2Url).map(RespTransformers.<Void>dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleResult(Void aVoid) {
                        hideLoadingView();
                        toastMessage("提交成功");
                        // The screen closes only after a successful submission.
                        finish();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        // Failure only hides the loading view, adds no toast here, and keeps both
                        // names so the user can submit again.
                        hideLoadingView();
                    }
                });
    }
}
