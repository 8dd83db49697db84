/*
 * Runs the heart-select screen: a swipeable stack of recommended-user cards whose top card plays
 * that user's video, plus an animated call button. The presenter drives loading and calls back
 * into showRecommendList, the loading-view methods and showButtonSvga. initCardStack runs before
 * mPresenter.init so the adapter and layout manager exist when data arrives. When a new card
 * reaches the top, the listener records it in currentUser, finds its video container and starts
 * playback through playCurrentVideo. The resumed flag, set in onResume and cleared in onPause,
 * gates playback, and the call button reads currentUser to open a chat with the user on top.
 */
package com.yr.makefriend.business.heart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.dialog.BindPhoneDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.layout.CardConfig;
import com.yr.makefriend.layout.CardSwipeCallback;
import com.yr.makefriend.layout.OverLayCardLayoutManager;
import com.yr.makefriend.recommend.RecommendPresenter;
import com.yr.makefriend.recommend.RecommendPresenterImpl;
import com.yr.makefriend.recommend.RecommendView;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HeartSelectActivity extends YRBaseActivity<RecommendPresenter> implements RecommendView {
    /**
     * Created in showRecommendList together with cardHelper, which is given the recycler view, the
     * adapter and the shown list.
     */
    ItemTouchHelper itemTouchHelper;
    CardSwipeCallback cardHelper;
    private HeartAnchorAdapter anchorAdapter;
    private RecyclerView recyclerView;
    private ViewGroup videoContainer;
    private ViewGroup cardSelectContainer;
    private LoadingView loadingView;
    private SVGAImageView svgaView;

    /**
     * Bean of the card now on top; it stays null until the layout manager reports a top card, and
     * until then the call button and playCurrentVideo do nothing.
     */
    private GetRecommendUserListRespBean.ListsBean currentUser;

    private SuperPlayerManager videoPlayer;
    /**
     * True only between onResume and onPause; playCurrentVideo returns before starting any video
     * while it is false.
     */
    private boolean resumed = false;
    /**
     * Set back to true at each new playback, so the listener mutes only at the first event with
     * code 2007 of that playback.
     */
    private boolean shouldMute = true;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_activity_heart_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        EventReporter.reportEvent(EventPage.Page, TrackPage.xy_ym);
        videoPlayer = new SuperPlayerManager(mContext);
        // Looping makes the top card's video repeat until the card changes or the activity pauses.
        videoPlayer.getVodPlayer().setLoop(true);
        recyclerView = findViewById(R.id.rv_card_list);
        loadingView = findViewById(R.id.loading_init);
        svgaView = findViewById(R.id.svga_call);
        svgaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportEvent(EventPage.Action, TrackPage.xy_ymspclick);
                // A user with no bound phone whose first-call flag equals 1 is shown the
                // bind-phone dialog instead of calling; anyone else goes to the chat route below,
                // but only while a card is on top.
                if (TextUtils.isEmpty(UserSession.getInstance(mContext).getBindPhone()) && UserSession.getInstance(mContext).getUserInfo().getIsFistCalls() == 1) {
                    new BindPhoneDialog(mContext).show();
                } else {
                    if (currentUser == null) {
                        return;
                    }
                    RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    routeRequest.putInt("type", 1);
                    routeRequest.putInt("from", 3);
                    routeRequest.putString("attach", TrackPage.xy_ymspclick.getPageId());
                    routeRequest.putInt("remote_uid", currentUser.getUser_id());
                    routeRequest.go(mContext);
                }
            }
        });
        initCardStack();
        mPresenter.init();
    }


    private void initCardStack() {
        anchorAdapter = new HeartAnchorAdapter();
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetRecommendUserListRespBean.ListsBean bean = (GetRecommendUserListRespBean.ListsBean) adapter.getItem(position);
                MakeFriendRouter.openPersonalCenter(mContext, bean.getUser_id() + "");
            }
        });
        OverLayCardLayoutManager manager = new OverLayCardLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        CardConfig.init(mContext);
        manager.setOnTopCardListener(new OverLayCardLayoutManager.OnTopCardListener() {
            @Override
            public void onTopCardShown(View topCardView) {
                GetRecommendUserListRespBean.ListsBean toTopBean = (GetRecommendUserListRespBean.ListsBean) topCardView.getTag();
                // Compared by reference: if the same bean is reported on top again, the running
                // video is left alone instead of being restarted.
                if (currentUser != null && currentUser == toTopBean) {
                    return;
                }
                currentUser = (GetRecommendUserListRespBean.ListsBean) topCardView.getTag();
                // These views belong to the new top card and are read by playCurrentVideo, so they
                // must be assigned before it is called.
                videoContainer = topCardView.findViewById(R.id.video_view_parent);
                cardSelectContainer = topCardView.findViewById(R.id.cardview_select);
                ImageView ivVideoCover = topCardView.findViewById(R.id.iv_background);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.makefriend_tyt_defaultbg)
                        .error(R.drawable.makefriend_tyt_defaultbg);
                ImageLoader.loadImage(mContext, toTopBean.getCall_images(), ivVideoCover, options);
                playCurrentVideo();
            }
        });
    }

    public void pauseVideo() {
        resumed = false;
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    public void resumeVideo() {
        resumed = true;
        if (videoPlayer != null) {
            // A player that still reports a video URL resumes where it stopped; otherwise the
            // current card's video is started from the beginning.
            if (!TextUtils.isEmpty(videoPlayer.getVideoUrl())) {
                videoPlayer.onResume();
            } else {
                playCurrentVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * 播放当前的video
     */
    public void playCurrentVideo() {
        // The release runs before the early returns, so a card change while paused still stops the
        // old card's video.
        shouldMute = true;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (!resumed) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        String url = currentUser.getIVideoUrl();
        // A user with no video hides the card's select container, and nothing plays.
        if (TextUtils.isEmpty(url)) {
            cardSelectContainer.setVisibility(View.INVISIBLE);
            return;
        }
        cardSelectContainer.setVisibility(View.VISIBLE);
        // Sound is set on explicitly because the same player object is reused across cards and may
        // still be muted by the listener from an earlier video.
        videoPlayer.getVodPlayer().setMute(false);
        //首次收到2007事件时静音，之后不再处理
        videoPlayer.setPlayEventListener(new SuperPlayerManager.PlayEventListener() {
            @Override
            public void onPlayEvent(int playbackState, Bundle bundle) {
                if (2007 == playbackState) {
                    if (shouldMute) {
                        videoPlayer.getVodPlayer().setMute(true);
                    }
                    shouldMute = false;
                }
            }
        });
        // Renders into the container found on the top card in onTopCardShown.
        videoPlayer.playVideo(videoContainer, url);
    }

    @Override
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showInitFailedView(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // Retrying calls mPresenter.init again, repeating the same loading flow as the first
        // start.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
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
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        // Hiding also stops the animation begun in showInitLoadingView.
        loadingView.stopAnimation();
    }

    @Override
    public void showButtonSvga(String url) {
        // Any running animation is cleared before the new file is decoded from the app's assets,
        // with url used as the asset name.
        svgaView.clearAnimation();
        new com.opensource.svgaplayer.SVGAParser(mContext).decodeFromAssets(url, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgaView != null) {
                    svgaView.setVideoItem(videoItem);
                    svgaView.setLoops(0);
                    svgaView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected RecommendPresenter initPresenter() {
        return new RecommendPresenterImpl(mContext, this);
    }

    @Override
    public void showRecommendList(List<GetRecommendUserListRespBean.ListsBean> lists) {
        // The adapter is attached only when data arrives; cardHelper is given the same list passed
        // to setNewData, together with the recycler view and the adapter.
        recyclerView.setAdapter(anchorAdapter);
        anchorAdapter.setNewData(lists);

        cardHelper = new CardSwipeCallback(recyclerView, anchorAdapter, lists);
        itemTouchHelper = new ItemTouchHelper(cardHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
