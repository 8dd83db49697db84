/*
 * Binds each avatar image URL in the list to one item of the contribution header layout, loading
 * it into that item's avatar view through ImageLoader with the adapter's context.
 */
package com.yr.userinfo.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;

import java.util.List;

public class AvatarHeaderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AvatarHeaderAdapter(@Nullable List<String> data) {
        super(R.layout.userinfo_item_personal_contribution_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView avatarView = helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext,item,avatarView);
    }
}
