/*
 * Collects gender, nickname and an optional avatar after sign-up, prefilling the nickname and
 * avatar from the launching intent. Tapping the avatar opens a two-item sheet that starts a
 * square-cropped, compressed camera or gallery pick; the result is previewed and uploaded through
 * the presenter. Submitting asks for confirmation, sends the chosen gender and trimmed nickname,
 * and on success stores the server's gender in the user session before opening the main page.
 */
package com.yr.loginmodule.business.sexchoose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.BaseBizAppLike;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.loginmodule.BaseLoginActivity;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.R;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.dialog.ActionSheetDialog;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.user.UserSession;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * 类描述：选择性别
 */
public class SexChooseActivity extends BaseLoginActivity<SexChoosePresenter> implements SexChooseView, View.OnClickListener, LiveInviteChecker, RadioGroup.OnCheckedChangeListener {
    /**
     * 1 for the boy button and 2 for the girl button, defaulting to 1 when no radio button is
     * changed; it is sent as a string on submit.
     */
    private int gender = 1;

    /**
     * The sheet click handler compares the tapped text against these same literals, so an entry
     * changed here must also change there.
     */
    private String[] avatarOptions = {"拍摄", "从相机中选择"};

    private String nickname;
    private String avatarUrl;
    private YRCircleImageView avatarView;
    private EditText nicknameEdit;

    /**
     * Only uploads; the preview was already drawn by onActivityResult.
     */
    private void uploadAvatar(String localPath) {
        File file = new File(localPath);
        mPresenter.uploadAvatar(file);

    }

    private void showAvatarPicker() {
        ActionSheetDialog.Builder dialog = new ActionSheetDialog.Builder(mContext);
        dialog.setItems(Arrays.asList(avatarOptions));
        dialog.setOnItemClickListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int position, String content) {
                // Both branches crop to 1:1, compress, and use request code 1, which
                // onActivityResult checks.
                if ("拍摄".equals(content)) {
                    PictureSelectionModel selector = PictureSelector.create(SexChooseActivity.this).
                            openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage());
                    selector.enableCrop(true);
                    selector.withAspectRatio(1, 1);
                    selector.compress(true);
                    selector.selectionMode(1);
                    selector.forResult(1);
                } else if ("从相机中选择".equals(content)) {
                    PictureSelectionModel selector = PictureSelector.create(SexChooseActivity.this)
                            .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
                    selector.enableCrop(true);
                    selector.withAspectRatio(1, 1);
                    selector.compress(true);
                    selector.minSelectNum(1);
                    selector.imageSpanCount(4);
                    selector.selectionMode(1);
                    selector.forResult(1);
                }
            }
        });
        dialog.create().show();
    }

    private void readIntentExtras() {
        // Either extra may be missing; initView skips prefilling for null or empty values.
        Intent intent = getIntent();
        nickname = intent.getStringExtra("NICKNAME");
        avatarUrl = intent.getStringExtra("AVATAR");
    }

    private void showConfirmDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setMessage("注册成功后不可修改，是否提交?");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveText("确定");
        builder.setNegativeText("取消");
        // Only the positive button submits; the negative button just closes the dialog.
        builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                submitProfile();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    @SuppressLint("CheckResult")
    private void submitProfile() {
        // Surrounding spaces are removed: "  Amy " is sent as "Amy".
        mPresenter.submitInfo(String.valueOf(gender), nicknameEdit.getText().toString().trim());
    }

    private void initView() {
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        nicknameEdit = findViewById(R.id.et_nickname);
        findViewById(R.id.submit).setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.rg_sex);
        radioGroup.setOnCheckedChangeListener(this);

        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.load(mContext, avatarUrl, avatarView);
        }
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEdit.setText(nickname);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_sex_choose;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Extras must be read first, because initView prefills from the fields they set.
        readIntentExtras();
        initView();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick made with request code 1; cancelled picks leave the
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    String localPath;
                    // Uses the first entry, preferring the compressed file when one was made.
                    if (selectList.get(0).isCompressed()) {
                        localPath = selectList.get(0).getCompressPath();
                    } else {
                        localPath = selectList.get(0).getPath();
                    }
                    ImageLoader.load(mContext, localPath, avatarView);
                    uploadAvatar(localPath);
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the previous gender in place.
        if (checkedId == R.id.rb_sex_boy) {
            gender = 1;
        } else if (checkedId == R.id.rb_sex_girl) {
            gender = 2;
        }
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> pagePathMap) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            showConfirmDialog();
        } else if (v.getId() == R.id.iv_avatar) {
            showAvatarPicker();
        }
    }

    @Override
    public void showSubmitResult(SelectLoginGenderRespBean bean) {
        // The gender saved comes from the server response, not from the gender field on this
        // screen.
        int gender = bean.getLogin_gender();
        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
        userInfo.setPerfectInfoStatus(PerfectInfoStatus.HaveSelectSex);
        userInfo.setLoginGender(Gender.getInstanceByType(gender));
        UserSession.getInstance(mContext).saveUserInfo(userInfo);
        LoginNavigator.openMainPage(mContext);
        // The session is saved and the main page opened before this screen finishes.
        BaseBizAppLike.getInstance().setTracking(true);
        finish();
    }

    @Override
    protected SexChoosePresenter initPresenter() {
        return new SexChoosePresenterImpl(this, this);
    }
}
