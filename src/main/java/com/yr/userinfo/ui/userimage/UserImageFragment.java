/*
 * Shows a user's album as a three-column grid and opens a full viewer when an image is tapped. The
 * fragment owns the images list and hands it to the adapter. Each onResume fetches page one for
 * the uid from the arguments, replaces the list contents and refreshes the adapter, switching the
 * loading view for empty or failed results. A tap passes that same list and the tapped position to
 * the viewer activity.
 */
package com.yr.userinfo.ui.userimage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.DensityUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.userinfo.business.personal.ImageListShowActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserImageFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private UserImageAdapter adapter;
    private String uid;
    private int page;
    private LoadingView loadingView;
    RoundedCornersTransformation roundedTransformation;

    List<ImageInfo> images=new ArrayList<>();

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_userimage;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Requires an arguments bundle: getArguments() returns null otherwise, and this line
        // throws.
        uid=getArguments().getString("uid");
        int px = DensityUtil.dp2px(getActivity(), 5.0F);
        roundedTransformation = new RoundedCornersTransformation(px, 0);
        new MultiTransformation<>(new CenterCrop(), roundedTransformation);
       loadingView = mContentView.findViewById(R.id.loading_init);
        recyclerView=(RecyclerView)getView().findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built on the fragment's images list, which the loader clears and refills
        // in place rather than replacing.
        adapter=new UserImageAdapter(getActivity(),images);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageInfo row = (ImageInfo) UserImageFragment.this.adapter.getItem(position);
                // Sends the whole images list with the tapped position and the uid, not only the
                // tapped record.
                ImageListShowActivity.start(getContext(),images,position,uid);
            }
        });
        recyclerView.setAdapter(adapter);

    }
     @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the viewer, so the album is fetched
        // again from page one each time.
        page = 1;
        loadImages(page);
    }
    private void loadImages(int pageNo){
        UserApi.getImageList(pageNo,uid)
                .map(RespTransformers.<List<ImageInfo>>dataCheck())
                .subscribe(new ResultObserver<List<ImageInfo>>(this) {
                    @Override
                    public void handleException(Throwable ex, String code, String message) {

                            // On failure the loading view switches to its empty state; the grid
                            // keeps its previous items because the list is not cleared on this
                            // path.
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.showEmpty();
                    }

                    @Override
                    public void handleResult(List<ImageInfo> bannerList) {
                        // Clearing and refilling keeps the same list object that the adapter and
                        // the click handler use; an empty response leaves the grid empty and shows
                        // the no-content text.
                        images.clear();
                        images.addAll(bannerList);
                        if (images.isEmpty()) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.showEmptyText("暂无相册内容");
                        } else {
                            loadingView.setVisibility(View.GONE);

                        }
                        adapter.setNewData(images);
                    }
                });
    }
}
