package com.yr.discovermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.ImageLoader;
import com.yr.uikit.IconTextView;
import com.yr.user.UserSession;
import com.yr.usermanager.model.RecommendVideo;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Binds each recommended video into a full item. The item has a status badge, a live or call
 * button, follow state, own-video versus others' controls, a blurred paywall cover, and like and
 * comment counts. Whether the signed-in user owns the video and whether they are a VIP are read
 * from UserSession on every bind, and these decide which controls and cover appear. All tappable
 * child ids are registered at the end, so the host's child-click listener handles every action.
 */
public class SmallVideoAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {

    public SmallVideoAdapter(Context mContext, RecyclerView pActivity) {
        super(R.layout.discover_item_smallvideo);
        // Assigns the inherited mContext, which convert uses for UserSession lookups and image
        // loading.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendVideo recommendVideo) {
        baseViewHolder.setText(R.id.self_dec, recommendVideo.getTitle());
        baseViewHolder.setText(R.id.name, recommendVideo.getNickname());
        // Statuses 1 to 4 each set the badge text and background. Any other value leaves the badge
        // as it was last bound.
        if (recommendVideo.getOnline_status() == 1) {
            baseViewHolder.setVisible(R.id.text_state, true);
            baseViewHolder.setText(R.id.text_state, "空闲");
            baseViewHolder.setBackgroundRes(R.id.text_state, R.drawable.discover_godness_state_bg);
        } else if (recommendVideo.getOnline_status() == 2) {
            baseViewHolder.setVisible(R.id.text_state, true);
            baseViewHolder.setText(R.id.text_state, "离线");
            baseViewHolder.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_off_line_state);
        } else if (recommendVideo.getOnline_status() == 3) {
            baseViewHolder.setVisible(R.id.text_state, true);
            baseViewHolder.setText(R.id.text_state, "繁忙");
            baseViewHolder.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_buzy_state);
        } else if (recommendVideo.getOnline_status() == 4) {
            baseViewHolder.setVisible(R.id.text_state, true);
            baseViewHolder.setText(R.id.text_state, "直播中");
            baseViewHolder.setBackgroundRes(R.id.text_state, R.drawable.discover_bg_live_state);
        }
        // When audio, video and live status are all 2, the badge is removed whatever the online
        // status is; the next bind with status 1 to 4 makes it visible again.
        if (recommendVideo.getAudio_status() == 2 && recommendVideo.getVideo_status() == 2 && recommendVideo.getLive_status() == 2) {
            baseViewHolder.getView(R.id.text_state).setVisibility(View.GONE);
        }
        IconTextView itv_live = baseViewHolder.getView(R.id.itv_live);
        // The button follows a fixed priority: live (online status 4) first, then video status 1,
        // then audio status 1, otherwise it is hidden. For example, status 4 with video status 1
        // shows the live-room button.
        if (recommendVideo.getOnline_status() == 4) {
            itv_live.setTextMsg("进入直播间");
            itv_live.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            itv_live.setVisibility(View.VISIBLE);
        } else if (recommendVideo.getVideo_status() == 1) {
            itv_live.setTextMsg("与TA视频");
            itv_live.setIconResId(R.mipmap.uikit_icon_video);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_video_04);
            itv_live.setVisibility(View.VISIBLE);
        } else if (recommendVideo.getAudio_status() == 1) {
            itv_live.setTextMsg("与TA语音");
            itv_live.setIconResId(R.mipmap.uikit_icon_voice);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_voice_05);
            itv_live.setVisibility(View.VISIBLE);
        } else {
            itv_live.setVisibility(View.GONE);
        }

        if (recommendVideo.getFollow_status() == 1) {
            baseViewHolder.getView(R.id.avchat_video_ing_follow_yes).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.avchat_video_ing_follow_yes).setSelected(false);
        }
        // Ownership compares the session user id string with the video owner's id turned into a
        // string; a null session id throws NullPointerException here.
        boolean isMine = UserSession.getInstance(mContext).getUserId2().equals(String.valueOf(recommendVideo.getUser_id()));
        // setVisible(false) hides these views but keeps their space, while setGone removes
        // ll_delete and ll_talk from layout. Delete appears only for the owner, and talk controls
        // only for others.
        baseViewHolder.setVisible(R.id.svga_image, !isMine);
        baseViewHolder.setVisible(R.id.talk, !isMine);
        baseViewHolder.setVisible(R.id.avchat_video_ing_follow_yes, !isMine);
        baseViewHolder.setGone(R.id.ll_delete, isMine);
        if (isMine) {
            // For the owner this overrides the branch above and always removes the live or call
            // button.
            baseViewHolder.setGone(R.id.itv_live, false);
        }
        baseViewHolder.setGone(R.id.ll_talk, !isMine);
        String avatar = recommendVideo.getAvatar();
        ImageLoader.loadImage(mContext, avatar, (ImageView) baseViewHolder.getView(R.id.avatar));

        // The video is locked only when pay status is not 1, the viewer is not a VIP, and the
        // viewer is not the owner. For example, pay status 0 seen by a non-VIP other user is
        // locked, while the same video seen by a VIP plays.
        if (recommendVideo.getPay_status() != 1 && !UserSession.getInstance(mContext).getUserInfo().isMiZuVip() &&
                !UserSession.getInstance(mContext).getUserId2().equals(String.valueOf(recommendVideo.getUser_id()))) {
            baseViewHolder.setVisible(R.id.video_view_parent, false);
            baseViewHolder.setVisible(R.id.small_videoitem_lock, true);
            baseViewHolder.setVisible(R.id.video_bg_img, true);
            // The cover is blurred with radius 30 and uses the same placeholder while loading and
            // on error.
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(30))
                    .placeholder(R.mipmap.discover_icon_img_place)
                    .error(R.mipmap.discover_icon_img_place);
            String images = recommendVideo.getImages();
            ImageLoader.loadImage(mContext, images, (ImageView) baseViewHolder.getView(R.id.video_bg_img), options);
        } else {
            // In the unlocked case the player container returns and the lock and cover are hidden,
            // which undoes a locked state left by a recycled row.
            baseViewHolder.setVisible(R.id.video_view_parent, true);
            baseViewHolder.setVisible(R.id.small_videoitem_lock, false);
            baseViewHolder.setVisible(R.id.video_bg_img, false);
        }

        // The like icon is selected only when praise is 1.
        if (recommendVideo.getIs_praise() == 1) {
            baseViewHolder.getView(R.id.iv_like).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.iv_like).setSelected(false);
        }
        baseViewHolder.setText(R.id.tv_like_num, recommendVideo.getPraise_num());
        baseViewHolder.setText(R.id.tv_comment_num, recommendVideo.getComment_num());
        // These ids reach the host's child-click listener, which must tell the actions apart by
        // view id.
        baseViewHolder.addOnClickListener(R.id.avchat_video_ing_follow_yes);
        baseViewHolder.addOnClickListener(R.id.small_videoitem_lock);
        baseViewHolder.addOnClickListener(R.id.avatar);
        baseViewHolder.addOnClickListener(R.id.talk);
        baseViewHolder.addOnClickListener(R.id.ll_delete);
        baseViewHolder.addOnClickListener(R.id.itv_live);
        baseViewHolder.addOnClickListener(R.id.iv_comment);
        baseViewHolder.addOnClickListener(R.id.iv_like);

    }
}
