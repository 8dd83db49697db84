/*
 * Lets the user pick three to six gallery images and uploads them together as one multipart
 * request. Tapping the placeholder image, or the image inside any grid cell, opens the picker. Its
 * result replaces selectedList, hides the placeholder and refreshes the adapter. The submit button
 * then builds one part per selected image and sends them in a single call. If the launching intent
 * carries an "error" extra, a dialog shows that message when the screen opens. A successful upload
 * shows a toast and closes the activity.
 */
package com.yr.userinfo.business.authentication;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.business.authentication.dialog.ErrorTipsDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 认证个人照片补充
 */
public class AuthImage6UpdateActivity extends YRBaseActivity {

    /**
     * Filled only by onActivityResult and read by uploadSelectedImages; the same list instance is
     * handed to the adapter with setNewData.
     */
    private ArrayList<LocalMedia> selectedList;

    private ImagesUpdateAdapter adapter;

    private ImageView imageView;

    private RecyclerView recyclerView;

    /**
     * Taken from the "error" intent extra; when it is null or empty, no error dialog is shown.
     */
    private String errorMessage;

    public AuthImage6UpdateActivity() {
        selectedList = new ArrayList<>();
    }

    private void uploadSelectedImages() {
        // This also covers the state before anything was picked, when the list is empty; three
        // matches the picker's minSelectNum.
        if (selectedList.size() < 3) {
            toastMessage("请先选择图片");
            return;
        }
        showLoadingView();

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            String imageSubPath;
            // The picker is configured with compress(true), so the compressed copy is preferred
            // and the original path is used only when no compression was recorded.
            if (selectedList.get(i).isCompressed()) {
                imageSubPath = selectedList.get(i).getCompressPath();
            } else {
                imageSubPath = selectedList.get(i).getPath();
            }
            File sendFile = new File(imageSubPath);
            String fileName = sendFile.getName();
            // The name is URL-encoded as UTF-8 so that non-ASCII names fit the part header, e.g.
            // "a b.jpg" becomes "a+b.jpg"; if encoding fails, the raw name set above is kept.
            try {
                fileName = URLEncoder.encode(sendFile.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every part uses the same key "media[]", so the server receives all the images as one
            // array field.
            MultipartBody.Part part = createPart("media[]", sendFile, fileName);
            parts.add(part);
        }

        UserApi.uploadAuthImages(parts)
                .map(RespTransformers.applySchedulers())
                .subscribeWith(new ResultObserver<Void>(this) {
                    // Only the loading view is hidden here; selectedList is kept, so the user can
                    // submit again without re-picking.
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(Void aVoid) {
                        hideLoadingView();
                        toastMessage("上传成功");
                        finish();
                    }
                });
    }

    private void selectPictures() {
        // Opens an image-only gallery that allows three to six compressed picks, four per row, and
        // returns through onActivityResult with request code 1.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
        pictureSelectionModel.compress(true);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.selectionMode(2);
        pictureSelectionModel.maxSelectNum(6);
        pictureSelectionModel.minSelectNum(3);
        pictureSelectionModel.forResult(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_update6;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        errorMessage = getIntent().getStringExtra("error");

        imageView = (ImageView) findViewById(R.id.iv_image);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_images);
        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSelectedImages();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPictures();
            }
        });

        // Shown once per screen start, on top of the upload UI, with the rejection text passed in
        // by the caller.
        if (!TextUtils.isEmpty(errorMessage)) {
            ErrorTipsDialog errorTipsDialog = new ErrorTipsDialog(this, errorMessage, "非常抱歉，您的个人照片审核未通过！");
            errorTipsDialog.show();
        }

        adapter = new ImagesUpdateAdapter();
        // Chosen images are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter,
                                         View view, int position) {
                // Tapping the image in a cell reopens the picker, and its new result replaces the
                // whole selection.
                if (R.id.iv_image == view.getId()) {
                    selectPictures();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A cancelled pick keeps the previous selection; an OK
        // result replaces it completely, and the placeholder stays hidden from then on.
        if (resultCode == RESULT_OK && data != null) {
            imageView.setVisibility(View.GONE);
            //图片选择结果回调
            selectedList.clear();
            selectedList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.setNewData(selectedList);
        }
    }

    /**
     * Wraps the file as a form-data part whose file name is the already-encoded name, not the name
     * on disk.
     */
    private MultipartBody.Part createPart(String key, File file, String fileName) {
        return MultipartBody.Part.createFormData(key, fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
