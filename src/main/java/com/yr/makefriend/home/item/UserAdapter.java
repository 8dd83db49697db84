/*
 * Binds UserItemData2 rows into a RecyclerView and plays the video of one current row inline,
 * using a single shared looping player. A scroll listener picks the current position, and when it
 * changes, refreshPlayback releases the player, hides the old row's controls and attaches playback
 * to the new row's holder. resume and pause gate playback through the resumed flag, so nothing
 * plays until resume is called. Mute state is tracked by pausedIndex together with the sound
 * button icon, and the first play event of type 2007 after each refresh starts the video muted.
 */
package com.yr.makefriend.home.item;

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
import com.yr.uikit.LiveStatusTagView;

public class UserAdapter extends BaseQuickAdapter<UserItemData2, BaseViewHolder> {

    /**
     * One player serves the whole list; refreshPlayback releases it before moving it to another
     * row.
     */
    private SuperPlayerManager videoPlayer;
    /**
     * Points at views inside the row that is currently playing; refreshPlayback reassigns these
     * two fields, so they may belong to a recycled holder.
     */
    private ImageView soundButton;
    private RecyclerView recyclerView;
    private ViewGroup videoParent;
    /**
     * 180 dp and 5 dp converted to pixels in the constructor; they are used only as thresholds in
     * the scroll listener.
     */
    private int itemHeight;
    private int itemMargin;

    /**
     * Starts at 0, so the first row plays on resume before any scroll happens.
     */
    private int currentPosition = 0;
    private boolean resumed = false;
    /**
     * -1 means not muted; otherwise it holds the position that was muted.
     */
    private int pausedIndex = -1;
    private boolean firstPlay = true;

    public UserAdapter(Context context, RecyclerView recyclerView) {
        super(R.layout.makefriend_layout_home_fragment_new_and_focus_user_item);

        this.mContext = context;
        this.recyclerView = recyclerView;

        videoPlayer = new SuperPlayerManager(this.mContext);
        videoPlayer.getVodPlayer().setLoop(true);
        itemHeight = DensityUtil.dp2px(this.mContext, 180);
        itemMargin = DensityUtil.dp2px(this.mContext, 5);

        addScrollListener();
    }

    private void unmute() {
        pausedIndex = -1;

        videoPlayer.getVodPlayer().setMute(false);

        if (soundButton != null) {
            ImageLoader.load(mContext, R.mipmap.makefriend_ic_video_sound_play, soundButton);
        }
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                final int first = layoutManager.findFirstVisibleItemPosition();
                final int last = layoutManager.findLastVisibleItemPosition();

                // The list and the items are both measured in screen coordinates so their y values
                // compare on one axis.
                final int top = getScreenLocation(recyclerView)[1];
                final int bottom = recyclerView.getHeight() + top;
                final int center = (top + bottom) / 2;

                int result = currentPosition;

                if (dy > 0) {
                    // scrolling down: pick the visible item whose center is closest to the list's center
                    int minDistance = Integer.MAX_VALUE;

                    for (int i = first; i <= last; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view == null) {
                            continue;
                        }

                        int viewTop = getScreenLocation(view)[1];
                        int distance = Math.abs(center - (viewTop + view.getHeight() / 2));

                        // A row is a candidate only if a full item height from its top still ends
                        // above the list bottom. Example: top 200, height 1000, so bottom 1200 and
                        // center 700; with itemHeight 540 px, a row at 900 gives 1440 and is
                        // skipped, while a row at 400 of height 540 is at distance 30 and wins.
                        if (viewTop + itemHeight < bottom) {
                            if (minDistance > (distance)) {
                                minDistance = distance;
                                result = i;
                            }
                        }
                    }
                } else if (dy < 0) {
                    View view = layoutManager.findViewByPosition(first);
                    int viewTop = getScreenLocation(view)[1];
                    // When scrolling up, if the first row's top sits more than itemMargin above
                    // the list top, that row is partly off screen and the next row takes over.
                    // Example: top 200, margin 15, viewTop 180 gives 195 < 200, so the result is
                    // first + 1.
                    if (viewTop + itemMargin < top) {
                        result = first + 1;
                    } else {
                        result = first;
                    }
                }

                // Playback restarts only on a real change, not on every scrolled pixel.
                if (result != currentPosition) {
                    currentPosition = result;
                    refreshPlayback();
                }
            }
        });
    }

    public void resume() {
        resumed = true;
        refreshPlayback();
    }

    private void muteVideo(int position) {
        pausedIndex = position;
        videoPlayer.getVodPlayer().setMute(true);

        if (soundButton != null) {
            ImageLoader.load(mContext, R.mipmap.makefriend_ic_video_sound_pause, soundButton);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemData2 item) {
        // Only status 1 shows the star view; ratings 1 to 6 pick a drawable, and any other value
        // leaves whatever image the recycled view already held.
        if (item.getGoddessStatus() == 1) {
            helper.setGone(R.id.iv_star, true);
            int starRating = item.getStarRating();
            switch (starRating) {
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

        ImageView backgroundImageView = helper.getView(R.id.iv_background);
        String backgroundImage = item.getIBackgroundImage();
        if (backgroundImage != null) {
            ImageLoader.load(mContext, backgroundImage, backgroundImageView);
        }

        ImageView avatarImageView = helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getIUserAvatar(), avatarImageView);
        helper.setText(R.id.tv_name, item.getIUserName());
        helper.setText(R.id.tv_signature, item.getIUserSign());
        helper.setText(R.id.tv_video_price, item.getIVideoPrice());
        helper.setText(R.id.tx_mz_price, item.getRicePrice());
        // Each bound row starts with its video area hidden; only refreshPlayback makes the current
        // row's area visible.
        helper.setVisible(R.id.video_view_parent, false);

        // The clicks on these three children go to the adapter's item-child click listener;
        // toggleSound is presumably reached from the sound button.
        helper.addOnClickListener(R.id.iv_sound_play);
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.rl_mizu_price_dialog);
    }

    /**
     * Only pauses the player and does not release it; the later resume call releases it and
     * restarts the current row from scratch.
     */
    public void pause() {
        resumed = false;
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    public void refreshPlayback() {
        // Each refresh starts unmuted, with the first-play auto-mute armed again.
        pausedIndex = -1;
        firstPlay = true;

        if (videoPlayer != null) {
            videoPlayer.release();

            if (soundButton != null) {
                soundButton.setVisibility(View.INVISIBLE);
            }

            if (videoParent != null) {
                videoParent.setVisibility(View.INVISIBLE);
            }
        }

        // The old video is already stopped above, so while paused, scrolling only clears state and
        // plays nothing.
        if (!resumed) {
            return;
        }

        // Stops when no item exists at currentPosition or its holder is not laid out yet.
        UserItemData2 data = getItem(currentPosition);
        if (data == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (viewHolder == null) {
            return;
        }

        String url = data.getIVideoUrl();
        View view = viewHolder.itemView;

        soundButton = view.findViewById(R.id.iv_sound_play);
        videoParent = view.findViewById(R.id.video_view_parent);

        if (videoParent == null) {
            return;
        }

        // The area stays transparent until event 2003 swaps in the player background.
        videoParent.setBackgroundResource(android.R.color.transparent);

        if (TextUtils.isEmpty(url)) {
            soundButton.setVisibility(View.INVISIBLE);
            videoParent.setVisibility(View.INVISIBLE);
        } else {
            soundButton.setVisibility(View.VISIBLE);
            videoParent.setVisibility(View.VISIBLE);

            if (pausedIndex == currentPosition) {
                videoPlayer.getVodPlayer().setMute(true);
                ImageLoader.load(mContext, R.mipmap.makefriend_ic_video_sound_pause, soundButton);
            } else {
                videoPlayer.getVodPlayer().setMute(false);
                ImageLoader.load(mContext, R.mipmap.makefriend_ic_video_sound_play, soundButton);
            }

            videoPlayer.setPlayEventListener(new SuperPlayerManager.PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    // Event 2003 sets the player background.
                    if (2003 == event) {
                        videoParent.setBackgroundResource(R.drawable.makefriend_bg_video_player_view);
                    }
                    // Event 2007 mutes only the first time after a refresh, so the video starts
                    // silent with the pause icon; later 2007 events leave the sound as it is.
                    if (2007 == event) {
                        if (firstPlay) {
                            muteVideo(currentPosition);
                        }
                        firstPlay = false;
                    }
                }
            });

            videoPlayer.playVideo(videoParent, url);
        }
    }

    /**
     * Example: after the auto-mute, pausedIndex equals currentPosition, so a tap unmutes; a second
     * tap mutes again.
     */
    public void toggleSound(int position) {
        if (pausedIndex == currentPosition) {
            unmute();
        } else {
            muteVideo(position);
        }
    }

    /**
     * Returns the view's on-screen [x, y]; callers use index 1.
     */
    public int[] getScreenLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc;
    }
}
