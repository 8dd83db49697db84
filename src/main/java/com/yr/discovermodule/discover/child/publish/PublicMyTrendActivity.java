/*
 * Runs a compose screen for a post made of text, a sync flag and either pictures or one video,
 * then sends it through DiscoverApi. Media come from the PictureSelector gallery, and
 * onActivityResult sets mediaType (0 none, 1 pictures, 2 video) from the first item of each batch.
 * A video batch is uploaded at once by uploadVideo, which stores the returned address in videoUrl.
 * publish later sends pictures as a multipart request, or sends videoUrl with the text.
 * selectedMedia is the list handed to MediaGridAdapter, and the picker, preview and removal
 * callbacks all change it in place.
 */
package com.yr.discovermodule.discover.child.publish;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.mvp.IPresenter;
import com.yr.discovermodule.adapter.MediaGridAdapter;
import com.yr.discovermodule.adapter.MediaGridAdapter.OnMediaClickListener;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.discovermodule.utils.FullyGridLayoutManager;
import com.yr.discovermodule.utils.LoadingDialogUtil;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PublicMyTrendActivity extends YRBaseActivity implements View.OnClickListener, OnMediaClickListener {
    private TopBarView topBar;
    private EditText contentEdit;
    private TextView numberText;
    private ImageView pickImageView;
    private ImageView syncIcon;
    private RecyclerView mediaRecycler;
    private MediaGridAdapter mediaAdapter;
    /**
     * Media the user has picked, in grid order; it is the list given to the adapter, so every
     * change here must be followed by an adapter notify call.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Picker limit; onAddClick subtracts the current count, so the gallery never offers more than
     * this in total.
     */
    private int maxSelectNum = 9;
    /**
     * Server address of the uploaded video; it stays empty until uploadVideo's success callback
     * runs, and publish sends it as is in video mode.
     */
    private String videoUrl = "";
    /**
     * Starts on, so a post is sent with synchro 1 unless the sync icon is tapped.
     */
    private boolean syncEnabled = true;
    /**
     * A single slot shared by publish and uploadVideo; each one creates a new dialog here, and
     * their callbacks dismiss whatever this field holds at that time.
     */
    private Dialog loadingDialog;
    /**
     * 0 means nothing is picked yet, 1 means pictures and 2 means video; it picks the gallery
     * filter and the publish branch.
     */
    private int mediaType = 0;
    private boolean uploading = false;

    @Override
    protected IPresenter initPresenter() {
        // No presenter: this screen calls DiscoverApi directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_public_my_trend;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        topBar = findViewById(R.id.title);
        contentEdit = findViewById(R.id.content);
        numberText = findViewById(R.id.tv_num);
        pickImageView = findViewById(R.id.image1);
        syncIcon = findViewById(R.id.iv_sync);
        mediaRecycler = findViewById(R.id.recyclerView);
        syncIcon.setOnClickListener(this);
        pickImageView.setOnClickListener(this);
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mediaRecycler.setLayoutManager(layoutManager);
        mediaAdapter = new MediaGridAdapter(this);
        // The adapter reads from this activity's own list, so later add and remove calls on
        // selectedMedia show up once the adapter is notified.
        mediaAdapter.setMedias(selectedMedia);
        mediaAdapter.setMaxCount(maxSelectNum);
        mediaRecycler.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(this);
        // Only the image menu of the top bar publishes; the text menu does nothing.
        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {
                publish();
            }

            @Override
            public void onClickTextMenu() {
            }
        });
        watchContentLength();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (resultCode == RESULT_OK) {
            // Request 1 comes from the picture button and 188 from the grid's add cell; both go
            // through the same handling.
            switch (requestCode) {
                case 1: // 图片按钮的请求码
                case 188: // 选择媒体的请求码
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // The whole batch is added first and filtered below, according to the type of
                    // its first item.
                    selectedMedia.addAll(localMedias);
                    //判断是普通图片还是视频
                    String pictureType = localMedias.get(0).getPictureType();
                    int mediaTypeMIME = PictureMimeType.isPictureType(pictureType);
                    switch (mediaTypeMIME) {
                        case 1:
                            //图片类型
                            mediaType = 1;
                            // A picture post sends its files as pictures, so videos picked
                            // with them stay out.
                            for (LocalMedia media : localMedias) {
                                // Removes from selectedMedia every item in this batch that is not
                                // a picture.
                                if (PictureMimeType.isPictureType(media.getPictureType()) != 1) {
                                    selectedMedia.remove(media);
                                }
                            }
                            mediaAdapter.setMaxCount(9);
                            break;
                        case 2:
                            //视频类型
                            mediaType = 2;
                            // A video post holds the first video picked alone.
                            selectedMedia.retainAll(localMedias.subList(0, 1));
                            // Uploads at once; uploadVideo reads selectedMedia.get(0), which is
                            // the one video kept on the line above.
                            uploadVideo();
                            mediaAdapter.setMaxCount(1);
                            break;
                        default:
                            // For any other type the batch stays in the list, but mediaType and
                            // the adapter are left unchanged.
                            return;
                    }
                    mediaAdapter.setMedias(selectedMedia);
                    mediaAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sync) {
            // The icon is set to the state after the toggle: when sync was on, the unchecked icon
            // is shown and the flag becomes false.
            if (syncEnabled) {
                syncIcon.setImageResource(R.mipmap.discover_select_icon_check_no);
            } else {
                syncIcon.setImageResource(R.mipmap.discover_select_icon_check_yes);
            }
            syncEnabled = !syncEnabled;
        } else if (v.getId() == R.id.image1) {
            // Picture-only gallery in selection mode 1, with request code 1 so the result goes
            // through onActivityResult.
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            model.compress(true);
            model.minSelectNum(1);
            model.imageSpanCount(4);
            model.selectionMode(1);
            model.forResult(1);
        }
    }

    @Override
    public void onAddClick() {
        // Narrows the gallery to the kind already chosen, so a post cannot mix pictures and video;
        // with nothing chosen, every kind is offered.
        int chooseMode = PictureMimeType.ofAll();
        switch (mediaType) {
            case 0:
                chooseMode = PictureMimeType.ofAll();
                break;
            case 1:
                chooseMode = PictureMimeType.ofImage();
                break;
            case 2:
                chooseMode = PictureMimeType.ofVideo();
                break;
        }
        PictureSelectionModel model = PictureSelector.create(this).openGallery(chooseMode);
        model.enableCrop(false);
        model.compress(true);
        model.minSelectNum(1);
        model.videoQuality(1);
        // Lets the user pick only the remaining slots; with 3 already picked, at most 6 more can
        // be chosen.
        model.maxSelectNum(maxSelectNum - selectedMedia.size());
        model.imageSpanCount(4);
        model.imageFormat(".JPEG");
        model.selectionMode(2);
        model.forResult(188);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Previews the tapped item by its own type: 1 picture, 2 video, 3 audio.
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
            String pictureType = media.getPictureType();
            // This local variable hides the mediaType field; the field is not changed here.
            int mediaType = PictureMimeType.isPictureType(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(PublicMyTrendActivity.this).themeStyle(R.style.SelectPic_picture_default_style).openExternalPreview(position, selectedMedia);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(PublicMyTrendActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(PublicMyTrendActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    @Override
    public void onItemPreview(final int position, View view) {
        if (selectedMedia.size() > 0) {
            // Removing the last item resets the post type, so the next pick may be pictures or
            // video again.
            if (selectedMedia.size() == 1) {
                mediaType = 0;
            }
            // Removes the item at position; the range notify that follows shifts the positions of
            // the items after it.
            selectedMedia.remove(position);
            mediaAdapter.notifyItemRemoved(position);
            mediaAdapter.notifyItemRangeChanged(position, selectedMedia.size());
        } else {
            mediaType = 0;
        }
    }

    public void watchContentLength() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    // Shows the character count against 100; for example "hello" gives "5/100".
                    numberText.setText(content.length() + "/100");
                    updateSyncState(true);
                } else {
                    numberText.setText("0/100");
                }
            }
        });
    }

    private void updateSyncState(boolean is) {
        // Returns early when the flag already matches the current upload state.
        if (uploading == is) {
            return;
        }
    }

    @SuppressLint("CheckResult")
    private void publish() {
        String content = contentEdit.getText().toString();
        // Refuses to publish with no media, whatever text was typed.
        if (selectedMedia.size() < 1) {
            Toast.makeText(PublicMyTrendActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays visible until one of the request callbacks below dismisses it.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(PublicMyTrendActivity.this, "正在上传中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        int synchro = 0;
        if (syncEnabled) {
            synchro = 1;
        }
        map.put("synchro", String.valueOf(synchro));
        // A mediaType of 0 or 1 goes to the multipart endpoint; only 1 adds files, so type 0 sends
        // the text and sync parts alone.
        switch (mediaType) {
            case 0:
            case 1:
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(buildTextPart("describe", content));
                parts.add(buildTextPart("synchro", synchro + ""));
                if (mediaType == 1 && selectedMedia.size() > 0) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        // Uses the compressed copy when the picker produced one, otherwise the
                        // original file.
                        String path = selectedMedia.get(i).isCompressed() ? selectedMedia.get(i).getCompressPath() : selectedMedia.get(i).getPath();
                        File file = new File(path);
                        String filename = file.getName();
                        try {
                            // URL-encodes the file name as UTF-8 so that non-ASCII names can be
                            // sent in the part header; if encoding throws, the raw name is kept.
                            filename = URLEncoder.encode(file.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Each picture goes under the same repeated field name, in the order of
                        // the grid.
                        parts.add(buildFilePart("media[]", file, filename));
                    }
                }
                DiscoverApi.publishDynamicImages(parts).subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // On success the server message is shown and the screen closes.
                        loadingDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses again after onNext, which leaves a dialog that is already
                        // closed.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        loadingDialog.dismiss();
                        // The screen stays open on failure, so the user can retry with the same
                        // selection.
                        Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }
                });
                break;
            case 2:
                // Sends the stored server address, not the file; the video itself was sent earlier
                // by uploadVideo.
                DiscoverApi.publishDynamicVideo(videoUrl, content, synchro).subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        loadingDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }
                });
                break;
        }
    }

    /**
     * 上传视频
     */
    @SuppressLint("CheckResult")
    private void uploadVideo() {
        // Runs right after a video is picked, before publish, and blocks the screen until the
        // upload returns.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(PublicMyTrendActivity.this, "正在上传中...");
        loadingDialog.show();

        //上传视频
        File file = new File(selectedMedia.get(0).getPath());
        String filename = file.getName();
        try {
            filename = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Sends the raw file bytes as application/octet-stream under the field "video", with the
        // encoded name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("video", filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // dataCheck turns a failed response into the exception path, so handleResult only gets
        // checked data.
        DiscoverApi.uploadDynamicVideo(body).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<GetVideoFileNameDataRespBean>(this) {
            @Override
            public void handleResult(GetVideoFileNameDataRespBean data) {
                loadingDialog.dismiss();
                Toast.makeText(PublicMyTrendActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // From here on, publish in video mode sends this address.
                videoUrl = data.getVideo();
            }

            @Override
            public void handleException(Throwable throwable, String code, String msg) {
                loadingDialog.dismiss();
                Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                // A failed upload removes the video from the grid; if it was the only item,
                // mediaType goes back to 0 so any kind can be picked again.
                if (selectedMedia.size() > 0) {
                    if (selectedMedia.size() == 1) {
                        mediaType = 0;
                    }
                    selectedMedia.remove(0);
                    mediaAdapter.notifyItemRemoved(0);
                    mediaAdapter.notifyItemRangeChanged(0, selectedMedia.size());
                }
            }
        });
    }

    private MultipartBody.Part buildTextPart(String key, String value) {
        // A plain text form field with no file name.
        return MultipartBody.Part.createFormData(key, value);
    }

    private MultipartBody.Part buildFilePart(String key, File file, String filename) {
        // Builds a file field whose name is passed in already encoded, instead of being read from
        // the file.
        return MultipartBody.Part.createFormData(key, filename, RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

}
