/*
 * Binds TabEntry items to bottom-bar cells. The cell whose type matches selectedTab gets the
 * highlight colour and its selected icon, and every other cell gets grey text and its unselected
 * icon. A dot view is shown when an entry's badge count is positive. The selection lives only in
 * this adapter and changes through setSelectedTab, which redraws every cell.
 */
package com.yr.main.tab.ui;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.main.tab.model.TabType;
import com.yxxinglin.xzid191650.R;

public class BottomTabAdapter extends BaseQuickAdapter<TabEntry, BaseViewHolder> {

    /**
     * Starts as Home, so the first bind highlights Home until setSelectedTab is called.
     */
    private TabType selectedTab = TabType.Home;
    private final int selectedTextColor = Color.parseColor("#FF408D");
    private final int unselectedTextColor = Color.parseColor("#B4B7BD");

    public BottomTabAdapter() {
        super(R.layout.main_adapter_main_bottom_view_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabEntry item) {
        ImageView ivTab = helper.getView(com.yr.messagecenter.R.id.iv_tab);
        TabType type = item.getTabType();
        helper.setText(com.yr.messagecenter.R.id.tv_tab, type.getName());
        if (selectedTab == type) {
            helper.setTextColor(com.yr.messagecenter.R.id.tv_tab, selectedTextColor);
            // The cast on the next line requires each selected icon resource to be an
            // AnimationDrawable; it is started every time the selected cell is bound.
            ivTab.setImageResource(type.getSelectImageResId());
            ((AnimationDrawable) ivTab.getDrawable()).start();
        } else {
            helper.setTextColor(com.yr.messagecenter.R.id.tv_tab, unselectedTextColor);
            ivTab.setImageResource(type.getUnSelectImageResId());
        }

        if(item.getBadgeCount()>0){
            helper.setVisible(R.id.dt_point,true);
        }else{
            helper.setVisible(R.id.dt_point,false);
        }
    }

    /**
     * A null tab is ignored and the previous selection kept; otherwise the whole list is rebound,
     * not just the two cells that changed.
     */
    public void setSelectedTab(TabType tab) {
        if (tab == null) {
            return;
        }
        selectedTab = tab;
        notifyDataSetChanged();
    }

}
