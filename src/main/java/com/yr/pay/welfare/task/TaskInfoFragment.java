package com.yr.pay.welfare.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.pay.R;
import com.yr.pay.bean.TaskBean;
import com.yr.pay.bean.TaskInfoResp;
import com.yr.router.Router;
import com.yr.uikit.loading.LoadingView;

import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link TaskInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskInfoFragment extends BaseFragment<TaskInfoPresenterImpl> implements TaskInfoView {

    private RecyclerView dailyList;
    private RecyclerView newbieList;
    private TaskInfoAdapter dailyAdapter;
    private TextView dailyTitle;
    private TextView newbieTitle;
    private TaskInfoAdapter newbieAdapter;
    private LoadingView initLoadingView;


    public TaskInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Claims through the presenter, which redraws both lists from the response.
     */
    private void receiveTask(int task_id){
        mPresenter.loadTaskPage(task_id);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TaskInfoFragment.
     */
    public static TaskInfoFragment newInstance() {
        return new TaskInfoFragment();
    }

    /**
     * Initialize the RecyclerView for Daily Tasks and Newbie Tasks.
     */
    private void initRecyclerViews() {
        dailyList = mContentView.findViewById(R.id.rv_daily);
        newbieList = mContentView.findViewById(R.id.rv_newbie);

        // Create adapters for each list
        dailyAdapter = new TaskInfoAdapter();
        newbieAdapter = new TaskInfoAdapter();

        // Set the adapters for the RecyclerView's
        dailyList.setAdapter(dailyAdapter);
        newbieList.setAdapter(newbieAdapter);

        // Both lists route taps to the same handler.
        dailyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskBean taskBean = (TaskBean) adapter.getItem(position);
                handleTaskClick(taskBean);
            }
        });

        newbieAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskBean taskBean = (TaskBean) adapter.getItem(position);
                handleTaskClick(taskBean);
            }
        });

    }

    private void initView() {
        dailyTitle = mContentView.findViewById(R.id.tv_daily_title);
        newbieTitle = mContentView.findViewById(R.id.tv_newbie_title);

        initLoadingView = mContentView.findViewById(R.id.loading_init);


        initRecyclerViews();
    }

    /**
     * Get the layout resource ID for the fragment.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_task_info;
    }

    /**
     * Hide the initialization loading view and stop the loading animation
     */
    @Override
    public void hideInitLoadingView() {
        initLoadingView.setVisibility(View.GONE);  // Set visibility to GONE to hide the view
        initLoadingView.stopAnimation();  // Stop the loading animation
    }

    /**
     * Initialize the event and data for the fragment.
     *
     * @param savedInstanceState The saved instance state, can be null.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so statuses are fresh after returning from a jump page. The
        // full-page loading view shows each time.
        mPresenter.loadInitTaskInfo();
    }

    /**
     * Show a failed view with a message when the initialization fails
     *
     * @param msg The message to display
     */
    @Override
    public void showInitFailedView(String msg) {
        // Call the showFail() method of the LoadingView to show the failed view
        initLoadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same full-page load.
                mPresenter.loadInitTaskInfo();
            }
        });
    }

    /**
     * Show an initialization loading view and start the loading animation
     */
    @Override
    public void showInitLoadingView() {
        initLoadingView.setVisibility(View.VISIBLE);  // Set visibility to VISIBLE to show the view
        initLoadingView.showLoading();  // Show the loading view
        initLoadingView.startAnimation();  // Start the loading animation
    }


    /**
     * Initializes the TaskInfoPresenterImpl object.
     *
     * @return the initialized TaskInfoPresenterImpl object
     */
    @Override
    protected TaskInfoPresenterImpl initPresenter() {
        return new TaskInfoPresenterImpl(mActivity, this);
    }

    /**
     * Status 1 claims the task. Status 2 opens jump_page only when btn_type is 1. Every other case
     * does nothing, which matches the grey buttons in TaskInfoAdapter.
     */
    private void handleTaskClick(TaskBean taskBean){
        switch (taskBean.getRecord_status()) {
            case 1:
                // 领取
                receiveTask(taskBean.getTask_id());
                break;
            case 2:
                // 待领取
                if (taskBean.getBtn_type() == 1) {
                    // 跳转
                    Router.getInstance().createRequest(taskBean.getJump_page()).start(getActivity());
                }
                break;
        }
    }

    @Override
    public void showTaskInfo(TaskInfoResp taskInfoResp) {

        List<TaskBean> dailyTask = taskInfoResp.getDailyTask();
        List<TaskBean> newbieTask = taskInfoResp.getNewbieTask();
        // Each section is updated on its own. An empty section keeps its old adapter data but is
        // hidden.
        if (dailyTask != null && dailyTask.size() > 0 ){
            dailyAdapter.setNewData(dailyTask);
            dailyTitle.setVisibility(View.VISIBLE);
            dailyList.setVisibility(View.VISIBLE);
        } else {
            dailyTitle.setVisibility(View.GONE);
            dailyList.setVisibility(View.GONE);
        }
        if (newbieTask != null && newbieTask.size() > 0 ){
            newbieAdapter.setNewData(newbieTask);
            newbieTitle.setVisibility(View.VISIBLE);
            newbieList.setVisibility(View.VISIBLE);
        } else {
            newbieTitle.setVisibility(View.GONE);
            newbieList.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return "任务";
    }
}
