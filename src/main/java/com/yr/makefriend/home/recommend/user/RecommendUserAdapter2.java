/*
 * Binds recommended-user rows and drives one shared video player that follows scrolling. A scroll
 * listener on the RecyclerView picks currentPlayPosition: the row nearest the middle when dy > 0,
 * or the top row when dy < 0. It calls playCurrentVideo only when that choice changes.
 * playCurrentVideo releases the player, hides the previous row's sound button and video container,
 * then plays the new row's url into its video_view_parent. playingPosition and firstPlayPending
 * carry the mute state between playCurrentVideo, the player event listener and onSoundButtonClick.
 * autoPlay, toggled by pausePlayback and resumePlayback, gates every start.
 */
package com.yr.makefriend.home.recommend.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.uikit.FullMarginLayout;
import com.yr.uikit.LiveStatusTagView;

public class RecommendUserAdapter2 extends BaseQuickAdapter<RecommendUser, BaseViewHolder> {
    /**
     * soundButton and videoViewParent point into the row last reached by playCurrentVideo so that
     * the next call can hide them; both stay null until a row is reached.
     */
    private ImageView soundButton;
    private ViewGroup videoViewParent;
    private RecyclerView recyclerView;
    /**
     * Adapter position, header rows included, of the row chosen to play; playCurrentVideo treats 0
     * as the first data row.
     */
    private int currentPlayPosition = 0;
    /**
     * Adapter position of the row muted by muteVideo, or -1 when none is; each playCurrentVideo
     * resets it to -1.
     */
    private int playingPosition = -1;
    /**
     * True from each playCurrentVideo until the player's first 2007 event, which mutes the new row
     * once.
     */
    private boolean firstPlayPending = true;
    private boolean autoPlay = true;
    private SuperPlayerManager videoPlayer;
    /**
     * 180 dp and 5 dp converted to pixels, used as thresholds when the scroll listener picks a
     * row.
     */
    private int itemHeight;
    private int itemOffset;

    public RecommendUserAdapter2(Context context, RecyclerView recyclerView) {
        super(R.layout.makefriend_layout_home_fragment_recommend_user_item);
        // mContext is set before the player is built because the player and the dp conversions use
        // it.
        mContext = context;
        this.recyclerView = recyclerView;
        // 设置视频playerview
        videoPlayer = new SuperPlayerManager(mContext);
        // The player loops, so a chosen row keeps playing until another row is picked.
        videoPlayer.getVodPlayer().setLoop(true);  //设置循环播放
        itemHeight = DensityUtil.dp2px(mContext, 180);
        itemOffset = DensityUtil.dp2px(mContext, 5);
        // The listener is attached once here; when the recycler has no layout manager, scroll
        // picks are skipped.
        setupScrollListener();
    }

    public void pausePlayback() {
        // Clearing autoPlay makes later scroll-triggered playCurrentVideo calls stop right after
        // releasing the player.
        autoPlay = false;
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    public void releasePlayback() {
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }

    public void resumePlayback() {
        // playCurrentVideo releases the player first, so resuming restarts the current row's video
        // instead of continuing it.
        autoPlay = true;
        playCurrentVideo();
    }

    public int[] getScreenLocation(View view) {
        // Fills x and y on screen; callers use only index 1, the top.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (null == linearLayoutManager) {
                    return;
                }
                int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                int topOfRecycler = getScreenLocation(RecommendUserAdapter2.this.recyclerView)[1];
                int bottomOfRecycler = topOfRecycler + RecommendUserAdapter2.this.recyclerView.getHeight();
                // Bounds are in screen pixels; a recycler at top 200 that is 1000 px tall gives
                // bottom 1200 and center 700.
                int centerOfRecycler = (topOfRecycler + bottomOfRecycler) / 2;
                int currPlayPosition = currentPlayPosition;
                // Among visible rows whose top plus itemHeight ends above the recycler bottom, the
                // one whose center is closest to the recycler center wins. With center 700, a row
                // at top 550 that is 300 px tall has center 700 and distance 0. At 3 px per dp,
                // itemHeight is 540 and 550 + 540 = 1090 < 1200, so the row qualifies. If no row
                // qualifies, the current choice is kept.
                if (dy > 0) {
                    int minDistanceOfCenter = Integer.MAX_VALUE;
                    for (int i = firstPos; i <= lastPos; i++) {
                        View childView = linearLayoutManager.findViewByPosition(i);
                        if (childView != null) {
                            int distanceOfTop = getScreenLocation(childView)[1];
                            int distanceCenter = Math.abs(centerOfRecycler - (distanceOfTop + childView.getHeight() / 2));
                            if (distanceOfTop + itemHeight < bottomOfRecycler && minDistanceOfCenter > distanceCenter) {
                                minDistanceOfCenter = distanceCenter;
                                currPlayPosition = i;
                            }
                        }
                    }
                } else if (dy < 0) {
                    //向下滑动
                    //firstPos要播放
                    View childView = linearLayoutManager.findViewByPosition(firstPos);
                    // The first visible row plays if it is a FullMarginLayout whose top lies at
                    // most itemOffset above the recycler top; otherwise the next row plays. At 3
                    // px per dp, itemOffset is 15, so with recycler top 200 a row at 190 gives 205
                    // ≥ 200 and plays, while a row at 180 gives 195 and the row after it plays. A
                    // dy of 0 changes nothing.
                    if (childView instanceof FullMarginLayout) {
                        int distanceOfTop = getScreenLocation(childView)[1];
                        if (distanceOfTop + itemOffset >= topOfRecycler) {
                            currPlayPosition = firstPos;
                        } else {
                            currPlayPosition = firstPos + 1;
                        }
                    } else {
                        currPlayPosition = firstPos + 1;
                    }
                }
                // Only a changed choice restarts playback, so repeated scroll events over the same
                // row do not reload its video.
                if (currPlayPosition != currentPlayPosition) {
                    currentPlayPosition = currPlayPosition;
                    LogUtil.d("mCurrentPlayVideoPosition=" + currentPlayPosition);
                    playCurrentVideo();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUser item) {
        // The star view is shown only for goddess status 1; ratings 1 to 6 pick a drawable, and
        // any other rating sets no image.
        if (item.getGoddessStatus() == 1) {
            helper.setGone(R.id.iv_star, true);
            switch (item.getStarRating()) {
                case 1:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                    break;
            }
        } else {
            helper.setGone(R.id.iv_star, false);
        }
        LiveStatusTagView liveStatusTagView = helper.getView(R.id.live_status);
        liveStatusTagView.setLiveStatus(item.getLiveStatus());

        ImageView ivBackground = helper.getView(R.id.iv_background);
        String backgroundUrl = item.getIBackgroundImage();
        // A null background url skips loading.
        if (backgroundUrl != null)
            ImageLoader.loadImage(mContext, backgroundUrl, ivBackground);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadImage(mContext, item.getIUserAvatar(), ivAvatar);
        helper.setText(R.id.tv_name, item.getIUserName());
        helper.setText(R.id.tv_signature, item.getIUserSign());
        helper.setText(R.id.tv_video_price, item.getIVideoPrice());
        helper.setText(R.id.tx_mz_price, item.getRicePrice());
        // Clicks on these child views reach the OnItemChildClickListener set on this adapter.
        helper.addOnClickListener(R.id.iv_sound_play);
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.rl_mizu_price_dialog);
    }

    public void playCurrentVideo() {
        // Each start resets the mute state so that no row counts as muted and the next 2007 event
        // mutes once.
        playingPosition = -1;
        firstPlayPending = true;
        if (videoPlayer != null) {
            // The player is released and the old row's controls hidden before the autoPlay check,
            // so a paused adapter also clears the old row.
            videoPlayer.release();
            if (soundButton != null) {
                soundButton.setVisibility(View.INVISIBLE);
            }
            if (videoViewParent != null) {
                videoViewParent.setVisibility(View.INVISIBLE);
            }
        }
        if (!autoPlay) {
            return;
        }
        // Position 0 is moved past the header rows; with one header it becomes 1, and getItem then
        // reads data index 0.
        if (currentPlayPosition == 0) {
            currentPlayPosition = currentPlayPosition + getHeaderLayoutCount();
        }
        RecommendUser itemData = getItem(currentPlayPosition - getHeaderLayoutCount());
        if (null == itemData) {
            return;
        }
        // A row that is not laid out, or whose view is not a FullMarginLayout, is not played, and
        // the player stays released.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayPosition);
        if (viewHolder == null) {
            return;
        }
        View view = viewHolder.itemView;
        if (!(view instanceof FullMarginLayout)) {
            return;
        }
        String videoUrl = itemData.getIVideoUrl();
        soundButton = view.findViewById(R.id.iv_sound_play);
        videoViewParent = view.findViewById(R.id.video_view_parent);
        videoViewParent.setBackgroundResource(android.R.color.transparent);
        // A null or empty url hides the controls and leaves nothing playing.
        if (TextUtils.isEmpty(videoUrl)) {
            soundButton.setVisibility(View.INVISIBLE);
            videoViewParent.setVisibility(View.INVISIBLE);
            return;
        } else {
            soundButton.setVisibility(View.VISIBLE);
            videoViewParent.setVisibility(View.VISIBLE);
        }
        if (playingPosition == currentPlayPosition) {
            videoPlayer.getVodPlayer().setMute(true);
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, soundButton);
        } else {
            videoPlayer.getVodPlayer().setMute(false);
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_play, soundButton);
        }
        // Event 2003 puts the player background in place. The first 2007 event after this start
        // mutes the row and clears firstPlayPending, so later 2007 events leave the sound alone.
        videoPlayer.setPlayEventListener(new SuperPlayerManager.PlayEventListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                if (2003 == i) {
                    videoViewParent.setBackgroundResource(R.drawable.makefriend_bg_video_player_view);
                }
                if (2007 == i) {
                    if (firstPlayPending) {
                        muteVideo(currentPlayPosition - getHeaderLayoutCount());
                    }
                    firstPlayPending = false;
                }
            }
        });
        videoPlayer.playVideo(videoViewParent, videoUrl);
    }

    /**
     * Clearing playingPosition makes the next sound-button click mute again.
     */
    private void unmuteVideo() {
        playingPosition = -1;
        videoPlayer.getVodPlayer().setMute(false);
        if (null != soundButton) {
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_play, soundButton);
        }
    }

    private void muteVideo(int position) {
        // position is a data index; adding the header count stores an adapter position that can be
        // compared with currentPlayPosition.
        playingPosition = position + getHeaderLayoutCount();
        videoPlayer.getVodPlayer().setMute(true);
        if (null != soundButton) {
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, soundButton);
        }
    }

    public void onSoundButtonClick(int position) {
        // Toggles sound: if the muted row is the current one, it is unmuted; otherwise the given
        // data position is muted.
        if (playingPosition == currentPlayPosition) {
            unmuteVideo();
        } else {
            muteVideo(position);
        }
    }
}
