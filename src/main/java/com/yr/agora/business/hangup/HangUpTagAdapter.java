/*
 * Adapter for the hang-up screen's rating tags: each row shows a tag's text and stores its id as
 * the view tag, then picks yellow or grey styling by whether that id is in the selected list. A
 * click on the text view goes to the adapter's child-click listener. The caller swaps in a new
 * selection with setSelectedTagIds, which redraws every row.
 */
package com.yr.agora.business.hangup;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂断页面评价标签adapter
 */
public class HangUpTagAdapter extends
        BaseQuickAdapter<InfoData.TagItem, BaseViewHolder> {

    /**
     * The selected tag ids, which convert checks with contains; it must not be null.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();

    public HangUpTagAdapter(List<InfoData.TagItem> tagItemList) {
        super(R.layout.agora_item_commit_tag, tagItemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoData.TagItem item) {
        helper.setText(R.id.textView, item.getText());
        // Storing the id on the view lets a click handler read which tag was tapped without
        // looking up the row.
        helper.setTag(R.id.textView, item.getId());
        if (selectedTagIds.contains(item.getId())) {
            helper.setTextColor(R.id.textView, Color.parseColor("#FFAE00"));
            helper.setBackgroundRes(R.id.textView, R.drawable.agora_yellow_tags_bg);
        } else {
            helper.setTextColor(R.id.textView, Color.parseColor("#999999"));
            helper.setBackgroundRes(R.id.textView, R.drawable.agora_white_tags_bg);
        }

        helper.addOnClickListener(R.id.textView);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show on the next
     * redraw.
     */
    public void setSelectedTagIds(List<Integer> selectedTagIds) {
        this.selectedTagIds = selectedTagIds;
        notifyDataSetChanged();
    }
}
