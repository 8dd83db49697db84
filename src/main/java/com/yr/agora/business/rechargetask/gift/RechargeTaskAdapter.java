/*
 * Renders recharge tasks as rows, each with a task name, a horizontal strip of reward gifts and a
 * status button styled by get_status. Among status-2 rows, only the first in the data shows how
 * much more must be paid, computed from paidAmount; the others show a gray pending label.
 * setPaidAmount stores the paid amount and rebinds every row so that figure is recomputed. Clicks
 * on the status button reach the host as item-child clicks.
 */
package com.yr.agora.business.rechargetask.gift;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RechargeTask;

import java.util.List;

public class RechargeTaskAdapter extends BaseQuickAdapter<RechargeTask, BaseViewHolder> {
    /**
     * Amount already paid, set by setPaidAmount. It stays 0 until that call, so the first pending
     * row shows the task's full money as the gap.
     */
    private float paidAmount = 0;
    /**
     * Recomputed on every bind by isFirstPending and cleared in the status-2 branch, so no value
     * carries from one row to the next.
     */
    private boolean showPendingHint = true;


    public RechargeTaskAdapter(List<RechargeTask> data) {
        super(R.layout.agora_item_recharge_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask item) {
        // The hint goes to the first pending task in the data, whatever order rows bind in.
        showPendingHint = isFirstPending(item);
        // A fresh gift adapter and horizontal layout manager are built on each bind, so a recycled
        // row is given this task's rewards.
        RechargeGiftAdapter rechargeGiftAdapter = new RechargeGiftAdapter(item.getReward_list());
        RecyclerView rv_gift = helper.getView(R.id.rv_task_gift_list);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gift.setLayoutManager(layout);
        rv_gift.setAdapter(rechargeGiftAdapter);

        helper.setText(R.id.tv_task_name, item.getName());

        // A status other than 1, 2 or 3 matches no case, so the button keeps whatever background
        // and text the row view already had.
        switch (item.getGet_status()) {
            case 1:
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_recharge_task_get);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#ffffff"));
                helper.setText(R.id.tv_record_status, "领取");
                break;
            case 2:
                //需要判断只通知第一个待领取的状态
                if (showPendingHint) {
                    showPendingHint = false;
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_recharge_task_unget);
                    // Example: money 100 with paidAmount 30 gives 70.0, shown as 还差70.0元可领,
                    // because concatenating a float keeps the decimal.
                    float differenceAmount = Float.valueOf(item.getMoney()) - paidAmount;
                    helper.setText(R.id.tv_record_status, "还差" + differenceAmount + "元可领");
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#FF4F9E"));
                } else {
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_22_gray);
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                    helper.setText(R.id.tv_record_status, "待领取");
                }
                break;
            case 3:
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_22_gray);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                helper.setText(R.id.tv_record_status, "已领取");
                break;
        }
        // Registers the status button for child clicks, so the host's OnItemChildClickListener
        // receives them.
        helper.addOnClickListener(R.id.tv_record_status);
    }


    /**
     * Float.parseFloat throws on null or non-numeric text, and in that case no rebind happens.
     */
    public void setPaidAmount(String amount) {
        paidAmount = Float.parseFloat(amount);
        notifyDataSetChanged();
    }

    /**
     * Returns at the first task with status 2 and compares by reference, so only that exact object
     * gets true. If no task has status 2, the result is false.
     */
    private boolean isFirstPending(RechargeTask item) {
        for (RechargeTask task : getData()) {
            if (task.getGet_status() == 2) {
                return task == item;
            }
        }
        return false;
    }

}
