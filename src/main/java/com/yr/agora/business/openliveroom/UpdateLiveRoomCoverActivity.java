/*
 * Lets the user pick one image from the gallery, cropped to a square, preview it and upload it as
 * a multipart file. The picker result arrives in onActivityResult, which stores the compressed
 * path in coverPath, and the submit view passes that field to uploadCover. A successful upload
 * sends the server's returned string back to the calling screen under the "CoverPath" extra with
 * RESULT_OK and closes this activity. A failed upload keeps the activity open and shows a dialog.
 */
package com.yr.agora.business.openliveroom;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.TopBarView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UpdateLiveRoomCoverActivity extends YRBaseActivity {

    private ImageView coverImageView;
    /**
     * Set only by onActivityResult, so it stays null until an image is picked; uploadCover then
     * shows a toast instead of sending a request.
     */
    private String coverPath;

    /**
     * 上传封面文件
     */
    private void uploadCover(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            toastMessage("请先选择封面图");
            return;
        }

        showLoadingView();

        File file = new File(filePath);
        String fileName = file.getName();

        try {
            // The name is URL-encoded as UTF-8 before it becomes the multipart filename; if
            // encoding throws, the raw name from the line above is kept.
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file goes under form field "file", and the dataCheck transformer narrows the
        // response to its String data, which handleResult receives as the cover address; nothing
        // is sent until subscribeWith runs at the end of this method.
        Observable httpCall = AgoraApi.upload(MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file)))
                .map(RespTransformers.<String>dataCheck());

        ResultObserver<String> resultObserver = new ResultObserver<String>(this) {
            @Override
            public void handleResult(String response) {
                // Both callbacks hide the loading view that was shown before the request was
                // built.
                hideLoadingView();

                //上传成功，将返回的封面地址传给上一个页面。
                Intent intent = new Intent();
                intent.putExtra("CoverPath", response);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void handleException(Throwable throwable, String exceptionCode, String exceptionMsg) {
                hideLoadingView();

                // Every upload error, whatever its code, is shown as this cover-rejection dialog;
                // both button handlers are empty, so the user stays here and can pick another
                // image.
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("开播提醒");
                builder.setMessage("您提交的封面未通过审核，请重新提交或联系运营重新审核");
                builder.setPositiveButton("确定");
                builder.setNegativeButton("取消");
                builder.setGravity(Gravity.CENTER);
                builder.setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {

                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.build().show();
            }

            // Both toast flags return false, so the dialog in handleException is the only error
            // feedback.
            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };

        httpCall.subscribeWith(resultObserver);
    }

    /**
     * 打开照片选择器
     */
    private void openImagePicker() {
        // Configures a single-image gallery pick with compression and 1:1 cropping under request
        // code 1; the chosen media comes back through onActivityResult.
        PictureSelectionModel select = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        select.compress(true);
        select.enableCrop(true);
        select.withAspectRatio(1, 1);
        select.minSelectNum(1);
        select.imageSpanCount(4);
        select.selectionMode(1);
        select.forResult(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_liveroom_cover_update;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Intent intent = getIntent();

        coverImageView = findViewById(R.id.iv_image);
        TopBarView topBarView = findViewById(R.id.title_layout);
        TextView tipsTextView = findViewById(R.id.tv_tips);

        // Tapping the cover image reopens the picker, so a new pick replaces coverPath; submit
        // uploads whatever coverPath holds at the moment of the tap.
        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCover(coverPath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; the first selected item's compressed path
        // becomes the cover and is previewed in coverImageView.
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null) {
                coverPath = localMedias.get(0).getCompressPath();
                ImageLoader.load(UpdateLiveRoomCoverActivity.this, coverPath, coverImageView);
            }
        }
    }

    /**
     * No presenter is used; this screen calls AgoraApi directly.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }



}
