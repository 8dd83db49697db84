/*
 * Binds each function menu entry to a row inflated from userinfo_item_function. The icon and name
 * come from the entry's menu item, and taps on ll_function go to the adapter's child-click
 * listener. The dt_point dot shows only when the entry's enabled flag is true.
 */
package com.yr.userinfo.index;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.profile.menu.model.MenuItemEntry;

public class FunctionAdapter extends BaseQuickAdapter<MenuItemEntry, BaseViewHolder> {
    public FunctionAdapter() {
        super(R.layout.userinfo_item_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemEntry item) {
        helper.setImageResource(R.id.iv_function, item.getItem().getResId());
        helper.setText(R.id.tv_function, item.getItem().getFunctionName());
        helper.addOnClickListener(R.id.ll_function);
        // Both branches are needed because rows are recycled, and a row would otherwise keep the
        // dot state of an entry it showed before; GONE also frees the dot's space.
        if (item.isEnabled()){
            helper.getView(R.id.dt_point).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.dt_point).setVisibility(View.GONE);
        }
    }
}
