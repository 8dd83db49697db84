/*
 * Binds rank entries to one item layout that holds two sections, a large first-place section and a
 * default row. The adapter position decides which section shows. Positions 1 and 2 get their own
 * medal icon and background, and later positions show a text rank.
 */
package com.yr.agora.ui.liveroom.userlist;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.tool.ImageLoader;

public class LiveRoomRankAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {

    public LiveRoomRankAdapter(RecyclerView recyclerView) {
        // Only the item layout is passed to the base adapter, and convert switches between the two
        // sections inside it.
        super(R.layout.agora_item_liveroom_rank_userlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {
        // Position 0 is the top entry. Because view holders are recycled, every branch sets the
        // visibility of both sections again.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.ll_first_item).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_default_item).setVisibility(View.GONE);
            ImageView imageView = helper.getView(R.id.civ_live_first_avatar);
            ImageLoader.loadImage(mContext, item.getAvatar(), imageView);
            helper.setText(R.id.tv_live_first_username, item.getNickname());
            // The coin value sits inside an HTML font tag, and Html.fromHtml turns the string into
            // a styled Spanned for the TextView.
            String coin = "贡献 <font color='#FF408d'> " + item.getCoin() + "</font> 米币";
            Spanned spanned = Html.fromHtml(coin);
            helper.setText(R.id.tv_live_first_coin, spanned);
        } else {
            if (helper.getAdapterPosition() == 1) {
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg, R.mipmap.agora_userlist_rank_no2_bg);
                helper.setImageResource(R.id.im_rank_list_icon, R.mipmap.agora_userlist_rank_no2);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.GONE);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.VISIBLE);
            } else if (helper.getAdapterPosition() == 2) {
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg, R.mipmap.agora_userlist_rank_no3_bg);
                helper.setImageResource(R.id.im_rank_list_icon, R.mipmap.agora_userlist_rank_no3);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.GONE);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.VISIBLE);
            } else {
                // Passing 0 clears the medal background that a recycled holder may still carry
                // from positions 1 or 2.
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg, 0);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.GONE);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.VISIBLE);
                // Ranks are 1-based, so position 3 shows "NO.4".
                helper.setText(R.id.tv_rank_list_number, "NO." + (helper.getAdapterPosition() + 1));
            }
            helper.getView(R.id.ll_first_item).setVisibility(View.GONE);
            helper.getView(R.id.ll_default_item).setVisibility(View.VISIBLE);
            ImageView imageView = helper.getView(R.id.civ_live_list_avatar);
            ImageLoader.loadImage(mContext, item.getAvatar(), imageView);
            helper.setText(R.id.tv_live_list_username, item.getNickname());
            String coin = "贡献 <font color='#FF408d'> " + item.getCoin() + "</font> 米币";
            Spanned spanned = Html.fromHtml(coin);
            helper.setText(R.id.tv_live_list_coin, spanned);
        }
    }
}
