/*
 * Draws achievement tabs as list rows. The row whose adapter position equals selectedPosition gets
 * text size 16 and a visible marker. Every other row gets size 14 and a marker that is hidden but
 * still takes space.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.MedalWithTabBean;

public class AchievementTabAdapter extends BaseQuickAdapter<MedalWithTabBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public AchievementTabAdapter() {
        super(R.layout.agora_item_achievement_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalWithTabBean item) {
        TextView textView = helper.getView(R.id.tv_achievement_tab);
        textView.setText(item.getName());
        if (helper.getAdapterPosition() == selectedPosition) {
            textView.setTextSize(16);
            helper.getView(R.id.view_select_icon).setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(14);
            helper.getView(R.id.view_select_icon).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebinds all rows, since the previously highlighted row must also return to its plain style;
     * there is no range check, so an out-of-range position highlights nothing.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
