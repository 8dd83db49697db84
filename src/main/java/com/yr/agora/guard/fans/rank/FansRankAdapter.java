/*
 * Binds one fans club row of the rank list: an alternating background, a medal icon or number for
 * the rank, an optional short-name badge, the club name, formatted member and familiarity counts,
 * and the avatar. The rank comes only from the adapter position, so it shows the row's place in
 * the order the list was given.
 */
package com.yr.agora.guard.fans.rank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansRankInfoBean;
import com.yr.agora.utils.StringUtils2;
import com.yr.tool.ImageLoader;

public class FansRankAdapter extends BaseQuickAdapter<FansRankInfoBean, BaseViewHolder> {

    public FansRankAdapter() {
        super(R.layout.agora_item_guard_team_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansRankInfoBean item) {
        // Even positions get white and odd positions the second color, so rows 0, 2 and 4 share
        // one background and rows 1, 3 and 5 the other.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.ll_guard_team_rank_bg, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundColor(R.id.ll_guard_team_rank_bg, Color.parseColor("#FFFAF7FE"));
        }

        ImageView rankIcon = helper.getView(R.id.iv_rank_number_icon);
        TextView rankNumber = helper.getView(R.id.tv_rank_number);
        // Visibility is reset on every bind because a recycled holder may still be in the number
        // state of a row ranked fourth or lower.
        rankIcon.setVisibility(View.VISIBLE);
        rankNumber.setVisibility(View.GONE);
        if (helper.getAdapterPosition() == 0) {
            rankIcon.setImageResource(R.mipmap.agora_guard_rank_no1);
        } else if (helper.getAdapterPosition() == 1) {
            rankIcon.setImageResource(R.mipmap.agora_guard_rank_no2);
        } else if (helper.getAdapterPosition() == 2) {
            rankIcon.setImageResource(R.mipmap.agora_guard_rank_no3);
        } else {
            // Positions past the top three show a one-based number; for example, position 3 shows
            // 4.
            rankNumber.setText("" + (helper.getAdapterPosition() + 1));
            rankIcon.setVisibility(View.GONE);
            rankNumber.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getShort_name())) {
            helper.getView(R.id.tv_member_short_name).setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            helper.setText(R.id.tv_member_short_name, item.getShort_name());
        } else {
            // An empty or null short name clears the text, so a recycled holder shows no earlier
            // name.
            helper.setText(R.id.tv_member_short_name, "");
        }

        helper.setText(R.id.tv_rank_club_name, item.getClub_name());
        helper.setText(R.id.tv_rank_club_people_number, StringUtils2.formatCount(item.getFans_count(), 1) + " 位成员");
        helper.setText(R.id.tv_rank_club_love_number, StringUtils2.formatCount(item.getFamiliarity(), 1));
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_rank_club_avatar));
    }
}
