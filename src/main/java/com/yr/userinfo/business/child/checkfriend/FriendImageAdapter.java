/*
 * Binds each UserItemData row to the friend-image item layout. It loads the avatar into a circular
 * image view and puts the nickname into the visit_time text view.
 */
package com.yr.userinfo.business.child.checkfriend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.UserItemData;

public class FriendImageAdapter extends BaseQuickAdapter<UserItemData, BaseViewHolder> {

    public FriendImageAdapter() {
        super(R.layout.userinfo_item_friendimage);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserItemData item) {

        YRCircleImageView view = (YRCircleImageView) helper.getView(R.id.avatar);
        String str =  item.getAvatar();
        // A null avatar skips image loading, but the nickname is still set below.
        if (str != null) {
            ImageLoader.display(mContext,str,view);
        }
        helper.setText(R.id.visit_time, item.getNickname());
    }
}
