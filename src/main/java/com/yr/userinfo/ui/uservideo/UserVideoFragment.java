/*
 * Shows a user's videos in a three-column grid and opens a video list screen through the router
 * when an item is tapped. The fragment owns the videos list passed to the adapter. Each onResume
 * fetches page one for the uid from the arguments, refills that list in place and updates the
 * loading view. EventBus registration follows the view: it is registered in onViewCreated and
 * unregistered in onDestroyView. An IndexHolder event marks one video as paid, so its cover is
 * redrawn without blur.
 */
package com.yr.userinfo.ui.uservideo;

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
import com.yr.event2.IndexHolder;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.DensityUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.usermanager.model.RecommendVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVideoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private UserVideoAdapter adapter;
    private String uid;
    private int page;
    private LoadingView loadingView;
    RoundedCornersTransformation roundedTransformation;

    List<RecommendVideo> videos=new ArrayList<>();

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the album fragment's layout, which provides the loading_init and recyclerView ids
        // looked up below.
        return R.layout.userinfo_fragment_userimage;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        uid=getArguments().getString("uid");
        int px = DensityUtil.dp2px(getActivity(), 5.0F);
        roundedTransformation = new RoundedCornersTransformation(px, 0);
        new MultiTransformation<>(new CenterCrop(), roundedTransformation);
        loadingView = mContentView.findViewById(R.id.loading_init);
        recyclerView=(RecyclerView)getView().findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new UserVideoAdapter(videos,uid);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The route carries the tapped position as "index", a fixed page of -10, and the
                // whole videos list as "ARRAYLIST"; the cast relies on videos being an ArrayList,
                // which is Serializable.
                RouteRequest bundle = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/voide_list_show");
                bundle.putInt("page", -10);
                bundle.putInt("index", position);
                bundle.putSerializable("ARRAYLIST", (Serializable) videos);
                bundle.go(getContext());
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view registers again
        // instead of registering twice, which EventBus rejects by throwing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // page is always 1 here, so each resume reloads the first page and replaces the list.
        page = 1;
        loadVideos(page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it updates the adapter; holder.index is treated as a
     * position in videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBugState(IndexHolder holder) {

        // The size check drops events whose index is past the current list, for example index 5
        // when only 3 videos are loaded.
        if (videos != null && videos.size() > holder.index) {

            if (adapter != null) {

                videos.get(holder.index).setPay_status(1);
                adapter.notifyDataSetChanged();

            }
        }
    }
    public void loadVideos(int pageNo){
        // The loading view is shown before the request. Both callbacks hide it first, then show an
        // empty message when needed.
        showInitLoadingView();
        //用户视频uid
        UserApi.getRecommendVideos(pageNo,uid)
                .map(RespTransformers.<List<RecommendVideo>>dataCheck())
                .subscribe(new ResultObserver<List<RecommendVideo>>(this) {
                    @Override
                    public void handleException(Throwable ex, String code, String message) {
                        hideInitLoadingView();
                        // Only a failure on the first page shows the empty text; a toast with the
                        // server message is shown in every case.
                        if (pageNo<2){
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.showEmptyText("暂无视频内容");
                        }

                        toastMessage(message);
                    }

                    @Override
                    public void handleResult(List<RecommendVideo> videos1) {
                        hideInitLoadingView();
                        // Refilling in place keeps the list shared with the adapter and the click
                        // handler.
                        videos.clear();
                        videos.addAll(videos1);
                        // An empty response refreshes the cleared grid and returns before
                        // setNewData.
                        if (videos.isEmpty()) {

                            adapter.notifyDataSetChanged();
                            loadingView.showEmptyText("暂无视频内容");
                            return;
                        } else if (videos.isEmpty() && pageNo < 2) {
                            loadingView.setVisibility(View.VISIBLE);

                        } else {
                            loadingView.setVisibility(View.GONE);
                        }
                        adapter.setNewData(videos);
                    }
                });
    }
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
}
