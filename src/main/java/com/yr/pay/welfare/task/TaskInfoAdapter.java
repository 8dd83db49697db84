package com.yr.pay.welfare.task;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.TaskBean;
import com.yr.tool.ImageLoader;

import java.util.List;

/**
 * Rows of reward tasks, shared by the daily and newbie lists. Data arrives later through
 * setNewData.
 */
public class TaskInfoAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    public TaskInfoAdapter() {
        super(R.layout.pay_item_task_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean taskBean) {

        // Set the name of the task
        helper.setText(R.id.tv_item_task_name,taskBean.getTitle());
        // Set the progress of the task
        helper.setText(R.id.tv_item_task_number,taskBean.getComplete_text());
        // Set the text of the receive button
        helper.setText(R.id.tv_item_task_receive,taskBean.getBtn_title());

        // Set the icon for the task
        ImageView imageView = helper.getView(R.id.iv_task_img);
        ImageLoader.load(mContext, taskBean.getIcon_url(), imageView);
        List<TaskBean.RewardList> reward_list = taskBean.getReward_list();

        // Rewards are joined as "titlexnum " with a trailing space. For example, A×2 and B×5 give
        // "Ax2 Bx5 ".
        if (reward_list != null && reward_list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TaskBean.RewardList rewardList : reward_list) {
                stringBuilder.append(rewardList.getTitle()).append("x").append(rewardList.getNum()).append(" ");
            }
            helper.setText(R.id.tv_item_task_reward,stringBuilder );
        } else {
            helper.setText(R.id.tv_item_task_reward, "");
        }
        // Set the style of the receive button based on the status of the task
        switch (taskBean.getRecord_status()){
            case 1:
                // Highlight the receive button
                helper.setBackgroundRes(R.id.tv_item_task_receive,R.drawable.pay_shape_task_not_received);
                helper.setTextColor(R.id.tv_item_task_receive, Color.WHITE);
                break;
            case 2:
                // Highlight the button only when it leads somewhere
                if (taskBean.getBtn_type() == 1) {
                    helper.setBackgroundRes(R.id.tv_item_task_receive,R.drawable.pay_shape_task_not_received);
                    helper.setTextColor(R.id.tv_item_task_receive, Color.WHITE);
                } else {
                    // Otherwise use the grey style
                    helper.setBackgroundRes(R.id.tv_item_task_receive,R.drawable.pay_shape_task_received);
                    helper.setTextColor(R.id.tv_item_task_receive, Color.parseColor("#8C8E97"));
                }
                break;
            case 3:
                // Set the style of the receive button if the reward is received
                helper.setBackgroundRes(R.id.tv_item_task_receive,R.drawable.pay_shape_task_received);
                helper.setTextColor(R.id.tv_item_task_receive, Color.parseColor("#8C8E97"));
                break;
            default:
                // Any other status uses the grey style
                helper.setBackgroundRes(R.id.tv_item_task_receive,R.drawable.pay_shape_task_received);
                helper.setTextColor(R.id.tv_item_task_receive, Color.parseColor("#8C8E97"));
                break;
        }
        // Add a click listener to the receive button
        helper.addOnClickListener(R.id.tv_item_task_receive);
    }
}
