/*
 * Binds each comment tag to a grid cell, showing its title and a count capped for display. The
 * constructor supplies the item layout; convert fills the title and count views of each recycled
 * holder.
 */
package com.yr.userinfo.business.personal.commit;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetCommentTagListRespBean;

public class CommitTagAdapter extends BaseQuickAdapter<GetCommentTagListRespBean.TagBean, BaseViewHolder> {

    public CommitTagAdapter() {
        super(R.layout.userinfo_item_personal_center_commiy_list_adapter);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetCommentTagListRespBean.TagBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvNum = helper.getView(R.id.tv_num);
        tvTitle.setText(item.getTitle());
        // Counts above 99 are capped: 150 shows "99+", while 99 shows "99".
        tvNum.setText(item.getNum() > 99 ? "99+" : String.valueOf(item.getNum()));
    }
}
