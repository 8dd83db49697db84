/*
 * Loads the recharge info on the first resume and on the first resume after the recharge entry is
 * tapped, refilling the shared task list and the paid amount. Tapping a task's status claims it,
 * and a successful claim loads everything again, so statuses always come from the server. Calls go
 * straight to AgoraApi, since the activity has no presenter.
 */
package com.yr.agora.business.rechargetask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.RechargeInfoRespBean;
import com.yr.agora.bean.RechargeTask;
import com.yr.agora.business.rechargetask.gift.RechargeTaskAdapter;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's daily recharge tasks (its rl_recharge_task entry): the tasks with their rewards
 * and what the user recharged today. A reached task is claimed here; the recharge page is one tap
 * away, and coming back from it reloads the tasks. The room's twin of the welfare page's
 * RechargeTaskFragment.
 */
public class RechargeTaskActivity extends YRBaseActivity {

    private RechargeTaskAdapter taskAdapter;
    private TextView totalMoneyText;
    /** The adapter holds this list, so it is refilled in place. */
    private final List<RechargeTask> tasks = new ArrayList<>();
    /** True for the first resume and after opening the recharge page. */
    private boolean shouldLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_recharge_task;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RecyclerView taskList = findViewById(R.id.rv_task_list);
        totalMoneyText = findViewById(R.id.tv_user_recharge_money);
        // The adapter is given the tasks list itself, which later loads refill.
        taskAdapter = new RechargeTaskAdapter(tasks);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(taskAdapter);
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a reached task (status 1, "领取") sends a claim.
                if (view.getId() == R.id.tv_record_status && taskAdapter.getItem(position).getGet_status() == 1) {
                    receiveReward(taskAdapter.getItem(position).getId());
                }
            }
        });
        findViewById(R.id.iv_goto_recharge_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving, so the onResume that follows the return reloads today's
                // amount and the task statuses.
                shouldLoad = true;
                AppRoutes.openRecharge(mContext, LinkOrigin.ORIGIN_BY_LiveList.getType(), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the request, so other resumes keep the current list; a failed load is not
        // retried until the flag is set again.
        if (shouldLoad) {
            shouldLoad = false;
            loadRechargeInfo();
        }
    }

    private void loadRechargeInfo() {
        // Each response passes through RespTransformers.dataCheck before ResultObserver routes it
        // to handleResult or handleException.
        AgoraApi.getRechargeInfo().map(RespTransformers.<RechargeInfoRespBean>dataCheck())
                .subscribeWith(new ResultObserver<RechargeInfoRespBean>(this) {
                    @Override
                    public void handleResult(RechargeInfoRespBean info) {
                        tasks.clear();
                        // info.getList() must be non-null, as ArrayList.addAll throws
                        // NullPointerException on null.
                        tasks.addAll(info.getList());
                        // The paid amount goes to the adapter as well as to the header text, both
                        // from the same response.
                        taskAdapter.setPaidAmount(info.getUser_money());
                        totalMoneyText.setText("今日已充值：" + info.getUser_money());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    /** Claims one task; on success every task is reloaded from the server. */
    private void receiveReward(String taskId) {
        AgoraApi.rewardRecharge(taskId).map(RespTransformers.<RechargeInfoRespBean>dataCheck())
                .subscribeWith(new ResultObserver<RechargeInfoRespBean>(this) {
                    @Override
                    public void handleResult(RechargeInfoRespBean info) {
                        // The new statuses come from a fresh load rather than from the claim
                        // response.
                        toastMessage("领取成功");
                        loadRechargeInfo();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
