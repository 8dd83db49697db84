/*
 * Binds each call record to a userinfo_phone_record_item row. Each row shows the avatar, duration,
 * date, nickname, a VIP flag and a video or voice icon. The avatar is registered as a clickable
 * child for the fragment's click handler.
 */
package com.yr.userinfo.business.child.callhistory.calllist;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetCallListsItemResp;

public class CallRecordAdapter extends BaseQuickAdapter<GetCallListsItemResp.CallListsItem, BaseViewHolder> {

    private Context context;

    public CallRecordAdapter(Context context) {
        super(R.layout.userinfo_phone_record_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCallListsItemResp.CallListsItem item) {
        ImageLoader.load(context, item.getAvatar(), (ImageView) helper.getView(R.id.f_like_img));
        // The duration is shown as getDuration returns it, after a fixed label.
        helper.setText(R.id.call_ime, "通话时长: " + item.getDuration());
        helper.setText(R.id.time, item.getCall_date());
        helper.setText(R.id.f_like_id, item.getNickname());
        // The flag shows for any nonzero rice level and is hidden for zero.
        helper.setVisible(R.id.im_mizuvip_flg, item.getRice_level() != 0);
        // Type 1 is a video call, anything else a voice call
        if (item.getType() == 1) {
            helper.setImageResource(R.id.state, R.mipmap.userinfo_ic_record_video);
        } else {
            helper.setImageResource(R.id.state, R.mipmap.userinfo_ic_record_voice);
        }
        // Without this registration the fragment's OnItemChildClickListener would never receive
        // avatar taps.
        helper.addOnClickListener(R.id.f_like_img);
    }
}
