/*
 * Renders each recharge task as a row with its name, a horizontal gift strip and a status button
 * whose look and text follow get_status: 1 claimable, 2 not yet reached, 3 already claimed. The
 * amount set through setUserMoney feeds the shortfall text, and the hosting fragment decides what
 * a tap on the button does.
 */
package com.yr.pay.welfare.recharge;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RechargeTask;

import java.util.List;

public class RechargeTaskAdapter extends BaseQuickAdapter<RechargeTask, BaseViewHolder> {

    /**
     * Stays 0 until setUserMoney runs, so an earlier bind shows the whole task amount as missing.
     */
    private float userMoney = 0;

    // Only the first not-yet-reached task shows how much is still missing
    private boolean showRemainHint = true;

    public RechargeTaskAdapter(List<RechargeTask> data) {
        super(R.layout.pay_item_recharge_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask rechargeTask) {
        // The hint goes to the first not-yet-reached task in the data, whatever order rows bind in.
        showRemainHint = isFirstRemaining(rechargeTask);
        // A fresh gift adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous task's gifts.
        RechargeGiftAdapter giftAdapter = new RechargeGiftAdapter(rechargeTask.getReward_list());
        RecyclerView giftRecyclerView = helper.getView(R.id.rv_task_gift_list);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        giftRecyclerView.setLayoutManager(layoutManager);

        giftRecyclerView.setAdapter(giftAdapter);
        helper.setText(R.id.tv_task_name, rechargeTask.getName());

        switch (rechargeTask.getGet_status()) {
            case 1:
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_recharge_task_get);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#ffffff"));
                helper.setText(R.id.tv_record_status, "领取");
                break;
            case 2:
                if (showRemainHint) {
                    showRemainHint = false;
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_recharge_task_unget);
                    // Example: a task needing 100 with userMoney 30 shows 还差70.0元可领; the
                    // difference is a float, so it always prints with a decimal part.
                    helper.setText(R.id.tv_record_status, "还差" + (Float.valueOf(rechargeTask.getMoney()) - userMoney) + "元可领");
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#FF4F9E"));
                } else {
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_22_gray);
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                    helper.setText(R.id.tv_record_status, "待领取");
                }
                break;
            case 3:
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_22_gray);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                helper.setText(R.id.tv_record_status, "已领取");
                break;
        }

        // Registered for every status, so taps reach the fragment's child-click listener, which
        // filters by status itself.
        helper.addOnClickListener(R.id.tv_record_status);
    }

    /**
     * Float.parseFloat throws on null or non-numeric text; notifyDataSetChanged rebinds every row
     * so shortfalls and the hint follow the new amount.
     */
    public void setUserMoney(String userMoney) {
        this.userMoney = Float.parseFloat(userMoney);
        notifyDataSetChanged();
    }

    /**
     * Stops at the first task in data order with status 2 and answers whether it is this very
     * object, compared by reference; with no status-2 task it returns false.
     */
    private boolean isFirstRemaining(RechargeTask item) {
        for (RechargeTask task : getData()) {
            if (task.getGet_status() == 2) {
                return task == item;
            }
        }
        return false;
    }

}
