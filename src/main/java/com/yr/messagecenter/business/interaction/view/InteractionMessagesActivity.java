/*
 * Screen listing interaction notices, acting as the view for its presenter. initEventAndData wires
 * the pull-to-refresh, load-more and child-click callbacks to presenter calls and then calls init.
 * The view methods switch the loading overlay, replace or append adapter data, and end refresh or
 * paging. A top-bar image menu opens a dialog whose clear option asks the presenter to clear the
 * list.
 */
package com.yr.messagecenter.business.interaction.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.business.interaction.InteractionMessageAdapter;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

public class InteractionMessagesActivity extends YRBaseActivity<InteractionMesagesContract.Presenter> implements InteractionMesagesContract.View {

    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private RecyclerView mRvVideoList;
    private InteractionMessageAdapter mInteractionMessageAdapter;
    private TopBarView title_layout;
    /**
     * Built on first use by showIssuePop and reused afterwards.
     */
    private IssueSelectPop pop;

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    /**
     * Dialog with a single clear option; tapping it calls the presenter's clear method and
     * dismisses the dialog, and touching outside also dismisses it.
     */
    public class IssueSelectPop extends Dialog{
        Context context ;
        public IssueSelectPop(Context context) {
            super(context, R.style.UikitAlertDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before setContentView, since window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(true);
            setContentView(R.layout.msgcenter_dialog_interaction_clean_select);

            findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.clenInteractionList();
                    dismiss();
                }
            });

        }
    }

    /**
     * Window parameters are applied once, when the dialog is built: full width, wrapped height,
     * pinned top-right with x=50 and y=100 pixel offsets; later calls only show it again.
     */
    private void showIssuePop() {
        if(pop == null){
            pop = new IssueSelectPop(mContext);
            WindowManager.LayoutParams params = pop.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.y = 100;
            params.x = 50;
            pop.getWindow().setAttributes(params);
        }
        pop.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_activity_interaction_message;
    }

    /**
     * The adapter is created and attached to the RecyclerView before init, so the first list the
     * presenter delivers through showList has an adapter to go into.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = findViewById(R.id.loading_init);
        mRefreshView = findViewById(R.id.refresh_view);
        mRvVideoList = findViewById(R.id.rv_video_list);
        title_layout = findViewById(R.id.title_layout);
        title_layout.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {
                showIssuePop();
            }
            @Override
            public void onClickTextMenu() {

            }
        });

        mRefreshView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshData();
            }
        });
        mInteractionMessageAdapter = new InteractionMessageAdapter(this);
        // Passing mRvVideoList lets the adapter fire this when the list is scrolled to its end.
        mInteractionMessageAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvVideoList);
        mInteractionMessageAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.inter_message_details){
                    // The item is marked read before navigating; post_type 1 opens the post
                    // through toDynamic, 2 through toVoide, and other types are only marked read.
                    mPresenter.readInteractionById(mInteractionMessageAdapter.getItem(position).getId(),position);

                    switch (mInteractionMessageAdapter.getItem(position).getPost_type()){
                        case 1:
                            mPresenter.toDynamic(mInteractionMessageAdapter.getItem(position).getPost_id());
                            break;
                        case 2:
                            mPresenter.toVoide(mInteractionMessageAdapter.getItem(position).getPost_id());
                            break;
                    }
                }else if (view.getId() == R.id.inter_user_nickname){
                    // The profile opens only when exactly one side is a goddess: a sender with
                    // status 2 and a non-goddess viewer, or the reverse; two goddesses or two
                    // non-goddesses get no navigation.
                    boolean FromGoddess = mInteractionMessageAdapter.getItem(position).getFrom_goddess_status() == 2;
                    boolean toGoddess = UserSession.getInstance(mContext).isGoddess2();
                    if(FromGoddess && !toGoddess || !FromGoddess && toGoddess) {
                        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                        routeRequest.putString( "uid",mInteractionMessageAdapter.getItem(position).getFrom_uid()+"");
                        routeRequest.go(mContext);
                    }
                }
            }
        });
        mRvVideoList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvVideoList.setAdapter(mInteractionMessageAdapter);
        mPresenter.init();
    }

    @Override
    protected InteractionMesagesContract.Presenter initPresenter() {
        return new InteractionMessagesPresenter(this, this);
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showLoading();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry reruns init, the same entry point used on first load.
        mLoadingInit.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> list) {
        this.mInteractionMessageAdapter.setNewData(list);
    }

    @Override
    public void showLoadMoreFailed() {
        this.mInteractionMessageAdapter.loadMoreFail();
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showEmpty();
    }


    @Override
    public void showLoadMoreEnd() {
        this.mInteractionMessageAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreComplete() {
        this.mInteractionMessageAdapter.loadMoreComplete();
    }

    @Override
    public void updateReadStatusByPostion(int position) {
        // Sets read_status to 1, which hides the unread marker on rebind; notifyDataSetChanged
        // rebinds every row, not only this one.
        mInteractionMessageAdapter.getItem(position).setRead_status(1);
        mInteractionMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showByAddMoreList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> resp) {
        // Appends a page after the existing rows, whereas showList replaces them.
        this.mInteractionMessageAdapter.addData(resp);
    }
}
