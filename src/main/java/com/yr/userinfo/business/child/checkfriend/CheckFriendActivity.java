/*
 * Shows one of four user lists in a three-column grid, with the header avatar and count from the
 * reply. The list is chosen by the "type" intent extra, which defaults to 1. Pull-to-refresh sets
 * page to 1, and load-more increments it. Both then call loadFriends, which picks the API call by
 * type and subscribes a ResultObserver. A page-1 reply replaces the grid data and toggles the
 * empty tip, while later pages append. initView must run before initData, because loadFriends and
 * the labels use the views it binds.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.ImageLoader;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.UserItemData;

import java.util.ArrayList;
import java.util.List;

public class CheckFriendActivity extends YRBaseActivity {
    /**
     * Current page number; starts at 1 and is reset to 1 by pull-to-refresh.
     */
    private int page;
    private boolean isRefresh;
    private RecyclerView recyclerView;
    private TopBarView topBar;
    private YRCircleImageView avatarView;
    private RelativeLayout emptyTipLayout;
    private TextView numberValue;
    private TextView numberText;
    /**
     * Chooses both the API call and the labels, using the values 1 to 4 listed below.
     */
    private int type;
    private YRRefreshLayout refreshLayout;

    /**
     * 1 我的关注
     * 2 我的粉丝
     * 3 我的来访
     * 4 他的足迹
     */

    List<UserItemData> userItems = new ArrayList<>();
    /**
     * Created with the activity, so initView can attach its listeners before any data arrives.
     */
    private FriendImageAdapter friendAdapter = new FriendImageAdapter();

    /**
     * The page parameter shadows the field. The callbacks test the requested page, while a failure
     * rolls back the field through CheckFriendActivity.this.page.
     */
    private void loadFriends(int page) {
        ResultObserver<GetUserItemDataResp> consumer = new ResultObserver<GetUserItemDataResp>(this) {
            @Override
            public void handleResult(GetUserItemDataResp getUserItemDataResp) {
                // The refresh animation is stopped for every reply, whether page 1 or a later
                // page.
                refreshLayout.finishRefresh();
                ImageLoader.display(mContext,getUserItemDataResp.getAvatar(),avatarView);

                numberValue.setText(getUserItemDataResp.getNumber() + "");

                // Page 1 replaces all adapter data. An empty list hides the refresh layout and
                // shows the empty tip; otherwise the tip is hidden and the adapter attached.
                if(page == 1){
                    userItems.clear();
                    friendAdapter.setNewData(getUserItemDataResp.getUser_lists());
                    if(getUserItemDataResp.getUser_lists().size() == 0){
                        refreshLayout.setVisibility(View.GONE);
                        emptyTipLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyTipLayout.setVisibility(View.GONE);
                        recyclerView.setAdapter(friendAdapter);
                    }
                }else{
                    // A later page with no rows ends load-more; otherwise load-more stays available.
                    if(getUserItemDataResp.getUser_lists().size() == 0){
                        friendAdapter.loadMoreEnd();
                    }else{
                        friendAdapter.loadMoreComplete();
                    }
                    friendAdapter.addData(getUserItemDataResp.getUser_lists());
                    emptyTipLayout.setVisibility(View.GONE);
                    recyclerView.setAdapter(friendAdapter);
                }
            }
            @Override
            public void handleException(Throwable e, String t, String message) {
                refreshLayout.finishRefresh();
                // Only later pages roll back, e.g. a failed page 3 sets the field back to 2 so the
                // next load-more asks for 3 again. A page-1 failure only stops the refresh.
                if(page != 1){
                    CheckFriendActivity.this.page--;
                    friendAdapter.loadMoreFail();
                }
            }
        };
        // A type outside 1 to 4 sends no request, so the grid stays empty.
        switch (type) {
            case 1:
                // Each call maps its reply through RespTransformers.dataCheck before it reaches
                // the shared observer.
                UserApi.getUserItemDataByPage(page).map(RespTransformers.dataCheck()).subscribeWith(consumer);
                break;
            case 2:
                UserApi.getUserItemDataByType(page).map(RespTransformers.dataCheck()).subscribeWith(consumer);
                break;
            case 3:
                UserApi.getUserItem(page).map(RespTransformers.dataCheck()).subscribeWith(consumer);
                break;
            case 4:
                UserApi.getUserItemData(page).map(RespTransformers.dataCheck()).subscribeWith(consumer);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_check_friend;
    }

    public void initData() {
        // A missing extra defaults to type 1.
        type = getIntent().getIntExtra("type", 1);
        page = 1;

        // The request is only started here, and its reply is handled later, so setting the labels
        // after the call still happens first.
        loadFriends(page);
        switch (type) {
            case 1:
                numberText.setText("个关注");
                topBar.setTitle("关注");
                break;
            case 2:
                numberText.setText("个粉丝");
                topBar.setTitle("粉丝");
                break;
            case 3:
                numberText.setText("个来访");
                topBar.setTitle("来访");
                break;
            case 4:
                numberText.setText("个足迹");
                topBar.setTitle("足迹");
                break;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView binds the views that initData and loadFriends write to, so it must come first.
        initView();
        initData();
    }

    public void initView() {
        topBar = findViewById(R.id.title);
        avatarView = findViewById(R.id.img);
        numberValue = findViewById(R.id.number_value);
        numberText = findViewById(R.id.number_text);
        emptyTipLayout = findViewById(R.id.empty_tip);
        recyclerView = findViewById(R.id.friend_fans_recycle_list);

        refreshLayout = findViewById(R.id.refresh_view);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                loadFriends(page);
            }
        });

        friendAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; a failed later page lowers it again in
                // handleException.
                page++;
                isRefresh = false;
                loadFriends(page);
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        friendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The row comes from the adapter itself, so appended pages are covered too; its id
                // opens the user detail screen.
                UserItemData itemData = (UserItemData) adapter.getItem(position);
                UserInfoNavigator.openUserDetail(mContext, String.valueOf(itemData.getUser_id()));
            }
        });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
