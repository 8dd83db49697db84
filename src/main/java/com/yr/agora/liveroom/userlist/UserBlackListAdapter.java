/*
 * Binds one room user per row: avatar, nickname, "ID:"-prefixed user id, and numeric grade over a
 * level icon. It also sets up a remove button whose clicks are forwarded to the owning fragment's
 * item-child listener, and hides the number view on every bind.
 */
package com.yr.agora.liveroom.userlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

/**
 * 房间黑名单列表适配器
 */
public class UserBlackListAdapter extends BaseQuickAdapter<UserBlackInfo, BaseViewHolder> {

    private int listType;

    public UserBlackListAdapter(RecyclerView recyclerView, int listType) {
        super(R.layout.agora_item_liveroom_userlist);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBlackInfo item) {
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_list_avatar));
        helper.setText(R.id.tv_live_list_username, item.getNickname());
        helper.setText(R.id.tv_user_grade, item.getUser_grade() + "");
        helper.setText(R.id.tv_user_id, "ID:" + item.getUser_id());
        helper.setText(R.id.tv_live_list_set_mute, "移除");

        TextView totalPayTv = helper.getView(R.id.tv_user_grade);
        int userGrade = item.getUser_grade();

        // 类型为1时隐藏移除按钮
        if (listType == 1) {
            // listType is fixed when the adapter is created, so every row gets the same outcome
            // and recycled rows never need the button made visible again.
            helper.getView(R.id.tv_live_list_set_mute).setVisibility(View.GONE);
        }

        totalPayTv.setBackgroundResource(BitmapUtils.getLevelIcon(userGrade, false));

        helper.addOnClickListener(R.id.tv_live_list_set_mute);
        // Passing true to setGone hides the number view on each bind.
        helper.setGone(R.id.tv_user_number, true);
    }
}
