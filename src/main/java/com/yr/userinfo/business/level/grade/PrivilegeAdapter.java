/*
 * Binds each PrivilegeBean to one row of the privilege list, showing an image from its resource id
 * plus a title and a message text; no click listeners are registered on the rows.
 */
package com.yr.userinfo.business.level.grade;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.PrivilegeBean;

public class PrivilegeAdapter extends BaseQuickAdapter<PrivilegeBean, BaseViewHolder> {

    public PrivilegeAdapter() {
        super(R.layout.userinfo_item_level_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeBean item) {
        helper.setImageResource(R.id.iv_grade_privilege, item.getResId());
        helper.setText(R.id.tv_privilege_level_title, item.getTitle());
        helper.setText(R.id.tv_privilege_level_msg, item.getMsg());
    }
}
