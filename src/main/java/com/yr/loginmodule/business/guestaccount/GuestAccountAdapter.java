/*
 * Binds guest accounts into selectable rows with avatar, nickname, a level icon and number, and a
 * selection indicator. The adapter only tracks which position is selected;
 * SelectGuestAccountActivity changes it on row taps and reads it to choose the account to log in
 * with.
 */
package com.yr.loginmodule.business.guestaccount;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.loginmodule.R;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

public class GuestAccountAdapter extends BaseQuickAdapter<LoginAccountListRespBean.UserListEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first account counts as selected before any tap; it is not reset when
     * new data is set.
     */
    private int selectedPosition = 0;

    public GuestAccountAdapter() {
        super(R.layout.loginmodule_select_guest_account_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginAccountListRespBean.UserListEntity item) {

        //头像
        ImageView ivAvatar =helper.getView(R.id.iv_avatar);
        ImageLoader.loadImage(mContext, item.getAvatar(), ivAvatar);

        //昵称
        helper.setText(R.id.tv_name, item.getNickName());

        //等级
        int userLevel = item.getLvDrawableResId();
        // The grade picks the background drawable through BitmapUtils and is also shown as text,
        // e.g. grade 5 shows "5".
        helper.setBackgroundRes(R.id.iv_user_lv, BitmapUtils.getLevelIcon(userLevel, false));
        helper.setText(R.id.iv_user_lv, ""+userLevel);

        //选择状态
        View selectView = helper.getView(R.id.view_select);
        // Set on every bind, true or false, so a recycled view does not keep an old selection.
        selectView.setSelected(selectedPosition == helper.getAdapterPosition());

        //点击事件
        helper.addOnClickListener(R.id.ll_select_item_bg);
    }

    /**
     * Does not redraw rows; the caller must notify the adapter afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
