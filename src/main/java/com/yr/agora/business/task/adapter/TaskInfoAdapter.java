/*
 * Shows a mixed task list in which type 1 rows show a section title string and types 2 and 3 show
 * a task with a status button and a horizontal reward list. Type 3 rows also show the task's icon
 * and hide the reward icons. One CountDownTimer serves the whole adapter and ticks for the task
 * whose id equals currentTaskId while countdownSeconds is positive. It writes the remaining time
 * into whichever bound row currently shows that task. updateCountdown cancels the timer and
 * rebinds every row, so the next bind of the matching row starts a fresh timer, and
 * cancelCountdown stops and drops it.
 */
package com.yr.agora.business.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.business.task.TaskListItem;
import com.yr.agora.utils.StringUtils2;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;

import java.util.List;

public class TaskInfoAdapter extends BaseMultiItemQuickAdapter<TaskListItem, BaseViewHolder> {

    /**
     * Created lazily in convert and cleared only by cancelCountdown, so a timer that has finished
     * stays set and is not recreated until cancelCountdown runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * The row currently showing currentTaskId, which is the only view the timer writes to; null
     * while no visible row shows that task.
     */
    private BaseViewHolder countdownHolder;
    /**
     * Sizes a newly created timer; onFinish sets it to 0 so later binds no longer reattach a
     * countdown.
     */
    private int countdownSeconds;
    private int currentTaskId;

    public TaskInfoAdapter(Context context, List<TaskListItem> taskList, int countdownSeconds, int currentTaskId) {
        super(taskList);
        // Type 1 is a title row, type 2 a daily task and type 3 a newbie task; types 2 and 3 share
        // one layout and differ only in the icon and reward-image handling below.
        addItemType(1, R.layout.agora_item_task_title);
        addItemType(2, R.layout.agora_item_daily_task);
        addItemType(3, R.layout.agora_item_daily_task);
        this.countdownSeconds = countdownSeconds;
        this.currentTaskId = currentTaskId;
    }

    /**
     * The old timer and holder are cleared before the new values are stored. As a result, the
     * rebind from notifyDataSetChanged creates a timer of the new length for the row matching
     * taskId, while passing 0 seconds leaves every row without a countdown.
     */
    public void updateCountdown(int taskId, int seconds) {
        cancelCountdown();
        countdownHolder = null;
        this.countdownSeconds = seconds;
        this.currentTaskId = taskId;
        // 刷新列表
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 items are expected to carry a String, and types 2 and 3 a TaskEntity, or
                // the casts throw.
                String title = (String) item.getData();
                helper.setText(R.id.tv_title, title);
                break;
            case 2:
            case 3:
                boolean isNewbie = helper.getItemViewType() == 3;
                TaskInfoRespBean.TaskEntity taskEntity = (TaskInfoRespBean.TaskEntity) item.getData();

                helper.setText(R.id.tv_task_name, taskEntity.getTitle());
                helper.setText(R.id.tv_task_complete_num, taskEntity.getComplete_text());
                helper.setText(R.id.tv_record_status, taskEntity.getBtn_title());
                // The button is pink with white text when record_status is 1, or when it is 2 with
                // btn_type 1; every other combination is gray, so status 2 with btn_type 0 is
                // gray.
                if (taskEntity.getRecord_status() == 1 || (taskEntity.getRecord_status() == 2 && taskEntity.getBtn_type() == 1)) {
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_22_pink);
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#FFFFFF"));
                } else {
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_22_gray);
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                }
                TaskGiftAdapter taskGiftAdapter;
                // A new horizontal layout manager and gift adapter are set on every bind, so a
                // recycled row never keeps the previous task's rewards.
                RecyclerView recyclerView = helper.getView(R.id.rv_task_gift_list);
                if (isNewbie) {
                    ImageLoader.loadImage(mContext, taskEntity.getIcon_url(), (ImageView) helper.getView(R.id.im_task_image));
                    taskGiftAdapter = new TaskGiftAdapter(taskEntity.getReward_list(), false);
                    helper.getView(R.id.im_task_image).setVisibility(View.VISIBLE);
                } else {
                    taskGiftAdapter = new TaskGiftAdapter(taskEntity.getReward_list(), true);
                    helper.getView(R.id.im_task_image).setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(taskGiftAdapter);

                // A running countdown keeps ticking across rebinds and only follows the row that
                // currently shows its task, so at most one countdown ticks at a time.
                if (countdownHolder == helper && currentTaskId != taskEntity.getTask_id()) {
                    // A holder recycled from task 5 to task 8 while the countdown belongs to task
                    // 5 is unhooked, so ticks stop overwriting task 8's button.
                    countdownHolder = null;
                }
                // The matching row always takes over the holder, but the timer is created only
                // once, using countdownSeconds at that moment.
                if (currentTaskId == taskEntity.getTask_id() && countdownSeconds > 0) {
                    countdownHolder = helper;
                    if (countDownTimer == null) {
                        // For 90 seconds this makes a 90000 ms timer firing every second; onTick
                        // passes whole seconds, so 89500 ms remaining becomes 89.
                        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (countdownHolder != null) {
                                    countdownHolder.setText(R.id.tv_record_status, StringUtils2.formatDuration(millisUntilFinished / 1000));
                                }
                                LogUtil.d("TaskInfoAdapter" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                // Zeroing makes later binds skip this block, so the row falls back
                                // to btn_title and the status-based colors.
                                countdownSeconds = 0;
                                if (countdownHolder != null) {
                                    // Only the view is changed, not the task data, so a later
                                    // rebind shows btn_title again.
                                    countdownHolder.setText(R.id.tv_record_status, "领取");
                                    countdownHolder.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_22_pink);
                                    countdownHolder.setTextColor(R.id.tv_record_status, Color.parseColor("#FFFFFF"));
                                }
                            }
                        };
                        countDownTimer.start();
                    }
                }
                // Taps on the status button reach the adapter's child-click listener rather than
                // its item-click listener.
                helper.addOnClickListener(R.id.tv_record_status);
                break;
        }
    }

    /**
     * Does nothing when no timer exists, and leaves countdownHolder as it is.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
