/*
 * Shows the user's bag gifts in a four-column grid. initView binds the views and starts the
 * loading animation, then loadData requests the gift list. On success the loading view is hidden
 * and, if the list has items, a GiftListAdapter is attached; a null or empty list brings the
 * loading view back in its empty state. On failure only the loading view is hidden, leaving a
 * blank grid. initView must run before loadData because both callbacks use loadingView and
 * recyclerView.
 */
package com.yr.userinfo.business.child.mygiftlist;

import io.reactivex.Observable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.AvchatGiftData;
import com.yr.userinfo.bean.GetAvchatGiftListResp;

import java.util.List;

/**
 * 我的礼物列表界面
 */
public class MyGiftListActivity extends YRBaseActivity {

    /**
     * This single view shows the loading state first, then is either hidden or reused for the
     * empty state.
     */
    private LoadingView loadingView;
    private RecyclerView recyclerView;

    /**
     * Called from loadData with null when no gifts arrive; it makes loadingView visible again in
     * its empty state.
     */
    public void showEmpty(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showEmpty();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showEmpty();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_mygift_list;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }


    /**
     * Reverses showInitLoadingView. Both request callbacks call it first, so the empty branch can
     * show the view again afterwards.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        loadData();
    }

    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_init);
        recyclerView = (RecyclerView) findViewById(R.id.rv_user_list);
        showInitLoadingView();
    }

    public void loadData() {
        // RespTransformers.dataCheck is applied to the response before the observer sees it; the
        // request runs on subscribeWith below.
        Observable getAvchatGiftListRespHttpCall = UserApi.getAvchatGiftList().map(RespTransformers.dataCheck());
        ResultObserver<GetAvchatGiftListResp> getAvchatGiftListRespResultObserver = new ResultObserver<GetAvchatGiftListResp>(this) {
            @Override
            public void handleResult(GetAvchatGiftListResp getAvchatGiftListResp) {
                hideInitLoadingView();
                List<AvchatGiftData> user_bag_gift_lists = getAvchatGiftListResp.getUser_bag_gift_lists();
                // The layout manager and adapter are set only when gifts exist, so an empty result
                // leaves the grid without either.
                if (user_bag_gift_lists != null && user_bag_gift_lists.size() > 0) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MyGiftListActivity.this, 4));
                    // mContext comes from the base activity and is handed to the adapter for image
                    // loading.
                    GiftListAdapter giftListAdapter = new GiftListAdapter(mContext, user_bag_gift_lists);
                    recyclerView.setAdapter(giftListAdapter);
                } else {
                    showEmpty(null);
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                hideInitLoadingView();
            }
        };
        getAvchatGiftListRespHttpCall.subscribeWith(getAvchatGiftListRespResultObserver);
    }

    /**
     * Makes the view visible in its loading state and starts the animation; hideInitLoadingView
     * undoes both.
     */
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }
}
