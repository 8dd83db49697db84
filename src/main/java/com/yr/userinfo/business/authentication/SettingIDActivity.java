/*
 * Runs the real-name verification screen, where the user sets a name, an ID number and three
 * ID-card photos: back, front and hand-held. On start, initView binds the views and click
 * handlers, and then initData loads any record already on the server into the form. Tapping a
 * photo opens the picture selector under request code 11, 12 or 13. onActivityResult then previews
 * the compressed file and hands it to uploadImage, which stores the server's returned path in the
 * matching photo field. Name, ID number and union id are edited in ModifyActivity under request
 * codes 1 to 3. submit sends the three photo paths with the name and ID, and closes the screen on
 * success.
 */
package com.yr.userinfo.business.authentication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.router.builder.RouteRequest;
import com.yr.router.Router;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.bean.GetUpdateImageRespBean;
import com.yr.userinfo.business.authentication.dialog.ErrorTipsDialog;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;
import com.yr.usermanager.model.BaseNewRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 功能: 设置身份证
 * 内容: 1、设置真实姓名。
 * 2、设置身份证。
 * 服务协议
 */

public class SettingIDActivity extends YRBaseActivity implements View.OnClickListener {
    //用户协议
    private static String protocolPath = "/protocol.html";

    /**
     * The three image views are bound to image1, image2 and image3, in that order, and pair with
     * request codes 11, 12 and 13.
     */
    ImageView backImage, frontImage, handImage;//反面，正面，手持面
    /**
     * These hold the server-side photo values, not the displayed images, and they are what submit
     * sends. They are set by initData from the non-abs getters, or by a successful upload, and
     * stay null until one of those happens.
     */
    String backPhotoUrl, frontPhotoUrl, handPhotoUrl;
    TextView nameText;
    TextView idCardText;
    TextView unionIdText;


    // Opens the picture selector for one ID photo; the pick comes back to onActivityResult under resultCode.
    private void openPicker(int resultCode) {
        // Only images are offered, and compress(true) makes the selector fill getCompressPath,
        // which onActivityResult reads for both the preview and the upload.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
        model.compress(true);
        model.minSelectNum(1);
        model.imageSpanCount(4);
        model.selectionMode(1);
        model.forResult(resultCode);
    }

    private void submit() {
        String name = nameText.getText().toString();
        String idCard = idCardText.getText().toString();
        // Photos are checked in back, front, hand order, and the method returns at the first empty
        // one, so only one missing photo is reported per tap.
        if (TextUtils.isEmpty(backPhotoUrl)) {
            toastMessage("国徽面图例上传失败，请重新上传");
            return;
        } else if (TextUtils.isEmpty(frontPhotoUrl)) {
            toastMessage("人像面图例上传失败，请重新上传");
            return;
        } else if (TextUtils.isEmpty(handPhotoUrl)) {
            toastMessage("手持身份证图例上传失败，请重新上传");
            return;
        }

        // Name and ID are read from whatever the text views show, including values that initData
        // prefilled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            toastMessage("数据不能为空");
            return;
        }

        // The loading view is hidden in both callbacks, so it cannot stay up after either outcome.
        showLoadingView();
        UserApi.submitAuthInfo(name, idCard, backPhotoUrl, frontPhotoUrl, handPhotoUrl)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(null) {
                    @Override
                    public void handleResult(Void aVoid) {
                        hideLoadingView();
                        toastMessage("提交成功");
                        // The screen closes only after the submission came back as a result rather
                        // than an exception. On failure the form stays open with the message
                        // toasted.
                        finish();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        hideLoadingView();
                        toastMessage(message);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_setting_id;
    }

    public void initData() {
        showLoadingView();
        UserApi.getAuthRealName()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAuthRealNameUserinfoRespBean>(this) {
                    @Override
                    public void handleResult(GetAuthRealNameUserinfoRespBean t) {
                        hideLoadingView();
                        // A null result leaves the form blank, and every field below is filled
                        // only when its value is non-empty.
                        if (null != t) {
                            // The view shows the _abs variant of each photo, while the field keeps
                            // the plain value, so an unchanged photo is sent back to the server in
                            // the same form it arrived.
                            if (!TextUtils.isEmpty(t.getBack_ident_photo())) {
                                String abs_path = t.getBack_ident_photo_abs();
                                backPhotoUrl = t.getBack_ident_photo();
                                ImageLoader.display(SettingIDActivity.this, abs_path, backImage);
                            }
                            if (!TextUtils.isEmpty(t.getFront_ident_photo())) {
                                String abs_path = t.getFront_ident_photo_abs();
                                frontPhotoUrl = t.getFront_ident_photo();
                                ImageLoader.display(SettingIDActivity.this, abs_path, frontImage);
                            }
                            if (!TextUtils.isEmpty(t.getHand_ident_photo())) {
                                String abs_path = t.getHand_ident_photo_abs();
                                handPhotoUrl = t.getHand_ident_photo();
                                ImageLoader.display(SettingIDActivity.this, abs_path, handImage);
                            }
                            if (!TextUtils.isEmpty(t.getName())) {
                                nameText.setText(t.getName());
                            }
                            if (!TextUtils.isEmpty(t.getIdent_number())) {
                                idCardText.setText(t.getIdent_number());
                            }
                            // A non-empty remark is shown in an ErrorTipsDialog next to the fixed
                            // "review not passed" heading, so the user sees the reason when the
                            // form opens.
                            if (!TextUtils.isEmpty(t.getRemark())) {
                                ErrorTipsDialog errorTipsDialog = new ErrorTipsDialog(SettingIDActivity.this, t.getRemark(), "非常抱歉，您的基本信息审核未通过！");
                                errorTipsDialog.show();
                            }
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        // A failed load only removes the loading view and leaves the form empty
                        // but usable.
                        hideLoadingView();
                    }
                });

    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // initView must run first, because initData's callback writes into the views it binds.
        initView();
        initData();
    }

    public void initView() {
        backImage = (ImageView) findViewById(R.id.image1);
        frontImage = (ImageView) findViewById(R.id.image2);
        handImage = (ImageView) findViewById(R.id.image3);
        nameText = (TextView) findViewById(R.id.name);
        idCardText = (TextView) findViewById(R.id.card);
        unionIdText = (TextView) findViewById(R.id.tv_union_id);
        View unionLayout = findViewById(R.id.union_id);
        unionLayout.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.real_name).setOnClickListener(this);
        findViewById(R.id.id_card).setOnClickListener(this);
        // The image views themselves are the click targets, and onClick maps each id to its picker
        // request code.
        findViewById(R.id.image1).setOnClickListener(this);
        findViewById(R.id.image2).setOnClickListener(this);
        findViewById(R.id.image3).setOnClickListener(this);
        findViewById(R.id.iv_submit).setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick or a null intent is ignored, so the previous
        // photo and value stay in place.
        if (resultCode == -1 && data != null) {
            // The "content" extra is read for every result, but only cases 1 to 3 use it.
            String result = data.getStringExtra("content");
            switch (requestCode) {
                case 11:
                    // Only the first picked item is used. The preview is set from the local file
                    // before the upload finishes, so if the upload fails the image still changes
                    // while backPhotoUrl keeps its previous value.
                    List<LocalMedia> localMediaListOn = PictureSelector.obtainMultipleResult(data);
                    if (null != localMediaListOn) {
                        backImage.setImageURI(Uri.fromFile(new File(localMediaListOn.get(0).getCompressPath())));
                        uploadImage(localMediaListOn.get(0).getCompressPath(), 11);
                    }
                    break;
                case 12:
                    List<LocalMedia> localMediaListTw = PictureSelector.obtainMultipleResult(data);
                    if (null != localMediaListTw) {
                        frontImage.setImageURI(Uri.fromFile(new File(localMediaListTw.get(0).getCompressPath())));
                        uploadImage(localMediaListTw.get(0).getCompressPath(), 12);
                    }
                    break;
                case 13:
                    List<LocalMedia> localMediaListTh = PictureSelector.obtainMultipleResult(data);
                    if (null != localMediaListTh) {
                        handImage.setImageURI(Uri.fromFile(new File(localMediaListTh.get(0).getCompressPath())));
                        uploadImage(localMediaListTh.get(0).getCompressPath(), 13);
                    }
                    break;
                // Codes 1, 2 and 3 come back from ModifyActivity, and the returned text goes into
                // name, ID and union id respectively. An empty result keeps the old text.
                case 1:
                    if (!TextUtils.isEmpty(result)) {
                        nameText.setText(result);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(result)) {
                        idCardText.setText(result);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(result)) {
                        unionIdText.setText(result);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image1) {
            openPicker(11);
        } else if (id == R.id.image2) {
            openPicker(12);
        } else if (id == R.id.image3) {
            openPicker(13);
        } else if (id == R.id.real_name) {
            // The same code is passed as the "requestCode" extra and as the request code, so the
            // result comes back to the matching case in onActivityResult.
            Intent intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 1);
            startActivityForResult(intent, 1);
        } else if (id == R.id.id_card) {
            Intent intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 2);
            startActivityForResult(intent, 2);
        } else if (id == R.id.union_id) {
            Intent intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 3);
            startActivityForResult(intent, 3);
        } else if (id == R.id.tv_protocol) {
            // The protocol page opens through the router's web-view route, with the URL built from
            // the H5 server base plus protocolPath.
            RouteRequest ror = Router.getInstance().createRequest("miyueapp://m.miyue.com/web_view/index");
            ror.putString("url", BaseBizAppLike.getInstance().getServerH52() + protocolPath);
            ror.go(this);
        } else if (id == R.id.iv_submit) {
            submit();
        }

    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used. All network work goes straight through UserApi from this activity.
        return null;
    }

    // Uploads a picked photo; type 11 stores the back photo, 12 the front photo, anything else the hand-held photo.
    private void uploadImage(String path, final int type) {
        File file = new File(path);
        String filename2 = file.getName();
        try {
            // The file name is URL-encoded as UTF-8 for the multipart header. If encoding throws,
            // the raw name is kept.
            filename2 = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file is sent as octet-stream under the form field "images".
        MultipartBody.Part param = MultipartBody.Part.createFormData("images", filename2, requestFile);
        // 执行请求
        UserApi.getUpdateImage(param).subscribe(new Observer<BaseNewRespBean<GetUpdateImageRespBean>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<GetUpdateImageRespBean> data) {
                // A null body is treated as a network error, and no field changes.
                if (data == null) {
                    ToastUtil.show(mContext, R.string.net_network_error);
                } else {
                    // The server message is toasted for every non-null response, whether or not it
                    // reports success.
                    ToastUtil.show(mContext, data.getMessage());
                    // Only code 200 stores a path. For example, type 12 with code 200 sets
                    // frontPhotoUrl to getImages(), while any other code leaves it as before, so
                    // submit will still ask for that photo if it was empty.
                    if (data.getCode() == 200) {
                        GetUpdateImageRespBean getUpdateImageRespBean = data.getData();
                        if (11 == type) {
                            backPhotoUrl = getUpdateImageRespBean.getImages();
                        } else if (12 == type) {
                            frontPhotoUrl = getUpdateImageRespBean.getImages();
                        } else {
                            handPhotoUrl = getUpdateImageRespBean.getImages();
                        }
                    }

                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // A transport error only toasts. The photo field keeps its previous value.
                ToastUtil.show(mContext, R.string.net_network_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
