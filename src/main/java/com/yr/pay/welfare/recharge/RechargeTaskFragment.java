/*
 * Shows today's recharge total and the recharge task list, calling TaskLevelApi directly since
 * initPresenter returns no presenter. onResume loads only while shouldLoad is set, and
 * loadRechargeInfo hands its result to showRechargeInfo, which refills the list shared with
 * RechargeTaskAdapter. Tapping a status-1 button runs receiveReward, and a successful claim
 * reloads everything so statuses and the total refresh. The recharge image opens the recharge page
 * and re-arms shouldLoad so data is fetched again on return.
 */
package com.yr.pay.welfare.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.PayRouter;
import com.yr.pay.api.TaskLevelApi;
import com.yr.pay.R;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.RechargeTask;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;
import java.util.List;

public class RechargeTaskFragment extends BaseFragment {

    private RechargeTaskAdapter taskAdapter;
    private RecyclerView taskList;
    private TextView totalMoneyText;
    private ImageView rechargeButton;
    // List to store recharge tasks
    private List<RechargeTask> tasks = new ArrayList<>();

    /**
     * Starts true so the first onResume loads; cleared after each load and set again only by the
     * recharge button, so resuming from other screens keeps the shown data.
     */
    private boolean shouldLoad = true;

    // Function to receive reward
    @SuppressLint("CheckResult")
    public void receiveReward(String taskId) {
        TaskLevelApi.getRechargeReward(taskId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RechargeInfoRespBean>(null) {
                    @Override
                    public void handleResult(RechargeInfoRespBean response) {
                        toastMessage("领取成功");
                        // The reload is what lets the claimed row pick up its new status from the
                        // server and moves the shortfall hint on.
                        loadRechargeInfo();
                    }

                    // Failures are ignored here: no message appears and the list stays as it was.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    // Function to load recharge information
    @SuppressLint("CheckResult")
    public void loadRechargeInfo() {
        TaskLevelApi.getRechargeInfo()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RechargeInfoRespBean>(null) {
                    @Override
                    public void handleResult(RechargeInfoRespBean response) {
                        showRechargeInfo(response);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });
    }

    // Return the layout ID for the fragment
    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_recharge_task_info;
    }

    // Initialize event and data
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Initialize the task list and total money text view
        taskList = mContentView.findViewById(R.id.rv_task_list);
        totalMoneyText = mContentView.findViewById(R.id.tv_user_recharge_money);
        rechargeButton = mContentView.findViewById(R.id.iv_goto_recharge_page);

        // Create a linear layout manager for the task list
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Create an adapter for the task list
        taskAdapter = new RechargeTaskAdapter(tasks);

        // Set the layout manager and adapter for the task list
        taskList.setLayoutManager(layoutManager);
        taskList.setAdapter(taskAdapter);

        // Handle task reward click events
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_record_status) {
                    // Only status 1 starts a claim; taps on waiting or claimed buttons do nothing.
                    // The task is looked up by the clicked position in the adapter's current data.
                    if (taskAdapter.getItem(position).getGet_status() == 1) {
                        // Handle task reward click event
                        receiveReward(taskAdapter.getItem(position).getId());
                    }
                }
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving so the onResume after returning from the recharge page
                // reloads totals and statuses.
                shouldLoad = true;
                PayRouter.openRecharge(mActivity, LinkOrigin.ORIGIN_BY_USERINFO.getType(),0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldLoad) {
            loadRechargeInfo();
            shouldLoad = false;
        }
    }

    // Function to show recharge information
    public void showRechargeInfo(RechargeInfoRespBean rechargeInfoRespBean) {
        // The list is refilled before setUserMoney, because its notifyDataSetChanged is what makes
        // the RecyclerView bind the new rows; the other order would leave rows out of step with
        // the list.
        tasks.clear();
        tasks.addAll(rechargeInfoRespBean.getList());
        taskAdapter.setUserMoney(rechargeInfoRespBean.getUser_money());
        // The same user_money string is parsed by the adapter above and shown here unchanged.
        totalMoneyText.setText("今日已充值：" + rechargeInfoRespBean.getUser_money());
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public String getTitle() {
        return "每日充值";
    }
}
