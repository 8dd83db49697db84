/*
 * Binds each room-manager record to one list row: it loads the avatar, shows the nickname and the
 * "ID:"-prefixed uid, shows the numeric grade over a level background icon, and registers the
 * row's mute button so its clicks reach the owning fragment's item-child click listener.
 */
package com.yr.agora.liveroom.userlist;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveManagerInfo;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

/**
 * 房间管理员列表适配器
 */
public class LiveManagerAdapter extends BaseQuickAdapter<LiveManagerInfo, BaseViewHolder> {
    public LiveManagerAdapter(RecyclerView recyclerView) {
        super(R.layout.agora_item_liveroom_managerlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveManagerInfo item) {
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_list_avatar));

        helper.setText(R.id.tv_live_list_username, item.getNickname());
        helper.setText(R.id.tv_user_grade, item.getNickname() + "");
        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        TextView totalPayTv = helper.getView(R.id.tv_user_grade);
        int userGrade = item.getUser_grade();
        // The grade view ends up showing the numeric grade, because this call replaces the
        // nickname written to the same view above.
        totalPayTv.setText(userGrade + "");
        totalPayTv.setBackgroundResource(BitmapUtils.getLevelIcon(userGrade, false));

        helper.addOnClickListener(R.id.tv_live_list_set_mute);
    }
}
