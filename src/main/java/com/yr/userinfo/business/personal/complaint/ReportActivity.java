/*
 * Screen for reporting the user named by the "uid" extra. On start it asks the presenter for the
 * reason list and a hint, and the presenter answers through the ReportView callbacks that switch
 * the loading view between loading, empty and failed states. The user toggles reasons, types extra
 * text and picks an image, which is uploaded as soon as the gallery returns. The presenter keeps
 * the upload result and attaches it when submit sends the ids and text. uid is kept across
 * recreation through the saved-state bundle.
 */
package com.yr.userinfo.business.personal.complaint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.EmptyTextWatcher;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetReportInfoRespBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends YRBaseActivity<ReportPresenter> implements View.OnClickListener, ReportView {

    private LoadingView loadingView;
    private EditText supplementaryEdit;
    private ImageView reportImage;
    private TextView supplementaryNum;
    private RecyclerView reasonList;
    private ReasonAdapter reasonAdapter = new ReasonAdapter();
    private String uid;

    /**
     * Joins the selected ids with commas in toggle order, so ids 3 then 7 give "3,7", and no
     * selection gives an empty string.
     */
    private void submit() {
        ArrayList<Integer> selectedIds = reasonAdapter.getSelectedIds();
        StringBuffer systemReasonIds = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i > 0) {
                systemReasonIds.append(",");
            }
            systemReasonIds.append(selectedIds.get(i));
        }
        final String string = systemReasonIds.toString();
        final String str = supplementaryEdit.getText().toString();
        // The report is refused only when both the reason ids and the text are empty; either one
        // alone is enough to submit.
        if (TextUtils.isEmpty(string) && TextUtils.isEmpty(str)) {
            toastMessage("请填写举报内容");
            return;
        }
        // No image is passed here; the presenter adds whatever its last completed upload stored.
        mPresenter.submitReport(String.valueOf(uid), string, str);
    }

    private void initView() {
        loadingView = findViewById(R.id.loading_init);
        supplementaryEdit = findViewById(R.id.et_supplementary);
        supplementaryNum = findViewById(R.id.tv_supplementary_num);
        reasonList = findViewById(R.id.rv_system_reason);
        reportImage = findViewById(R.id.iv_report);

        // Both views route through onClick, which tells them apart by view id.
        findViewById(R.id.iv_report).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        reasonList.setLayoutManager(new LinearLayoutManager(this));
        reasonList.setAdapter(reasonAdapter);

        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetReportInfoRespBean.ReasonBean reasonBean = reasonAdapter.getItem(position);
                // A click for which the adapter yields no item is ignored.
                if (reasonBean == null) {
                    return;
                }
                int id = reasonBean.getId();
                reasonAdapter.toggleSelection(id);
                // toggleSelection only changes the id list, so the rows must be rebound for
                // convert to redraw the markers.
                reasonAdapter.notifyDataSetChanged();
            }
        });

        supplementaryEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, final int start, final int before, final int count) {
                // Shows the current length against 120, so 35 characters gives "(35/120)"; the
                // text itself is not limited here.
                String format = String.format("(%s/120)", s.length());
                supplementaryNum.setText(format);
            }
        });
    }


    @Override
    public void showSupplementaryHint(final String replenishInfo) {
        supplementaryEdit.setHint(replenishInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_report;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(final Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        // On recreation the saved value replaces the intent extra.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        // With no uid the screen closes before any view is bound or data is requested.
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        initView();
        mPresenter.loadReportInfo();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches forResult(1) in onClick.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null) {
                // Only the first returned item is used, and its compressed path serves both as the
                // preview and as the upload source.
                File localPhoto = new File(localMediaList.get(0).getCompressPath());
                reportImage.setImageURI(Uri.fromFile(localPhoto));
                mPresenter.uploadPhoto(localMediaList.get(0).getCompressPath());
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            submit();
        } else if (id == R.id.iv_report) {
            // Opens an image-only gallery with cropping off and compression on, which is why
            // onActivityResult reads the compressed path; the result comes back under request code
            // 1.
            PictureSelectionModel pictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            pictureSelectionModel.enableCrop(false);
            pictureSelectionModel.withAspectRatio(1, 1);
            pictureSelectionModel.compress(true);
            pictureSelectionModel.minSelectNum(1);
            pictureSelectionModel.imageSpanCount(4);
            pictureSelectionModel.selectionMode(1);
            pictureSelectionModel.forResult(1);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so initEventAndData can restore uid after the activity is recreated.
        outState.putString("uid", uid);
    }

    @Override
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(final String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // The failure view's retry action runs the whole initial load again.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mPresenter.loadReportInfo();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showReasons(final List<GetReportInfoRespBean.ReasonBean> systemReasonLists) {
        // Replaces the rows without clearing selectedIds, so an id selected earlier stays marked
        // if it reappears.
        reasonAdapter.setNewData(systemReasonLists);
    }

    @Override
    protected ReportPresenter initPresenter() {
        // The activity serves as both the Context and the ReportView.
        return new ReportPresenterImpl(this, this);
    }
}
