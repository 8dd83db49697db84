/*
 * Binds each FansMemberInfoBean to one member row with an alternating background, a familiarity
 * count formatted by StringUtils2, the nickname, a day count with a suffix, and the avatar, plus
 * an optional flag icon and short-name badge.
 */
package com.yr.agora.guard.team.member;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.agora.utils.StringUtils2;
import com.yr.tool.ImageLoader;

public class GuardTeamMemberAdapter extends BaseQuickAdapter<FansMemberInfoBean, BaseViewHolder> {

    public GuardTeamMemberAdapter() {
        super(R.layout.agora_item_guard_team_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansMemberInfoBean item) {

        // The adapter position counts header rows. With the single top-member header the fragment
        // adds, the first member sits at position 1 and takes the odd colour.
        if (helper.getAdapterPosition() % 2 == 0) {
            //偶数
            helper.setBackgroundColor(R.id.rl_team_member_bg, Color.parseColor("#FFFAF7FE"));
        } else {
            //奇数
            helper.setBackgroundColor(R.id.rl_team_member_bg, Color.parseColor("#FFFFFF"));
        }

        // The count is formatted by StringUtils2.formatCount with 1 as its second argument.
        helper.setText(R.id.tv_member_familiarity, StringUtils2.formatCount(item.getFamiliarity(), 1));
        helper.setText(R.id.tv_member_name, item.getNickname());
        helper.setText(R.id.tv_member_guard_day, item.getDays() + "天");
        ImageLoader.loadImage(mContext, item.getAvatar(),
                helper.getView(R.id.civ_member_avatar));
        // Both branches set visibility because row views are recycled. A view hidden for one
        // member must be shown again for the next one that has an icon.
        if (TextUtils.isEmpty(item.getIcon())) {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getIcon(),
                    helper.getView(R.id.iv_member_guard_flag_bg));
        }
        // A member without a short name gets empty badge text.
        if (!TextUtils.isEmpty(item.getShort_name())) {
            helper.setText(R.id.tv_member_short_name, item.getShort_name());
            helper.setBackgroundRes(R.id.tv_member_short_name, R.mipmap.agora_fans_icon_with_text);
        } else {
            helper.setText(R.id.tv_member_short_name, "");
        }
    }
}
