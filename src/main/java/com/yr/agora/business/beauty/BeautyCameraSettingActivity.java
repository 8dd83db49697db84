/*
 * Shows a live camera preview with beauty effects and lets the user toggle effects, switch
 * cameras, open an options dialog and save. Setup runs initView, then setupCamera, then the
 * presenter's loadOptions, whose callbacks push the stored on/off state, effect levels and filter
 * into the BeautyPreprocessor. Capture starts in setup and on onStart, and stops in onStop or
 * finish, with a finished flag preventing a second stop. Leaving with unsaved changes needs
 * confirmation.
 */
package com.yr.agora.business.beauty;

import android.os.Bundle;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.dialog.fragment.AutoDismissFragment;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.preprocess.BeautyPreprocessor;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.dialog.CommonDialog;

import io.agora.capture.video.camera.CameraVideoManager;

public class BeautyCameraSettingActivity extends YRBaseActivity<BeautyCameraPresenter> implements BeautyCameraView, View.OnClickListener {
    private AutoDismissFragment optionsDialog;
    private TextView beautySwitchButton;

    @Override
    protected void onStart() {
        super.onStart();
        startPreview();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // After finish the preview has already been stopped, so onStop skips a second stopCapture.
        if (!finished) {
            stopPreview();
        }
    }
    private CameraVideoManager cameraManager;
    private BeautyPreprocessor beautyPreprocessor;
    private boolean finished;
    private void startPreview() {
        if (cameraManager != null) {
            cameraManager.startCapture();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set before onStop runs for a finishing activity, which lets onStop skip its
        // own stop.
        finished = true;
        stopPreview();
    }

    private void stopPreview() {
        if (cameraManager != null) {
            cameraManager.stopCapture();
        }
    }
    @Override
    public void onBackPressed() {
        // Back leaves at once only when the presenter reports nothing unsaved; otherwise the user
        // must confirm in a dialog.
        if (mPresenter.isSaved()) {
            super.onBackPressed();
        } else {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setMessage("还没保存新设置的美颜数据，确定退出吗？");
            builder.setGravity(Gravity.CENTER);
            builder.setPositiveText("确定");
            builder.setNegativeText("取消");
            builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    // Calls finish directly rather than onBackPressed, which would ask isSaved
                    // again and reopen this dialog.
                    finish();
                }

                @Override
                public void onNegClick() {

                }
            });
            builder.build().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_beauty_activity_set_beauty_camera_options;
    }

    @Override
    protected BeautyCameraPresenter initPresenter() {
        return new BeautyCameraSettingPresenter(mContext,this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Order matters: initView must run first because setBeautyEnabled writes to
        // beautySwitchButton, and setupCamera must precede loadOptions because the view callbacks
        // use beautyPreprocessor.
        initView();
        setupCamera();
        mPresenter.loadOptions();
    }
    private void setupCamera() {
        cameraManager = new CameraVideoManager(mContext, new BeautyPreprocessor(mContext));
        // Capture is fixed at 1280 by 720 pixels and 24 frames per second.
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);
        // The cast relies on getPreprocessor returning the BeautyPreprocessor passed to the
        // constructor; this reference lets the setters below change effects on the live feed.
        beautyPreprocessor = (BeautyPreprocessor) cameraManager.getPreprocessor();
        TextureView textureView = new TextureView(this);
        FrameLayout fl_container = findViewById(R.id.fl_video_view);
        fl_container.addView(textureView);
        cameraManager.setLocalPreview(textureView);
        cameraManager.startCapture();
    }

    private void initView() {
        beautySwitchButton = findViewById(R.id.tv_switch_beauty_on_off);
        findViewById(R.id.tv_switch_beauty_on_off).setOnClickListener(this);
        findViewById(R.id.tv_switch_camera).setOnClickListener(this);
        findViewById(R.id.tv_switch_beauty_options).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
    }
    @Override
    public void setBeautyOption(BeautyType beautyType, float progress) {
        beautyPreprocessor.setEffectLevel(beautyType.getType(), progress);
    }

    @Override
    public void setFilterOption(BeautyFilterItem beautyFilterItem, float progress) {
        beautyPreprocessor.setEffectConfig(beautyFilterItem.getModel(), progress);
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {
        // Selected state and label both follow the flag, so the button names the action a tap will
        // take.
        beautySwitchButton.setSelected(enabled);
        if(enabled){
            beautySwitchButton.setText("关闭美颜");
        }else {
            beautySwitchButton.setText("开启美颜");
        }
        beautyPreprocessor.enablePreProcess(enabled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_switch_beauty_on_off == id) {
            // The toggle goes through the presenter so it can flip its own state, compare it with
            // the stored value and call back setBeautyEnabled.
            mPresenter.toggleBeauty();
        } else if (R.id.tv_switch_camera == id) {
            cameraManager.switchCamera();
        } else if (R.id.tv_switch_beauty_options == id) {
            showBeautyOptions();
        } else if (R.id.iv_save == id) {
            mPresenter.saveOptions();
        }
    }

    private void showBeautyOptions() {
        // The dialog fragment is created once and reused, shown under its class's simple name as
        // tag.
        if (optionsDialog == null) {
            optionsDialog = AutoDismissFragment.newInstance();
        }
        optionsDialog.show(getSupportFragmentManager(), AutoDismissFragment.class.getSimpleName());
    }
}
