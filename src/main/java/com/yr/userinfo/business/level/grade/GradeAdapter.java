/*
 * Binds each GradeBean to one row of the grade list, showing its image resource and
 * upgrade-condition text, and makes the row container a child-click target.
 */
package com.yr.userinfo.business.level.grade;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.GradeBean;

public class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeAdapter() {
        super(R.layout.userinfo_item_level_grade);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        helper.setImageResource(R.id.iv_grade_level, item.getResId());
        helper.setText(R.id.tv_grade_level, item.getUpgrade_conditions());
        // Clicks on this container come through the adapter's child-click listener, not its
        // item-click listener.
        helper.addOnClickListener(R.id.ll_level_grade);
    }
}
