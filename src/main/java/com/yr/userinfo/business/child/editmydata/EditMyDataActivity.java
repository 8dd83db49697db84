/*
 * Shows and edits the logged-in user's profile: avatar, nickname, age, signature, height, weight,
 * occupation, tags, contact fields and photo album. The activity first binds its views and then
 * asks the presenter to load the data. The presenter hands an EditUserData back through
 * showUserData, which fills the rows and the album. Each row click opens a picker or an editor for
 * a result, keyed by a request code. onActivityResult then updates the shown text, the shared
 * userData object and, for most fields, the server through the presenter. The click handlers read
 * userData, so they rely on showUserData having run first.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.EditUserData;
import com.yr.userinfo.business.child.tag.MyTagsActivity;
import com.yr.userinfo.business.child.tag.TagsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 修改个人资料
 */
public class EditMyDataActivity extends YRBaseActivity<EditMyDataPresenter> implements EditMyDataView, View.OnClickListener {

    RelativeLayout editAvatarLayout;

    LinearLayout editNicknameLayout;

    /**
     * Created in one of two places: by showUserData when the loaded profile has tags, or on the
     * first tag result (request code 9) when none were loaded.
     */
    TagAdapter tagsAdapter;
    LinearLayout contentContainer;
    LinearLayout editSexLayout;
    LinearLayout editAgeLayout;
    LinearLayout editSignatureLayout;
    private CircleImageView avatarImage;
    private TextView ageText;
    private TextView sexText;
    private TextView nameText;
    private TextView signatureText;

    /**
     * Holds the last date picked in the birth picker, formatted as yyyy-MM-dd; the age field below
     * holds the age computed from that date.
     */
    private String birthDate;
    private int age;
    private TextView editTipText;
    /**
     * Null until the presenter delivers data through showUserData. onClick and several result
     * branches dereference it, and the result branches edit it in place so that later editors
     * receive the new values.
     */
    private EditUserData userData;
    private RecyclerView tagsRecyclerView;
    private TextView heightText;
    private TextView weightText;
    private TextView occupationText;
    private TextView wechatText;
    private TextView qqText;
    private TextView idText;
    private ImageView uploadImage;
    private RecyclerView albumRecyclerView;
    /**
     * Replaced by a new adapter on each refreshAlbum call that finds photos.
     */
    private AlbumAdapter albumAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_edit_my_data;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views must be bound before init, because the presenter's data arrives through
        // showUserData, which writes straight into these fields.
        initView();
        mPresenter.init();
    }

    public void initView() {
        ScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        tagsRecyclerView = findViewById(R.id.rcv_tags);
        heightText = findViewById(R.id.height_text);
        weightText = findViewById(R.id.weight_text);
        occupationText = findViewById(R.id.occupation_text);
        wechatText = findViewById(R.id.wechat_text);
        qqText = findViewById(R.id.qq_text);
        idText = findViewById(R.id.tv_id);
        uploadImage = findViewById(R.id.iv_img);
        uploadImage.setOnClickListener(this);
        albumRecyclerView = findViewById(R.id.recyclerView);
        // Album thumbnails scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecyclerView.setLayoutManager(layoutManager);

        contentContainer = findViewById(R.id.s_container);
        editAvatarLayout = findViewById(R.id.edit_avatar);
        avatarImage = findViewById(R.id.my_avatar);
        ageText = findViewById(R.id.age_text);
        sexText = findViewById(R.id.sex_text);
        nameText = findViewById(R.id.edit_name);
        signatureText = findViewById(R.id.signature);
        editNicknameLayout = findViewById(R.id.edit_nickname);
        editSexLayout = findViewById(R.id.edit_sex);
        editAgeLayout = findViewById(R.id.edit_age);
        editSignatureLayout = findViewById(R.id.edit_signature);
        editNicknameLayout.setOnClickListener(this);
        editSexLayout.setOnClickListener(this);
        editAgeLayout.setOnClickListener(this);
        editSignatureLayout.setOnClickListener(this);
        editTipText = findViewById(R.id.edit_tip);
        editAvatarLayout.setOnClickListener(this);
        // The add-photo button and the upload image share one onClick branch that opens the album
        // uploader.
        findViewById(R.id.rl_btn).setOnClickListener(this);
        findViewById(R.id.edit_height).setOnClickListener(this);
        findViewById(R.id.edit_weight).setOnClickListener(this);
        findViewById(R.id.edit_occupation).setOnClickListener(this);
        findViewById(R.id.rl_tags).setOnClickListener(this);
        findViewById(R.id.edit_wechat).setOnClickListener(this);
        findViewById(R.id.edit_qq).setOnClickListener(this);
        // The ll_girl section stays visible only when the session's gender type is 2; any other
        // value hides it.
        if (UserSession.getInstance(this).getLoginGenderType() != 2) {
            findViewById(R.id.ll_girl).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are told apart by request code. The later branches match on custom
        // result codes instead, so they run only when the result is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //头像1
                case 1:
                    List<LocalMedia> localMediaList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if (localMediaList != null) {
                        // Only the first item is used, and onClick opens the picker in
                        // single-selection mode. A compressed copy's path is preferred over the
                        // original path.
                        LocalMedia localMedia = localMediaList.get(0);
                        String url = null;
                        if (localMedia.isCompressed()) {
                            url = localMedia.getCompressPath();
                        } else {
                            url = localMedia.getPath();
                        }
                        // The local file is shown at once, before the upload that submitAvatar
                        // starts through the presenter.
                        avatarImage.setImageURI(Uri.fromFile(new File(url)));

                        submitAvatar(url);
                    }
                    break;
                //个人签名11
                case 11:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        signatureText.setText(content);
                        mPresenter.updateSignature(content);
                    }
                    break;
                //昵称10
                case 10:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        nameText.setText(content);
                        mPresenter.updateNickname(content);
                    }
                    break;
                //身高4
                case 4:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        // ModifyActivity returns the raw text, so the unit is added here: entering
                        // 170 shows 170cm, while the presenter receives 170.
                        heightText.setText(content+"cm");
                        mPresenter.updateHeight(content);
                    }
                    break;
                //体重5
                case 5:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        // Same pattern as height: the unit kg is shown, and the bare number goes
                        // to the presenter.
                        weightText.setText(content+"kg");
                        mPresenter.updateWeight(content);
                    }
                    break;
                //微信6
                case 6:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        wechatText.setText(content);
                        mPresenter.updateWechat(content);
                    }
                    break;
                //qq7
                case 7:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        qqText.setText(content);
                        mPresenter.updateQq(content);
                    }
                    break;
                //职业8
                case 8:
                    // Stores the chosen occupation on userData, so the next TagsActivity launch
                    // gets it as its content extra.
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        userData.setProfession_tags(content);
                        occupationText.setText(content);
                    }
                    break;
                //标签9
                case 9:
                    if (data != null) {
                        // The selected tags replace userData's list, which the next MyTagsActivity
                        // launch sends as taglist.
                        ArrayList<String> mSelectedTags = data.getStringArrayListExtra("content");
                        userData.setMy_tags(mSelectedTags);
                        // No adapter exists yet when the loaded profile had no tags, so the
                        // three-column grid is set up here.
                        if (tagsAdapter == null) {
                            tagsRecyclerView.setVisibility(View.VISIBLE);
                            tagsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                            tagsAdapter = new TagAdapter(mContext);
                            tagsRecyclerView.setAdapter(tagsAdapter);
                        }
                        tagsAdapter.setNewData(mSelectedTags);
                    }
                    break;

            }

        } else if (resultCode == 100) {
            if (data != null) {
                String name = data.getStringExtra("userName");
                userData.setNickname(name);
                nameText.setText(name);
            }
        } else if (resultCode == 101) {//修改性别
            if (data != null) {
                // Gender 1, which is also the default when the extra is missing, shows 男; any
                // other value shows 女. showUserData uses the same rule.
                int gender = data.getIntExtra("gender", 1);
                String sex = gender == 1 ? "男" : "女";
                userData.setGender(gender);
                sexText.setText(sex);
            }
        } else if (resultCode == 102) {//修改年龄
            if (data != null) {
                // A missing age extra stores and shows 0.
                int age = data.getIntExtra("age", 0);
                userData.setAge(age);
                ageText.setText(String.valueOf(age));
            }
        } else if (resultCode == 103) {//签名
            if (data != null) {
                String sign = data.getStringExtra("signature");
                userData.setPer_sign(sign);
                signatureText.setText(sign);
            }
        }else if (resultCode == 104) {//返回页面刷新
            if (data != null) {
                // Reloads the user data so the album shows the photos just added.
                mPresenter.init();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Modify status 2 blocks avatar and age changes and toasts the server's tips text instead.
        if (v.getId() == R.id.edit_avatar) {
            if (userData.getModify_status() == 2) {
                toastMessage(userData.getTips());
            } else {
                //头像单选
                com.luck.picture.lib.PictureSelectionModel pictureSelectionModel = com.luck.picture.lib.PictureSelector.create(EditMyDataActivity.this)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
                // Picks a single image, cropped square and compressed, with four thumbnails per
                // row; the choice returns under request code 1.
                pictureSelectionModel.enableCrop(true);
                pictureSelectionModel.withAspectRatio(1, 1);
                pictureSelectionModel.compress(true);
                pictureSelectionModel.minSelectNum(1);
                pictureSelectionModel.imageSpanCount(4);
                pictureSelectionModel.selectionMode(1);
                pictureSelectionModel.forResult(1);
            }
        } else if (v.getId() == R.id.edit_nickname) {
            String nickname = nameText.getText().toString();
            // The code goes both into the extra, where ModifyActivity uses it to pick its title,
            // and into startActivityForResult, where it selects the branch in onActivityResult.
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 10);
            intent1.putExtra("content", nickname);
            startActivityForResult(intent1, 10);
        } else if (v.getId() == R.id.edit_age) {
            if (userData.getModify_status() == 2) {
                toastMessage(userData.getTips());
            } else {
                showBirthPicker();
            }
        } else if (v.getId() == R.id.edit_signature) {
            String sign = signatureText.getText().toString();
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 11);
            intent1.putExtra("content", sign);
            startActivityForResult(intent1, 11);
        } else if (v.getId() == R.id.s_container) {
            contentContainer.setFocusable(true);
            contentContainer.setFocusableInTouchMode(true);
            contentContainer.requestFocus();
        } else if (v.getId() == R.id.rl_btn || v.getId() == R.id.iv_img) {//相册
            // Reloading depends on the album screen returning result code 104 with data, since
            // onActivityResult checks the result code, not this request code.
            Intent intent = new Intent(this, UploadPhotoAlbumActivity.class);
            startActivityForResult(intent, 104);
        } else if (v.getId() == R.id.edit_height) {//身高
            // The shown text, including its cm suffix or the 未填写 placeholder, becomes the editor's
            // hint.
            String height = heightText.getText().toString();
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 4);
            intent1.putExtra("content", height);
            startActivityForResult(intent1, 4);
        } else if (v.getId() == R.id.edit_weight) {//体重
            String weight = weightText.getText().toString();
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 5);
            intent1.putExtra("content", weight);
            startActivityForResult(intent1, 5);
        } else if (v.getId() == R.id.edit_occupation) {//职业8
            // Occupation is chosen from a tag screen rather than typed; the current value goes
            // along as the content extra.
            Intent intent = new Intent(this, TagsActivity.class);
            intent.putExtra("content", userData.getProfession_tags());
            intent.putExtra("requestCode", 8);
            startActivityForResult(intent, 8);
        } else if (v.getId() == R.id.rl_tags) {//标签
            Intent intent = new Intent(EditMyDataActivity.this, MyTagsActivity.class);
            // The cast requires getMy_tags to return an ArrayList.
            intent.putStringArrayListExtra("taglist", (ArrayList<String>) userData.getMy_tags());
            intent.putExtra("requestCode", 9);
            startActivityForResult(intent, 9);
        } else if (v.getId() == R.id.edit_wechat) {//微信
            String wechat = wechatText.getText().toString();
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 6);
            intent1.putExtra("content", wechat);
            startActivityForResult(intent1, 6);
        } else if (v.getId() == R.id.edit_qq) {//QQ
            String qq = qqText.getText().toString();
            Intent intent1 = new Intent(EditMyDataActivity.this, ModifyActivity.class);
            intent1.putExtra("requestCode", 7);
            intent1.putExtra("content", qq);
            startActivityForResult(intent1, 7);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void submitAvatar(String path) {
        // Only the local file path is handed over; the presenter performs the upload.
        mPresenter.uploadAvatar(path);
    }

    private String formatDate(Date date) {
        // Produces the yyyy-MM-dd string sent through updateBirthDate. A new formatter is made on
        // each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        return ft.format(date);
    }


    @Override
    protected EditMyDataPresenter initPresenter() {
        return new EditMyDataPresenterImpl(mContext, this);
    }


    private void showBirthPicker() {
        // The earliest selectable date is January of the year 70 years back, keeping today's day
        // of month. The latest is today's date 18 years back, which is also preselected.
        Calendar lastYear = Calendar.getInstance();
        lastYear.set(Calendar.YEAR, lastYear.get(Calendar.YEAR) - 70);
        lastYear.set(Calendar.MONTH, 0);
        Calendar toDay = Calendar.getInstance();
        toDay.set(Calendar.YEAR, toDay.get(Calendar.YEAR) - 18);//限制年龄18岁
        com.bigkoo.pickerview.builder.TimePickerBuilder orderDialog = new com.bigkoo.pickerview.builder.TimePickerBuilder(EditMyDataActivity.this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The age is shown at once from the picked date, then the formatted date is sent.
                // An exception from calculateAge skips the update and is only printed.
                birthDate = formatDate(date);
                try {
                    age = calculateAge(date);
                    ageText.setText(String.valueOf(age));
                    if (TextUtils.isEmpty(birthDate)) {
                        toastMessage("未做任何修改");
                        return;
                    }
                    mPresenter.updateBirthDate(birthDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the year, month and day columns are shown, with no time fields.
        orderDialog.setType(new boolean[]{true, true, true, false, false, false});
        orderDialog.setCancelText("取消");
        orderDialog.setSubmitText("确定");
        orderDialog.setTitleText("请选择日期");
        orderDialog.setSubmitColor(Color.parseColor("#FF408D"));
        orderDialog.setCancelColor(getResources().getColor(R.color.color_333333));
        orderDialog.setDate(toDay);
        orderDialog.setRangDate(lastYear, toDay);
        orderDialog.isCyclic(false);
        orderDialog.build().show();
    }


    /**
     * Counts whole years between birthDay and now: the difference in years, minus one if this
     * year's birthday is still ahead.
     */
    public int calculateAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Example: with the birth month index 5, day 20, now month index 5, day 10, and years 30
        // apart, the months are equal and 10 < 20, so the age is 29. From day 20 on it stays 30,
        // and in any earlier month it is 29.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }


    @Override
    public void showUserData(EditUserData data) {
        // Later edits change this object in place, and the 104 result reloads it.
        userData = data;
        String url = userData.getAvatar();
        ImageLoader.loadImage(mContext, url, avatarImage);
        nameText.setText(userData.getNickname());

        // An empty height shows 未填写 rather than a bare unit; otherwise the unit is appended, as in
        // onActivityResult.
        if (TextUtils.isEmpty(userData.getHeight())) {
            heightText.setText("未填写");
        } else {
            heightText.setText(userData.getHeight() +"cm");
        }
        // Weight follows the same rule as height, with kg as the unit.
        if (TextUtils.isEmpty(userData.getWeight())) {
            weightText.setText("未填写");
        } else {
            weightText.setText(userData.getWeight()+"kg");
        }
        // An empty occupation is displayed as 自由职业, while userData keeps the empty value.
        if (TextUtils.isEmpty(userData.getProfession_tags())) {
            occupationText.setText("自由职业");
        } else {
            occupationText.setText(userData.getProfession_tags());
        }
        wechatText.setText(userData.getWechat());
        qqText.setText(userData.getQq());
        if (userData.getGender() == 1) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }
        // Concatenating with an empty string turns the id into text, whatever its type.
        idText.setText("" + userData.getUser_id());
        // An age of 0 means not yet filled in and shows 待完善.
        if (userData.getAge() == 0) {
            ageText.setText("待完善");
        } else {
            ageText.setText(String.valueOf(userData.getAge()));
        }
        signatureText.setText(userData.getPer_sign());
        List<String> mTags = userData.getMy_tags();
        // With no tags, the grid is left as it is. Otherwise, each reload replaces any earlier
        // adapter with a new three-column one.
        if (mTags != null && mTags.size() > 0) {
            tagsRecyclerView.setVisibility(View.VISIBLE);
            tagsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            tagsAdapter = new TagAdapter(mContext);
            tagsRecyclerView.setAdapter(tagsAdapter);
            tagsAdapter.setNewData(mTags);
        }
        // The tip row is shown only when the server sent tips; the same text is toasted when
        // editing is blocked.
        if (TextUtils.isEmpty(userData.getTips())) {
            editTipText.setVisibility(View.GONE);
        } else {
            editTipText.setVisibility(View.VISIBLE);
            editTipText.setText(userData.getTips());
        }

        // Runs last, because it reads the album list from the userData just set.
        refreshAlbum();
    }

    private void refreshAlbum() {
        //没有照片时显示上传图片，否则显示相册列表
        if (userData.getAlbum().size() == 0) {
            uploadImage.setVisibility(View.VISIBLE);
            albumRecyclerView.setVisibility(View.GONE);
        } else {
            uploadImage.setVisibility(View.GONE);
            albumRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each call rather than updating the old one.
            albumAdapter = new AlbumAdapter(mContext);
            albumRecyclerView.setAdapter(albumAdapter);
            albumAdapter.setNewData(userData.getAlbum());
        }
    }

}
