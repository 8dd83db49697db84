/*
 * Binds BackpackBean items to list rows. Each row shows the image, name, remark, expire time, an
 * item count and a use button whose image depends on the item's status.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

import java.util.List;

public class BackpackAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    public BackpackAdapter(List<BackpackBean> data) {
        super(R.layout.userinfo_item_chatframe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackpackBean item) {
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_chat_frame_remark, item.getRemark());
        helper.setText(R.id.tv_chat_frame_duration, item.getExpire_time());
        // Registers the button for item-child clicks; the hosting screen reacts in its
        // OnItemChildClickListener by matching this view id.
        helper.addOnClickListener(R.id.tv_using_now_button);
        // The count badge is hidden only for exactly 1; a count of 0 or below is still shown, for
        // example as "0".
        if(item.getGift_num() == 1) {
            helper.getView(R.id.tv_gift_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_gift_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_gift_num, item.getGift_num() + "");
        }
        // Status 1 selects the first button image; any other status, including 0, selects the
        // second.
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.tv_using_now_button, R.mipmap.userinfo_bag_btn_qxsy);
        } else {
            helper.setImageResource(R.id.tv_using_now_button, R.mipmap.userinfo_bag_btn_ljsy);
        }
    }

}
