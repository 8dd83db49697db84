/*
 * Shows each report reason as a row with its name and a marker view that is selected when the
 * reason's id is in selectedIds. toggleSelection only edits that list, so callers must refresh the
 * adapter for markers to change. getSelectedIds hands out the live list, ordered by when each id
 * was switched on.
 */
package com.yr.userinfo.business.personal.complaint;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetReportInfoRespBean;

import java.util.ArrayList;

public class ReasonAdapter extends BaseQuickAdapter<GetReportInfoRespBean.ReasonBean, BaseViewHolder> {

    private ArrayList<Integer> selectedIds = new ArrayList<>();

    public ReasonAdapter() {
        super(R.layout.userinfo_item_report_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportInfoRespBean.ReasonBean item) {
        TextView reason = helper.getView(R.id.reason);
        View tipView = helper.getView(R.id.tip_view);
        reason.setText(item.getName());
        tipView.setSelected(selectedIds.contains(item.getId()));
    }

    public void toggleSelection(Integer id) {
        if (selectedIds.contains(id)) {
            // id is an Integer, so this calls remove(Object) and deletes the matching value, not
            // the element at that index.
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }
}
