/*
 * Binds one online user per row: nickname, avatar, "ID:"-prefixed uid, and numeric grade over a
 * level icon, plus an optional guard badge image and an optional short name. Badge visibility is
 * set first from the list type and then again from whether the user has an icon URL. The short
 * name shows only for users whose guardian value is non-zero.
 */
package com.yr.agora.liveroom.userlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomOnlineUserBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.StrokeTextView;
import com.yr.uikit.bitmap.BitmapUtils;

/**
 * 房间内在线用户列表适配器.
 */

public class LiveOnlineUserAdapter extends BaseQuickAdapter<LiveRoomOnlineUserBean, BaseViewHolder> {

    private int listType;

    public LiveOnlineUserAdapter(int listType) {
        super(R.layout.agora_item_liveroom_online_userlist);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomOnlineUserBean item) {
        // The icon check below sets the badge visibility again on every row, so this list-type
        // choice is overridden and the final state follows the icon alone.
        if (listType == 0) {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, item.getNickname());
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_list_avatar));
        helper.setText(R.id.tv_user_grade, String.valueOf(item.getUser_grade()));
        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());

        ImageView guardBgItem = helper.getView(R.id.iv_member_guard_flag_bg);
        if (!TextUtils.isEmpty(item.getIcon())) {
            guardBgItem.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, item.getIcon(), guardBgItem);
        } else {
            guardBgItem.setVisibility(View.GONE);
        }
        TextView totalPayTv = helper.getView(R.id.tv_user_grade);

        totalPayTv.setBackgroundResource(BitmapUtils.getLevelIcon(item.getUser_grade(), false));
        StrokeTextView shortNameTv = helper.getView(R.id.tv_member_short_name);
        // Each branch sets visibility explicitly, so a recycled row that last showed a guardian
        // user does not keep a stale name visible.
        if (item.getUser_guardian() != 0) {
            shortNameTv.setText(item.getName());
            shortNameTv.setVisibility(View.VISIBLE);
        } else {
            shortNameTv.setVisibility(View.GONE);
        }
    }
}
