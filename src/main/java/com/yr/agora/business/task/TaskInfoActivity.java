/*
 * Task screen that asks its presenter for the task list of page code 2 and shows it through
 * TaskInfoAdapter. Each response is flattened into header rows and task rows grouped as live,
 * daily and newcomer. Taps on a row's status button either open the task's jump page and close the
 * screen, or ask the presenter to claim the reward. The presenter calls back with refreshed lists
 * and ready live tasks. A live task is forwarded to the adapter's countdown and broadcast on
 * EventBus.
 */
package com.yr.agora.business.task;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.business.task.adapter.TaskInfoAdapter;
import com.yr.agora.holder.LiveTaskHolder;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskInfoActivity extends YRBaseActivity<TaskInfoPresenter> implements TaskInfoView, VideoChatChecker, AudioChatChecker, MsgNotificationChecker, LiveInviteChecker {
    private RecyclerView taskList;
    private RelativeLayout finishLayout;
    private LoadingView loadingView;
    private TaskInfoAdapter taskAdapter;
    /**
     * Replaced wholesale in showTaskInfo with the same list handed to the adapter, so click
     * positions index the rows on screen.
     */
    private List<TaskListItem> taskItems = new ArrayList<>();
    private int taskTimeNumber;
    private int taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_task_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Both extras default to 0 when absent and are passed unchanged into the adapter.
        taskTimeNumber = getIntent().getIntExtra("task_time_number", 0);
        taskId = getIntent().getIntExtra("task_id", 0);
        loadingView = (LoadingView) findViewById(R.id.loading_init);
        taskList = (RecyclerView) findViewById(R.id.rv_task_list);
        finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);

        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // Page code 2 is also the page passed to claimReward in the click handler below.
        mPresenter.loadTasks(2);

        taskAdapter = new TaskInfoAdapter(mContext, taskItems, taskTimeNumber,taskId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        taskList.setLayoutManager(manager);
        taskList.setAdapter(taskAdapter);

        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (R.id.tv_record_status == id) {
                    TextView textView = (TextView) view;
                    // Only task rows carry a TaskEntity. Header rows hold a String and would fail
                    // this cast, so this relies on the status button existing only in task rows.
                    TaskInfoRespBean.TaskEntity taskEntity = (TaskInfoRespBean.TaskEntity) taskItems.get(position).getData();
                    // Example: btn_type 1, record_status 2 and a non-null jump page open that link
                    // and close the screen. With record_status 1, or a button whose text reads 领取,
                    // the reward is claimed instead, with isLive true only when btn_type is 2.
                    if (taskEntity.getBtn_type() == 1 && taskEntity.getRecord_status() == 2 && taskEntity.getJump_page() != null) {
                        com.yr.base.helper.LinkOpener.openLink(mContext, taskEntity.getJump_page());
                        finish();
                    } else if (taskEntity.getRecord_status() == 1 || "领取".equals(textView.getText())) {
                        mPresenter.claimReward(2, taskEntity.getTask_id(), taskEntity.getBtn_type() == 2);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown once the activity is torn down.
        taskAdapter.cancelCountdown();
    }

    @Override
    public void showInitLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void hideInitLoading() {
        // Hides the loading view and leaves it in its empty state.
        loadingView.setVisibility(View.GONE);
        loadingView.showEmpty();
    }


    @Override
    public void showTaskInfo(TaskInfoRespBean taskInfo) {
        // Reassigns the field as well as the adapter data, so the click handler reads entries from
        // the new list.
        taskItems = buildTaskItems(taskInfo);
        taskAdapter.setNewData(taskItems);
    }

    /**
     * Groups appear in a fixed order: live, daily, newcomer. Each non-null group gets a header of
     * type 1, followed by its entries, which are type 2 for live and type 3 otherwise. A null
     * group is skipped, while an empty one still gets its header. Example: 2 live, null daily and
     * 1 newcomer give 5 items.
     */
    public List<TaskListItem> buildTaskItems(TaskInfoRespBean taskInfo) {
        List<TaskListItem> taskItems = new ArrayList<>();
        if (taskInfo.getLive() != null) {
            taskItems.add(new TaskListItem("每日观看领奖励", 1));
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfo.getLive()) {
                taskItems.add(new TaskListItem(taskEntity, 2));
            }
        }
        if (taskInfo.getDaily() != null) {
            taskItems.add(new TaskListItem("日常任务", 1));
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfo.getDaily()) {
                taskItems.add(new TaskListItem(taskEntity, 3));
            }
        }
        if (taskInfo.getNewcomer() != null) {
            taskItems.add(new TaskListItem("新人任务", 1));
            for (TaskInfoRespBean.TaskEntity taskEntity : taskInfo.getNewcomer()) {
                taskItems.add(new TaskListItem(taskEntity, 3));
            }
        }
        return taskItems;
    }

    @Override
    protected TaskInfoPresenter initPresenter() {
        return new TaskInfoPresenterImpl(this, this);
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> sendMsgMap) {
        // While this screen is the checker, incoming video chat, message notifications and live
        // invites are refused, and only audio chat is allowed.
        return false;
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> sendMsgMap) {
        return true;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> sendMsgMap) {
        return false;
    }

    @Override
    public void onLiveTaskReady(TaskInfoRespBean.TaskEntity taskBean) {
        // Hands the live task's id and condition_num to the adapter's countdown, then posts the
        // same task's condition, id, status and button type as a LiveTaskHolder on the default
        // EventBus.
        taskAdapter.updateCountdown(taskBean.getTask_id(), taskBean.getCondition_num());
        LiveTaskBean liveTaskBean = new LiveTaskBean(taskBean.getCondition_num(), taskBean.getTask_id(), taskBean.getRecord_status(), taskBean.getBtn_type());
        EventBus.getDefault().post(new LiveTaskHolder(liveTaskBean));
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> sendMsgMap) {
        return false;
    }

}
