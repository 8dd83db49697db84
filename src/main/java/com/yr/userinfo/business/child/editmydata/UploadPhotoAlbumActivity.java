/*
 * Lets the user edit a photo album of at most four images. loadAlbums fetches the album from the
 * server, and showAlbums turns each entry into a LocalMedia in selectedMedia and binds the grid
 * adapter. The add and delete callbacks then grow or shrink that same list, which is the one piece
 * of shared state. Pressing the apply button disables it and calls uploadAlbums. That method sends
 * kept entries as comma-joined ids and URLs and each new image as a file part, then finishes the
 * activity when the reply code is 200. adapter is created only in showAlbums, so the callbacks
 * that use it assume the album load has completed.
 */
package com.yr.userinfo.business.child.editmydata;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.JsonAlbum;
import com.yr.userinfo.utils.FullyGridLayoutManager;
import com.yr.usermanager.model.BaseRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UploadPhotoAlbumActivity extends YRBaseActivity implements View.OnClickListener,
        MediaGridAdapter.OnItemClickListener {
    /**
     * Grid adapter built in showAlbums; it stays null until the album request succeeds.
     */
    private MediaGridAdapter adapter;
    /**
     * Disabled in onClick before each upload and enabled again on the empty-list return, on any
     * reply and on error, so a pending upload cannot be started twice.
     */
    private TextView applyButton;
    /**
     * 已选图片最大数量
     */
    private int maxSelectCount = 4;
    private RecyclerView recyclerView;
    /**
     * Holds server entries (flagged checked, num set to the album id, compress path set to
     * images2) followed by gallery picks, in display order; it is passed to the adapter in
     * showAlbums and onActivityResult.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Replaced by the server list in loadAlbums and read only by showAlbums.
     */
    private List<JsonAlbum> albums = new ArrayList<>();

    /**
     * 创建文件部分
     */
    @NotNull
    private MultipartBody.Part filePart(String key, File file, String fileName) {
        // 创建RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part 和实际的文件名称
        return MultipartBody.Part.createFormData(key, fileName, requestFile);
    }

    /**
     * 通过文字非文件数据来创建Part
     */
    private MultipartBody.Part textPart(String key, String str) {
        // Text field with no filename; uploadAlbums always adds album_ids and album_images through
        // this, keeping their initial values when no kept entries exist.
        return MultipartBody.Part.createFormData(key, str);
    }

    /**
     * 我的相册接口
     */
    private void loadAlbums() {
        // RespTransformers.dataCheck is applied to the response before it reaches the observer;
        // nothing is requested until subscribeWith below.
        Observable albumList = UserApi.getAlbumList().map(RespTransformers.dataCheck());
        ResultObserver<List<JsonAlbum>> listResultObserver = new ResultObserver<List<JsonAlbum>>(this) {
            @Override
            public void handleResult(List<JsonAlbum> jsonAlbums) {
                hideLoadingView();
                // Replaces albums rather than appending; showAlbums then appends each entry to
                // selectedMedia.
                albums = jsonAlbums;
                UploadPhotoAlbumActivity.this.showAlbums();
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // On failure no adapter or listener is set, so the grid stays empty and no add,
                // delete or item callback can fire.
                hideLoadingView();
            }
        };
        albumList.subscribeWith(listResultObserver);
    }

    /**
     * 将已有相册转换为本地媒体并显示
     */
    private void showAlbums() {
        // Each album entry becomes a LocalMedia marked with setChecked(true), carrying its images,
        // images2 and id.
        for (int i = 0; i < albums.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(albums.get(i).getImages());
            media.setCompressPath(albums.get(i).getImages2());
            media.setNum(albums.get(i).getId());//相册id
            media.setChecked(true);//标志位
            selectedMedia.add(media);
        }

        // Four-column grid, set up here so it appears only once the album list has arrived.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new MediaGridAdapter(this);
        adapter.setList(selectedMedia);
        // The adapter gets the same limit that onAddClick uses to cap new picks.
        adapter.setMaxCount(maxSelectCount);
        recyclerView.setAdapter(adapter);
        // onItemClick, onAddClick and onDeleteClick all arrive through this listener.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 上传相册接口
     */
    private void uploadAlbums() {
        // An empty selection is rejected before any request; the button is enabled again because
        // onClick disabled it before calling.
        if (selectedMedia.size() < 1) {
            toastMessage("\u4e0a\u4f20\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
            applyButton.setEnabled(true);
            return;
        }
        showLoadingView("\u6b63\u5728\u4e0a\u4f20\u4e2d...");
        List<LocalMedia> oldImages = new ArrayList<>();
        List<LocalMedia> newImages = new ArrayList<>();

        // Entries whose isChecked() is true are sent back as ids and URLs. All others are uploaded
        // as files.
        for (LocalMedia localMedia : selectedMedia) {
            if (localMedia.isChecked()) {
                oldImages.add(localMedia);
            } else {
                newImages.add(localMedia);
            }
        }

        //拼接老图片的id和图片地址
        String mAlbumIDs = "";
        String mAlbums = "";
        // Each id and compress path gets a trailing comma and the last character is then cut, so
        // ids 12 and 15 become "12,15". The two strings stay index-aligned, with id i matching URL
        // i.
        if (oldImages.size() > 0) {
            StringBuffer albumIDs = new StringBuffer();
            StringBuffer albumImages = new StringBuffer();
            for (LocalMedia localMedia : oldImages) {
                albumIDs.append(localMedia.getNum() + ",");
                albumImages.append(localMedia.getCompressPath() + ",");
            }
            String albumID = albumIDs.toString();
            mAlbumIDs = albumID.substring(0, albumID.length() - 1);
            String albumImage = albumImages.toString();
            mAlbums = albumImage.substring(0, albumImage.length() - 1);
        }
        // Both text fields come first, followed by one images[] part per new image in selection
        // order.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(textPart("album_ids", mAlbumIDs));
        parts.add(textPart("album_images", mAlbums));
        // The file path is getCompressPath() when isCompressed() is true, otherwise getPath().
        for (int i = 0; i < newImages.size(); i++) {
            String filePath;
            if (newImages.get(i).isCompressed()) {
                filePath = newImages.get(i).getCompressPath();
            } else {
                filePath = newImages.get(i).getPath();
            }

            // The part is built from the local file, and its name is URL-encoded as UTF-8 for the
            // multipart filename, so "my pic.jpg" is sent as "my+pic.jpg". If encoding throws, the
            // raw name set above is kept.
            File file = new File(filePath);
            String fName = file.getName();
            try {
                fName = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The same key images[] is repeated, so all new files share one field name.
            parts.add(filePart("images[]", file, fName));
        }

        // A plain Observer is used here, so the reply does not pass through dataCheck; onNext
        // checks the code field itself.
        UserApi.updateImageList(parts).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                // The loading view and button are reset on every reply, and the server message is
                // shown whether or not the code is 200.
                hideLoadingView();
                applyButton.setEnabled(true);
                toastMessage(baseRespBean.getMessage());
                // Only code 200 sets result 104 with a "data" extra and closes the screen; any
                // other code leaves the user here to try again.
                if (baseRespBean.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "data");
                    setResult(104, intent);

                    finish();
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Errors only reset the loading view and button; no message is shown.
                hideLoadingView();
                applyButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onDeleteClick(int position, View v) {
        // Removing from selectedMedia means a deleted server image is left out of album_ids on the
        // next upload. The range notification rebinds the items after position so their shifted
        // indexes are shown.
        if (selectedMedia.size() > 0) {
            selectedMedia.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, selectedMedia.size());
        }
    }

    @Override
    public void onAddClick() {
        PictureSelectionModel selectionModel =
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage());
        selectionModel.enableCrop(true);
        selectionModel.withAspectRatio(1, 1);
        // uploadAlbums reads isCompressed on these picks to choose between getCompressPath and
        // getPath.
        selectionModel.compress(true);
        selectionModel.minSelectNum(1);
        // Caps the picker at the free slots: with 4 allowed and 3 already shown, at most 1 more
        // can be chosen.
        selectionModel.maxSelectNum(maxSelectCount - selectedMedia.size());
        selectionModel.imageSpanCount(4);
        selectionModel.imageFormat(".JPEG");
        selectionModel.selectionMode(2);
        // Request code 188 is matched in onActivityResult.
        selectionModel.forResult(188);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_add_photo;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        applyButton = (TextView) findViewById(R.id.application);
        applyButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Views are bound first because the success path of loadAlbums uses recyclerView.
        loadAlbums();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks are appended after the existing entries. uploadAlbums sends any entry whose
        // isChecked is false as a new file, and the whole grid is redrawn.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            selectedMedia.addAll(result);
            adapter.setList(selectedMedia);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.application) {
            // Disabled before the upload starts; uploadAlbums enables it again on every exit path.
            applyButton.setEnabled(false);
            uploadAlbums();
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
            String pictureType = media.getPictureType();
            // pictureToVideo maps the type string to a case. Case 1 previews the whole list
            // starting at position, cases 2 and 3 play the single file, and any other value does
            // nothing.
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览照片
                    PictureSelector.create(this).themeStyle(R.style.SelectPic_picture_default_style)
                            .openExternalPreview(position, selectedMedia);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }
}
