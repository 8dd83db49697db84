/*
 * Binds the recommended-user list, which holds a banner header row and user cards, and autoplays
 * one looping video in the card nearest the list's center. The scroll listener picks a target
 * adapter position and calls playVideo. playVideo releases the shared player, hides the previous
 * card's video and sound views, and then attaches the player to the new card. The current
 * position, the muted position, the sound icon and the player container are shared between these
 * paths, and the positions count header layouts. pauseVideo and resumeAutoPlay gate playback
 * through mIsPlayVideo, and releaseVideo destroys the player, which nothing here recreates.
 */
package com.yr.makefriend.home.recommend.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.yr.makefriend.R;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.uikit.FullMarginLayout;
import com.yr.uikit.LiveStatusTagView;

public class RecommendUserAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<RecommendUser, BaseViewHolder> {
    private SuperPlayerManager mAliyunVodPlayerManager;
    private RecyclerView mRecyclerView;
    /**
     * Adapter position of the card that should play; playVideo turns 0 into the header layout
     * count.
     */
    private int mCurrentPlayVideoPosition = 0;
    /**
     * 180dp in pixels; when scrolling down, a card qualifies only if its top plus this value stays
     * above the list's bottom.
     */
    private int mItemHeight;
    /**
     * 5dp in pixels; when scrolling up, the first card is passed over once its top sits more than
     * this above the list's top.
     */
    private int mMargin;
    /**
     * False after pauseVideo; playVideo still releases the player but then returns before starting
     * anything.
     */
    private boolean mIsPlayVideo = true;
    /**
     * Adapter position whose video is muted, or -1 while sound is on; it is compared with
     * mCurrentPlayVideoPosition to toggle sound.
     */
    private int mMutedPosition = -1;
    /**
     * Sound icon of the card that currently holds the player, switched between the play and pause
     * icons.
     */
    private ImageView viewById;
    private ViewGroup mAliyunPlayerView;
    private RecommendFragment mFragment;
    /**
     * True from playVideo until the first 2007 event, so that event mutes a newly started video
     * only once.
     */
    private boolean mHadSetDataSource = true;


    public RecommendUserAdapter(RecommendFragment fragment, RecyclerView recyclerView) {
        super(null);

        //获取布局：0 为推荐用户，1 为头部
        addItemType(
            0,
            R.layout.makefriend_layout_home_fragment_recommend_user_item);

        addItemType(
            1,
            R.layout.makefriend_layout_recommend_header);

        mFragment = fragment;
        mContext = fragment.getContext();
        mRecyclerView = recyclerView;
        mAliyunVodPlayerManager = new SuperPlayerManager(mContext);
        // A single player is reused for every card and loops the current video until another card
        // is chosen.
        mAliyunVodPlayerManager.getVodPlayer().setLoop(true);


        mItemHeight = DensityUtil.dip2px(mContext, 180);
        mMargin = DensityUtil.dip2px(mContext, 5);

        addOnScrollListener();

    }

    /**
     * Turns sound on: it clears mMutedPosition, unmutes the player and shows the sound-play icon
     * on the current card.
     */
    private void setMute() {
        mMutedPosition = -1;
        mAliyunVodPlayerManager.getVodPlayer().setMute(false);
        if (viewById != null) {
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_play, viewById);
        }
    }

    private void addOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Starts at the current position, so a scroll that finds no better card changes
                // nothing, and a purely horizontal scroll (dy 0) keeps it.
                int resultPosition = mCurrentPlayVideoPosition;
                int distance = Integer.MAX_VALUE;
                // Screen coordinates are read for both the list and each row, so their tops
                // compare directly.
                int[] location = getScreenLocation(mRecyclerView);
                int l = location[1];
                int b = l + mRecyclerView.getHeight();
                // Example: for a list on screen from y 200 to 1400, l is 200, b is 1400 and center
                // is 800.
                int center = (b + l) / 2;
                //选择中心离列表中心最近的条目
                if (dy > 0) {
                    for (; findFirstVisibleItemPosition <= findLastVisibleItemPosition; findFirstVisibleItemPosition++) {
                        View view = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                        if (null != view) {
                            int viewLocation[] = getScreenLocation(view);
                            int vl = viewLocation[1];
                            int vb = view.getHeight() / 2;
                            int vCenter = vl + vb;
                            int temp = Math.abs(center - vCenter);
                            // Among the qualifying rows the smallest distance wins; e.g. with
                            // center 800, a row at top 600 and height 360 has its center at 780
                            // and distance 20, provided 600 plus mItemHeight is below 1400.
                            if (vl + mItemHeight < b && distance > temp) {
                                distance = temp;
                                resultPosition = findFirstVisibleItemPosition;
                            }

                        }
                    }

                } else if (dy < 0) {
                    resultPosition = findFirstVisibleItemPosition;

                    //比如  position = 1
                    //1的距离超出margin一直向后移动。
                    View view = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                    // The first visible row is replaced by the next one when its root is not a
                    // FullMarginLayout or its top has moved more than mMargin above the list; e.g.
                    // with list top 200, mMargin 15 and row top 180, 195 is less than 200, so the
                    // next row is chosen.
                    if (!(view instanceof FullMarginLayout) || getScreenLocation(view)[1] + mMargin < l) {
                        resultPosition = findFirstVisibleItemPosition + 1;
                    }

                }

                // Playback restarts only when the position changes, so scrolling within the same
                // card keeps its video running.
                if (resultPosition != mCurrentPlayVideoPosition) {
                    mCurrentPlayVideoPosition = resultPosition;
                    LogUtil.d("mCurrentPlayVideoPosition=" + mCurrentPlayVideoPosition);
                    playVideo();
                }

            }

        });
    }

    /**
     * 取消播放
     */
    public void pauseVideo() {
        // The flag is cleared first so that a later scroll-triggered playVideo frees the player
        // without starting a new video.
        mIsPlayVideo = false;
        if (mAliyunVodPlayerManager != null) {
            mAliyunVodPlayerManager.onPause();
        }
    }

    /**
     * 释放播放器，页面销毁时调用
     */
    public void releaseVideo() {
        if (mAliyunVodPlayerManager != null) {
            mAliyunVodPlayerManager.destroy();
        }
    }

    /**
     * 重新开始播放
     */
    public void resumeAutoPlay() {
        // Restarts the card at mCurrentPlayVideoPosition from a fresh player start.
        mIsPlayVideo = true;
        playVideo();
    }

    /**
     * 开始播放
     */
    public void playVideo() {
        // Sound state is reset and the previous video is released first, so at most one card
        // plays; the old card's views are hidden even while paused.
        mMutedPosition = -1;
        mHadSetDataSource = true;
        if (mAliyunVodPlayerManager != null) {
            mAliyunVodPlayerManager.release();

            if (viewById != null) {
                viewById.setVisibility(View.INVISIBLE);
            }
            if (mAliyunPlayerView != null) {
                mAliyunPlayerView.setVisibility(View.INVISIBLE);
            }
        }

        if (!mIsPlayVideo) {
            return;
        }

        // Position 0 is moved to the first row after the header layouts; with one header layout it
        // becomes 1.
        if (mCurrentPlayVideoPosition == 0) {
            mCurrentPlayVideoPosition += getHeaderLayoutCount();
        }
        // Converts the adapter position back to a data index; when getItem yields null, nothing
        // plays.
        RecommendUser item = getItem(mCurrentPlayVideoPosition - getHeaderLayoutCount());
        if (item == null) {
            return;
        }
        // The holder is null when that row is not laid out, so nothing plays until a scroll picks
        // a position again.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mCurrentPlayVideoPosition);
        if (holder == null) {
            return;
        }

        View view = holder.itemView;
        // Rows whose root is not a FullMarginLayout get no video.
        if (!(view instanceof FullMarginLayout)) {
            return;
        }

        String url = item.getIVideoUrl();
        viewById = (ImageView) view.findViewById(R.id.iv_sound_play);
        mAliyunPlayerView = (ViewGroup) view.findViewById(R.id.video_view_parent);
        mAliyunPlayerView.setBackgroundResource(android.R.color.transparent);

        // A card without a video URL keeps both views hidden, and the player stays released.
        if (TextUtils.isEmpty(url)) {
            viewById.setVisibility(View.INVISIBLE);
            mAliyunPlayerView.setVisibility(View.INVISIBLE);
            return;
        }

        viewById.setVisibility(View.VISIBLE);
        mAliyunPlayerView.setVisibility(View.VISIBLE);
        // Each new video starts with sound on, and the listener below may then mute it.
        setMute();

        mAliyunVodPlayerManager.setPlayEventListener(new SuperPlayerManager.PlayEventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Event 2003 replaces the transparent container background with the player
                // background drawable.
                if (2003 == event) {
                    mAliyunPlayerView.setBackgroundResource(R.drawable.makefriend_bg_video_player_view);
                }
                // Only the first 2007 event after a new source mutes the video; later ones leave
                // the user's sound choice unchanged because the flag is then false.
                if (2007 == event) {
                    if (mHadSetDataSource) {
                        muteSound(mCurrentPlayVideoPosition - getHeaderLayoutCount());
                    }
                    mHadSetDataSource = false;

                }
            }
        });
        mAliyunVodPlayerManager.playVideo(mAliyunPlayerView, url);

    }

    /**
     * Toggles sound for the playing card: if mMutedPosition equals the current adapter position,
     * sound goes on; otherwise the given data index, which excludes header layouts, is muted.
     */
    public void playVideo(int position) {
        if (mMutedPosition == mCurrentPlayVideoPosition) {
            setMute();
        } else {
            muteSound(position);
        }
    }

    private void muteSound(int position) {
        // Stored as an adapter position so it compares with mCurrentPlayVideoPosition; data index
        // 0 with one header layout becomes 1.
        mMutedPosition = position + getHeaderLayoutCount();
        mAliyunVodPlayerManager.getVodPlayer().setMute(true);
        if (viewById != null) {
            ImageLoader.loadImage(mContext, R.mipmap.makefriend_ic_video_sound_pause, viewById);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUser item) {
        // Item type 1 is the banner row, and its Banner is set up by the fragment on every bind.
        if (item.getItemType() == 1) {//头部
            Banner banner = helper.getView(R.id.banner_advertisement);
            mFragment.setupBanner(banner);
        } else {//推荐用户
            // These child clicks reach the adapter's child click listener, set outside this class.
            helper.addOnClickListener(R.id.iv_sound_play);
            helper.addOnClickListener(R.id.rl_content);

            helper.addOnClickListener(R.id.rl_mizu_price_dialog);//米粒拨打

            // The star shows only for goddessStatus 1; ratings 1 to 6 each pick a drawable, and
            // any other rating sets none.
            if (item.getGoddessStatus() == 1) {
                boolean isGoddess = true;
                helper.setGone(R.id.iv_star, isGoddess);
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
                    default:
                        break;

                }
            } else {
                helper.setGone(R.id.iv_star, false);
            }

            LiveStatusTagView liveTag = helper.getView(R.id.live_status);
            liveTag.setLiveStatus(item.getLiveStatus());

            ImageView ivBg = helper.getView(R.id.iv_background);
            String iBackgroundImage = item.getIBackgroundImage();
            // Loading is skipped when the background URL is null.
            if (iBackgroundImage != null) {
                ImageLoader.loadImage(mContext, iBackgroundImage, ivBg);
            }

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ImageLoader.loadImage(mContext, item.getIUserAvatar(), ivAvatar);
            helper.setText(R.id.tv_name, item.getIUserName());
            helper.setText(R.id.tv_signature, item.getIUserSign());
            helper.setText(R.id.tv_video_price, item.getIVideoPrice());
            helper.setText(R.id.tx_mz_price, item.getRicePrice());


        }
    }


    /**
     * Returns the view's [x, y] on screen; callers read index 1 to compare vertical positions of
     * the list and its rows.
     */
    public int[] getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
