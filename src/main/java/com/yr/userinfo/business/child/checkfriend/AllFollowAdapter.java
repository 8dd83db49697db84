/*
 * Binds each followed-user row of a list: avatar, nickname, an online-status area, a star-rating
 * image and a level badge. For each row the adapter library calls convert with the row's holder
 * and its UserItemData. The status switch picks which description and icon views are visible. The
 * level badge depends on the current session user as well as on the row, so the same item can show
 * a different grade for different viewers.
 */
package com.yr.userinfo.business.child.checkfriend;

import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.UserItemData;

public class AllFollowAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserItemData, com.chad.library.adapter.base.BaseViewHolder> {

    public AllFollowAdapter() {
        super(R.layout.userinfo_item_all_follow);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, UserItemData item) {
        YRCircleImageView avatar = helper.getView(R.id.avatar);
        String avatarS = item.getAvatar();
        // The image load is only requested when the avatar string is non-null.
        if (avatarS != null) {
            ImageLoader.display(mContext, avatarS, avatar);
        }

        helper.setText(R.id.tv_dynamic_name, item.getNickname());
        // tv_des is hidden before the switch, so statuses 1 and 3 end with no description; only
        // status 4 and the default branch show it again.
        helper.setGone(R.id.tv_des, false);
        switch (item.getOnline_status()) {
            // Status 4 shows the ext_info text plus both live icons and hides the state icon; the
            // activity opens a live room for rows with this status.
            case 4:
                helper.setGone(R.id.tv_des, true);
                helper.setText(R.id.tv_des, item.getExt_info());
                helper.setGone(R.id.iv_state, false);
                helper.setGone(R.id.iv_live_state, true);
                helper.setGone(R.id.iv_live, true);
                break;
            case 3: //忙碌
                helper.setGone(R.id.iv_live_state, false);
                helper.setGone(R.id.iv_live, false);
                helper.setGone(R.id.iv_state, true);
                helper.setImageResource(R.id.iv_state, R.drawable.userinfo_state_icon_busy);
                break;
            case 1: //空闲
                helper.setGone(R.id.iv_live_state, false);
                helper.setGone(R.id.iv_live, false);
                helper.setGone(R.id.iv_state, true);
                helper.setImageResource(R.id.iv_state, R.drawable.userinfo_state_p_free);
                break;
            default://无状态
                helper.setGone(R.id.tv_des, true);
                helper.setText(R.id.tv_des, item.getExt_info());
                helper.setGone(R.id.iv_state, false);
                helper.setGone(R.id.iv_live_state, false);
                helper.setGone(R.id.iv_live, false);
                break;
        }

        int business_type = item.getStar_rating();
        // Ratings 1 to 6 each map to their own star image; any other value sets no image here.
        switch (business_type) {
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

        // The viewer's own role selects which grade of the row is shown: a non-anchor viewer sees
        // item's anchor_grade, an anchor sees its user_grade. For example, with isAnchor false and
        // anchor_grade 12, level is 12 and tv_level reads "12".
        boolean isAnchor = UserSession.getInstance(mContext).getUserInfo().isLiveGoddess();
        int level = !isAnchor ? item.getAnchor_grade() : item.getUser_grade();
        helper.setBackgroundRes(R.id.rl_level, BitmapUtils.getLevelIcon(level, !isAnchor));
        helper.setText(R.id.tv_level, level + "");

    }

}
