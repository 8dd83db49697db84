/*
 * Binds each live-room user row: avatar, nickname, level badge, ID and a 1-based rank numeral,
 * with the top three ranks drawn in their own colours through HTML font tags. The list mode passed
 * at construction decides whether the mute button appears, while the mute button's clicks are
 * registered for the host's child-click listener in every mode.
 */
package com.yr.agora.liveroom.userlist;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

public class LiveRoomUserListAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {

    /**
     * Set once in the constructor; the value 1 hides the mute button on every row.
     */
    private int listMode;

    public LiveRoomUserListAdapter(RecyclerView recyclerView, int listMode) {
        super(R.layout.agora_item_liveroom_userlist);
        this.listMode = listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.civ_live_list_avatar)));
        helper.setText(R.id.tv_live_list_username, item.getNickname());
        helper.setText(R.id.tv_user_grade, item.getUser_grade() + "");
        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        TextView view = helper.getView(R.id.tv_user_grade);
        int level = item.getUser_grade();
        if (listMode == 1) {
            // 该列表类型不显示“禁言”
            helper.getView(R.id.tv_live_list_set_mute).setVisibility(View.GONE);
        }
        // The level number is shown as text over a background drawable chosen by level, so the
        // badge image and the number both come from the same getUser_grade value.
        view.setBackgroundResource(BitmapUtils.getLevelIcon(level, false));
        helper.addOnClickListener(R.id.tv_live_list_set_mute);
        // Rank comes from the adapter position, not from the data: position 0 shows a coloured 1,
        // and position 5 falls through to the plain text 6.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#FF0330'>1</font> "));
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#FF6C2D'>2</font>"));
        } else if (helper.getAdapterPosition() == 2) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#F4CA00'>3</font>"));
        } else {
            helper.setText(R.id.tv_user_number, (helper.getAdapterPosition() + 1) + "");
        }
    }
}
