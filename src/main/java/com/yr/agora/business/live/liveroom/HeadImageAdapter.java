/*
 * Binds each HeadImageBean to one list row. It loads the avatar into the portrait view and
 * registers that view as a child click target, so taps go to the adapter's item-child click
 * listener. It then shows the grade as text over a level background chosen from the grade and the
 * anchor flag.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.HeadImageBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

public class HeadImageAdapter extends BaseQuickAdapter<HeadImageBean, BaseViewHolder> {
    public HeadImageAdapter(Context mContext) {
        super(R.layout.agora_item_headimage_liveroom_list_item);
        // mContext is the field inherited from BaseQuickAdapter; setting it here makes it
        // available to convert for image loading.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadImageBean item) {
        ImageLoader.load(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.civ_portrait)));
        helper.addOnClickListener(R.id.civ_portrait);
        TextView userNickView = helper.getView(R.id.tv_user_grade);
        // Appending an empty string turns a numeric grade into text, so setText uses its text
        // overload rather than reading the number as a resource id.
        userNickView.setText(item.getGrade() + "");
        // The flag passed is true only when is_anchor equals 1; any other value is treated as a
        // non-anchor.
        userNickView.setBackgroundResource(BitmapUtils.getLevelIcon(item.getGrade(), item.getIs_anchor() == 1));
    }
}
