/*
 * Setup screen shown before going live. It previews the camera with a beauty preprocessor, lets
 * the user switch camera, open beauty options, change the cover and set a title, then asks the
 * presenter to start the live. initEventAndData starts the camera first, then loads beauty options
 * and the live project. The presenter's callbacks apply beauty settings to the preprocessor and
 * fill in the cover and default title. Capture resumes in onStart and stops in onStop, or in
 * finish when the page is closing.
 */
package com.yr.agora.business.openliveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yr.agora.R;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.dialog.fragment.AutoDismissFragment;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.preprocess.BeautyPreprocessor;
import com.yr.agora.utils.LiveRoomFirstRunUtils;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.LinkOpener;
import com.yr.tool.ImageLoader;

import io.agora.capture.video.camera.CameraVideoManager;

public class OpenLiveRoomSettingActivity extends YRBaseActivity<OpenLiveRoomPresenter> implements OpenLiveRoomView,View.OnClickListener {

    private CameraVideoManager cameraManager;
    private BeautyPreprocessor beautyProcessor;
    private AutoDismissFragment beautyDialog;
    /**
     * Set in finish, where capture is already stopped, so onStop can skip stopping it a second
     * time.
     */
    private boolean finished;

    private ImageView coverImage;//更新封面
    private EditText titleEdit;
    private RelativeLayout liveTipLayout;//开播要知图层
    private String coverPath = "";
    /**
     * Server title from the live project. It is used when the title field is left empty.
     */
    private String defaultTitle ="";

    /**
     * Must run before mPresenter.loadBeautyOptions, because showBeautyOption uses beautyProcessor
     * and would hit a null before this sets it. The preview renders into a TextureView added to
     * fl_video_view at 1280x720 and 24 fps.
     */
    private void initCamera() {
        cameraManager = new CameraVideoManager(mContext,
                new BeautyPreprocessor(mContext));
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);

        beautyProcessor = (BeautyPreprocessor) cameraManager.getPreprocessor();

        TextureView videoView = new TextureView(this);
        FrameLayout videoViewContainer = findViewById(R.id.fl_video_view);
        videoViewContainer.addView(videoView);

        cameraManager.setLocalPreview(videoView);

        cameraManager.startCapture();
    }

    private void resumeCapture() {
        // The null check covers lifecycle calls made before initCamera has created the manager.
        if (null != cameraManager) cameraManager.startCapture();
    }

    private void pauseCapture() {
        if (null != cameraManager) cameraManager.stopCapture();
    }

    @Override
    public void showLiveProject(LiveProjectBean projectBean) {
        // When the project has no cover, the user's avatar is shown instead.
        if (TextUtils.isEmpty(projectBean.getCover())){
            ImageLoader.loadImage(mContext,projectBean.getAvatar(),coverImage);
        }else {
            ImageLoader.loadImage(mContext,projectBean.getCover(),coverImage);
        }
        if (!TextUtils.isEmpty(projectBean.getTitle())){
            defaultTitle = projectBean.getTitle();
            // The title is set only as a hint, so the field text stays empty and the open-live
            // click falls back to defaultTitle.
            titleEdit.setHint(projectBean.getTitle());
        }
    }

    public void showBeautyDialog() {
        // The dialog is created once and reused on later taps.
        if (null == beautyDialog) {
            beautyDialog = AutoDismissFragment.newInstance();
        }

        beautyDialog.show(getSupportFragmentManager(),
                AutoDismissFragment.class.getSimpleName());
    }

    @Override
    public void finish() {
        super.finish();
        finished = true;
        pauseCapture();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_openliveroom_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.tv_switch_beauty_options).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_switch_camera).setOnClickListener(this);
        findViewById(R.id.tv_bt_finish).setOnClickListener(this);
        findViewById(R.id.im_open_liveroom).setOnClickListener(this);
        //开播要知
        liveTipLayout = findViewById(R.id.rl_open_live_tip);
        liveTipLayout.setOnClickListener(this);

        coverImage = findViewById(R.id.im_update_cover);
        titleEdit = findViewById(R.id.et_liveroom_title);
        coverImage.setOnClickListener(this);

        initCamera();
        if (LiveRoomFirstRunUtils.isFirstOpen(mContext)) {
            liveTipLayout.setVisibility(View.VISIBLE);
            LiveRoomFirstRunUtils.markNotFirstOpen(mContext);
        }
        //加载美颜选项
        mPresenter.loadBeautyOptions();
        //获取封面和默认标题
        mPresenter.loadLiveProject();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is read as a cover result; the only request started here is
        // the cover picker with code 0.
        if (resultCode == RESULT_OK && data != null) {
            coverPath = data.getStringExtra("CoverPath");
            ImageLoader.loadImage(mContext,coverPath,coverImage);

        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_switch_camera == v.getId()) {
            cameraManager.switchCamera();
        }
        else if (R.id.tv_switch_beauty_options == v.getId()) {
            showBeautyDialog();
        }
        else if (R.id.im_update_cover == v.getId()){
            startActivityForResult(new Intent(mContext,UpdateLiveRoomCoverActivity.class),0);
        }
        else if (R.id.im_open_liveroom == v.getId()){
            // A typed title wins; otherwise defaultTitle is used. If both are empty the user is
            // asked to set a title and no request is sent.
            if (TextUtils.isEmpty(titleEdit.getText().toString())&&TextUtils.isEmpty(defaultTitle)){
                 toastMessage("请先设置直播间标题");
                 return;
            }
            if (!TextUtils.isEmpty(titleEdit.getText().toString())){
                mPresenter.startLive(titleEdit.getText().toString());
            }else {
                mPresenter.startLive(defaultTitle);
            }

        }
        else if (R.id.tv_bt_finish == v.getId()){
            finish();
        }
        else if (R.id.rl_open_live_tip == v.getId()){
            liveTipLayout.setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.tv_agreement) {
            // The agreement page is built from the server H5 base plus a fixed path.
            LinkOpener.openLink(mContext, BaseBizAppLike.getInstance().getServerH52() + "/agree_platform.html");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumeCapture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the page is finishing, capture was already stopped in finish.
        if (!finished) {
            pauseCapture();
        }
    }

    @Override
    protected OpenLiveRoomPresenter initPresenter() {
        return new OpenLiveRoomPresenterImpl(this, this);
    }

    @Override
    public void showBeautyOption(BeautyType type, float value) {
        // Each level is applied to the live preview and then the presenter's cache is saved to
        // storage, once per BeautyType during a load.
        beautyProcessor.setEffectLevel(type.getType(), value);
        mPresenter.saveBeautyOptions();
    }

    @Override
    public void showBeautyFilter(BeautyFilterItem item,float value) {
        // The filter is applied at the given strength, which loadBeautyOptions passes as 1f, and
        // then saved the same way.
        beautyProcessor.setEffectConfig(item.getModel(), value);
        mPresenter.saveBeautyOptions();
    }
}
