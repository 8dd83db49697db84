/*
 * Dialog-styled screen that lets the user pick one medal from the list passed in the intent extra
 * "data" and wear it. initEventAndData closes the page at once when the extra or its list is
 * missing or empty. Otherwise it sets up a horizontal gallery whose arrow buttons step one item,
 * clamped to the list's ends. The use button reads the gallery's current position, looks up that
 * medal's id and sends the wear request, and the page closes on success.
 */
package com.yr.agora.dialog.medal.globaldialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.dialog.medal.adapter.GlobalMedalAdapter;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.net.rx.RxSchedulers;
import com.yr.uikit.banner.GalleryRecyclerView;
import com.yr.usermanager.model.CustomMedalListBean;
import com.yr.usermanager.model.MedalBean;

/**
 * 勋章佩戴类型弹窗
 */
public class GlobalMedalDialogActivity extends YRBaseActivity implements View.OnClickListener {

    private GalleryRecyclerView medalGallery;
    private GlobalMedalAdapter galleryAdapter;
    private ImageView leftArrow, rightArrow;
    /**
     * Read from the intent; initView and every click handler use its data_list, which the guard in
     * initEventAndData ensures is non-empty.
     */
    private CustomMedalListBean medalListBean;

    /**
     * Loading is hidden on both outcomes. Success shows "佩戴成功" and closes the page, while failure
     * only hides loading and leaves the page open for another try.
     */
    public void useMedal(int medalId) {
        showLoadingView();
        AgoraApi.wearMedal(String.valueOf(medalId))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleResult(Void result) {
                        toastMessage("佩戴成功");
                        hideLoadingView();
                        closeCurrPage();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_global_medal_dialog;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        medalListBean = (CustomMedalListBean) getIntent().getSerializableExtra("data");
        // Without this guard, initView would index into an empty or null list when scrolling to
        // the last item.
        if (medalListBean == null || medalListBean.getData_list() == null || medalListBean.getData_list().size() == 0) {
            closeCurrPage();
            return;
        }
        initView();
    }

    public void initView() {
        rightArrow = findViewById(R.id.iv_medal_right);
        leftArrow = findViewById(R.id.iv_medal_left);
        medalGallery = findViewById(R.id.rv_medal_list);

        // With a single medal there is nowhere to step, so both arrows are hidden.
        if (medalListBean.getData_list().size() > 1) {
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
            leftArrow.setVisibility(View.GONE);
        }

        galleryAdapter = new GlobalMedalAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medalGallery.setLayoutManager(linearLayoutManager);
        medalGallery.setAdapter(galleryAdapter);

        // 画廊翻页与缩放参数
        medalGallery.setAutoPlayInterval(5000)
                .setPageParams(0, 0)
                .setScaleFactor(0.15f)
                .setItemMargin(0);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrPage();
            }
        });

        findViewById(R.id.iv_medal_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPosition = medalGallery.getScrolledPosition();
                // Clamped at the left end, so position 0 stays 0 and position 3 goes to 2.
                medalGallery.scrollToItem(currPosition > 0 ? currPosition - 1 : 0);
            }
        });

        findViewById(R.id.iv_medal_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPosition = medalGallery.getScrolledPosition();
                // Clamped at the right end, so with 4 medals position 2 goes to 3 and position 3
                // stays 3.
                medalGallery.scrollToItem(currPosition < medalListBean.getData_list().size() - 1 ? currPosition + 1 : medalListBean.getData_list().size() - 1);
            }
        });

        findViewById(R.id.iv_medal_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPosition = medalGallery.getScrolledPosition();
                // The gallery's position indexes data_list directly, and each element is cast to
                // MedalBean to get the id that is sent.
                useMedal(((MedalBean) medalListBean.getData_list().get(currPosition)).getId());
            }
        });

        // Data is set before scrolling so the target exists, and the gallery opens on the last
        // medal, which is position 3 for 4 medals.
        galleryAdapter.setNewData(medalListBean.getData_list());
        medalGallery.scrollToItem(medalListBean.getData_list().size() - 1);
    }

    @Override
    public void onClick(View v) {
        // Only the title_back id is handled; any other view id is ignored.
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
