/*
 * Binds one call log entry to a row of the phone record layout: the avatar image, a fixed status
 * label, the call date, the nickname, a badge for a non-zero rice level and an icon picked by call
 * type. Taps on the avatar go to whatever item-child click listener the host sets.
 */
package com.yr.userinfo.business.child.callhistory.calllog;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetCallListsItemResp;

public class CallHistoryAdapter extends BaseQuickAdapter<GetCallListsItemResp.CallListsItem,BaseViewHolder>{
    private Context context;
    public CallHistoryAdapter(Context context) {
        super(R.layout.userinfo_phone_record_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCallListsItemResp.CallListsItem item) {
        ImageLoader.loadImage(context,item.getAvatar(),helper.getView(R.id.f_like_img));
        // The label text is the same for every row, and nothing in the item changes it.
        helper.setText(R.id.call_ime,"未接听");
        helper.setText(R.id.time,item.getCall_date());
        helper.setText(R.id.f_like_id,item.getNickname());
        helper.setVisible(R.id.im_mizuvip_flg,item.getRice_level()!=0);
        // Type 1 shows the video icon. Any other type value, including 0, gets the voice icon.
        if (item.getType() == 1) {
            helper.setImageResource(R.id.state, R.mipmap.userinfo_ic_record_video);
        } else {
            helper.setImageResource(R.id.state, R.mipmap.userinfo_ic_record_voice);
        }
        helper.addOnClickListener(R.id.f_like_img);
    }
}
