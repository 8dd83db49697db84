/*
 * Collects a feedback report (a problem description, an optional phone number and up to three
 * images) and sends it in two stages. The image strip is driven by selectedMedia: the real picks
 * come first, followed by one empty LocalMedia that acts as the add tile whenever fewer than three
 * are picked, and selectedCount tracks only the real picks. Tapping submit validates the input,
 * then uploadImages sends the images one by one into uploadedImages. When the list runs out or
 * reaches the add tile, submitFeedback posts the text together with the comma-joined uploaded
 * paths.
 */
package com.yr.userinfo.business.feedback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.uikit.EmptyTextWatcher;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedbackActivity extends YRBaseActivity {
    EditText descriptionEdit;

    TextView countText;

    EditText contactEdit;

    RecyclerView imageList;

    /**
     * Shared with imageAdapter as its data list, so removing by adapter position in the close
     * handler removes the matching entry here; onActivityResult replaces it and rebinds the
     * adapter with setNewData.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Paths returned by the upload endpoint, filled in upload order and cleared before each submit
     * attempt.
     */
    private List<String> uploadedImages = new ArrayList();
    private ImageAdapter imageAdapter;
    /**
     * Number of real images in selectedMedia, excluding the add tile; for example, two picks give
     * a list of size 3 and a count of 2.
     */
    private int selectedCount = 0;

    /**
     * Renders each tile of the horizontal strip: an entry with a compressed path is a picked
     * image, and any other entry is the add tile.
     */
    public class ImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

        public ImageAdapter(List<LocalMedia> list) {
            super(R.layout.userinfo_item_feedback,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalMedia item) {
            if(!TextUtils.isEmpty(item.getCompressPath())){
                ImageView img = helper.getView(R.id.iv_img01);
                ImageLoader.load(mContext,item.getCompressPath(),img);
                // Makes the close button visible and registers it for child clicks, which feed
                // onItemChildClick with this tile's position.
                helper.setGone(R.id.iv_close01,true);
                helper.addOnClickListener(R.id.iv_close01);

            }else {
                helper.setImageResource(R.id.iv_img01, R.drawable.userinfo_icon_jt_add);

                helper.setGone(R.id.iv_close01,false);
            }
        }
    }

    /**
     * Joins uploadedImages with commas and submits them with the form text. For example, ["a","b"]
     * becomes "a,b", and no uploads give an empty string.
     */
    private void submitFeedback() {
        String contacts = contactEdit.getText().toString();
        String contents = descriptionEdit.getText().toString();
        StringBuilder images = new StringBuilder();
        for (String path : uploadedImages) {
            // The first path replaces the empty builder, so the result has no leading comma.
            if (TextUtils.isEmpty(images)) {
                images = new StringBuilder(path);
            } else {
                images.append(",");
                images.append(path);
            }
        }

        UserApi.bindPhone(contacts, contents, images.toString()).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                hideLoadingView();
                toastMessage("反馈失败，请重试");
            }

            @Override
            public void onNext(@NotNull BaseRespBean response) {
                // Only code 200 counts as success; the activity then finishes without hiding the
                // loading view, and other codes hide it so the user can retry.
                if (response.getCode() == 200) {
                    toastMessage("反馈成功，客服会尽快帮您解决~");
                    finish();
                } else {
                    toastMessage("接口错误，请联系客服");
                    hideLoadingView();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requires the description to be at least 10 characters, while the contact is optional but
     * must match isValidPhone when present. Only the lower bound is checked here.
     */
    private void validateAndSubmit() {
        String contacts = contactEdit.getText().toString();
        if (!TextUtils.isEmpty(contacts) && !isValidPhone(contacts)) {
            toastMessage("手机号码格式不正确");
            return;
        }

        String contents = descriptionEdit.getText().toString();

        if (TextUtils.isEmpty(contents)) {
            toastMessage("请输入填写10-100字问题描述");
            return;

        }
        if (contents.length() < 10) {
            toastMessage("请输入填写10-100字问题描述");
            return;
        }


        showLoadingView();
        // Clears the results of an earlier failed attempt so paths are not duplicated on retry.
        uploadedImages.clear();
        // Passes a copy because uploadImages consumes its list with remove(0), which would
        // otherwise strip tiles from the shown list.
        uploadImages(new ArrayList<>(selectedMedia));

    }

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 digits whose first digit is 1 and whose second is 1 to 9; for
        // example, "13812345678" passes and "10812345678" fails.
        String regex = "[1][123456789]\\d{9}";
        return phone.matches(regex);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_feedback;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //获取控件
        descriptionEdit = findViewById(R.id.et_import);
        contactEdit = findViewById(R.id.et_contact);
        countText = findViewById(R.id.tv_index);

        imageList = findViewById(R.id.rcy_images);
        selectedMedia.add(new LocalMedia());

        imageList.setLayoutManager(new LinearLayoutManager(FeedbackActivity.this, LinearLayoutManager.HORIZONTAL, false));

        imageAdapter = new ImageAdapter(selectedMedia);
        imageList.setAdapter(imageAdapter);
        descriptionEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live character count of the description.
                countText.setText(s.length() + "");
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        // Any tile tap, not only the add tile, reopens the picker with the current real picks
        // preselected, allowing at most three compressed images.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Gives the picker only the real images; the add tile stays in the shown list.
                List<LocalMedia> pickedMedia = new ArrayList<>(selectedMedia.subList(0, selectedCount));

                //选择图片
                PictureSelectionModel pictureSelectionModel = PictureSelector.create(FeedbackActivity.this)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
                pictureSelectionModel.compress(true);
                pictureSelectionModel.minSelectNum(1);
                pictureSelectionModel.maxSelectNum(3);//最多三张

                pictureSelectionModel.imageSpanCount(4);
                pictureSelectionModel.selectionMedia(pickedMedia);
                pictureSelectionModel.selectionMode(2);
                pictureSelectionModel.forResult(1);
            }
        });

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position is the index in selectedMedia because the adapter shares that list.
                selectedMedia.remove(position);
                // A full strip has no add tile, so removing one of three images must restore it;
                // below three, the tile is already at the end.
                if (selectedCount == 3) {
                    selectedMedia.add(new LocalMedia());
                }


                selectedCount--;

                adapter.setNewData(selectedMedia);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // The picker result holds only real images and becomes the new backing list, so the
            // add tile is appended again when there is room.
            selectedMedia = PictureSelector.obtainMultipleResult(data);

            selectedCount = selectedMedia.size();

            if (selectedMedia.size() < 3) {
                selectedMedia.add(new LocalMedia());
            }
            imageAdapter.setNewData(selectedMedia);
            imageAdapter.notifyDataSetChanged();

        }
    }

    //逐张上传图片，全部上传后提交反馈
    public void uploadImages(List<LocalMedia> list) {
        // Recurses through the list, removing one entry per step and continuing only after the
        // previous upload succeeds. An empty list or an entry without a compressed path (the add
        // tile, which is always last) ends the chain by submitting.
        if (list.size() == 0) {
            submitFeedback();
            return;
        }
        LocalMedia media = list.remove(0);
        if (TextUtils.isEmpty(media.getCompressPath())) {
            submitFeedback();
            return;
        }


        String imgPath = media.getCompressPath();
        UserApi.uploadReportPhoto(imgPath).subscribe(new Observer<BaseNewRespBean<UploadReportPhotoResBean>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                // Any failed upload stops the chain, so the feedback is not submitted and the user
                // must tap submit again.
                toastMessage("上传图片异常，请重试");
                hideLoadingView();
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<UploadReportPhotoResBean> response) {
                if (response.getCode() == 200) {
                    // Records the returned path before recursing on the same list, which has
                    // already lost this entry.
                    uploadedImages.add(response.getData().getImages());
                    uploadImages(list);
                } else {
                    toastMessage(response.getMessage());
                    hideLoadingView();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected IPresenter initPresenter() {
        // Runs without a presenter; all calls go directly through UserApi.
        return null;
    }


}
