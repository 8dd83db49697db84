/*
 * Lists the fans of the anchor whose id comes in the intent, paging with load-more driven by the
 * page field, where a batch under 20 ends paging. When the signed-in user is that anchor, the
 * top-bar text menu switches the adapter into select mode. In that mode rows can be ticked, all
 * rows selected, and the ticked fans removed on the server. Each row can also open a peer chat or
 * toggle follow state. The adapter's selectedUserIds collection is read by the adapter, the
 * select-all button and the remove action, and initEventAndData wires everything in initView
 * before starting the first load.
 */
package com.yr.agora.business.mylive;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.FansInfo;
import com.yr.agora.bean.FansResult;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.TopBarView;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FansListActivity extends YRBaseActivity {
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private ImageView selectAllButton;
    private LinearLayout bottomBar;
    private FansAdapter fansAdapter;
    /**
     * Id of the anchor whose fans are shown, read from the "anchor_id" extra and compared with the
     * signed-in user id to decide whether managing is offered.
     */
    private String anchorId;
    /**
     * One-based number of the last page requested; load-more raises it before a fetch and a failed
     * load-more lowers it back.
     */
    private int page = 1;

    private void initView() {
        anchorId = getIntent().getStringExtra("anchor_id");
        loadingView = findViewById(R.id.loading_init);
        recyclerView = findViewById(R.id.rcv_items);
        selectAllButton = findViewById(R.id.iv_select_all);
        bottomBar = findViewById(R.id.ll_bottom_show);

        final TopBarView topBar = findViewById(R.id.topBarView);
        //不是主播本人，不展示可编辑
        if (!UserSession.getInstance(mContext).getUserId().equals(anchorId)) {
            // With empty right text and no menu listener set, select mode cannot be reached from
            // the top bar.
            topBar.setRightText("");
        } else {
            //编辑事件
            topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
                @Override
                public void onClickImageMenu() {
                }

                @Override
                public void onClickTextMenu() {
                    // The text menu toggles select mode: entering shows the bottom bar and the
                    // label 完成, leaving hides it and restores 管理, and the full refresh rebinds
                    // every row in the new mode.
                    if (fansAdapter.isSelectMode()) {
                        bottomBar.setVisibility(View.GONE);
                        topBar.setRightText("管理");
                        fansAdapter.setSelectMode(false);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                        topBar.setRightText("完成");
                        fansAdapter.setSelectMode(true);
                    }
                    fansAdapter.notifyDataSetChanged();
                }
            });
        }


        //移除粉丝
        findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有选中，不移除
                if (isEmptyList(fansAdapter.selectedUserIds)) {
                    return;
                }
                // The loading overlay stays until onNext or onError hides it.
                showLoadingView();
                // The ids sent are the current selection; local rows are dropped only after the
                // server answers 200.
                AgoraApi.removeFans(fansAdapter.selectedUserIds)
                        .subscribe(new Observer<BaseNewRespBean<Void>>() {
                            @Override
                            public void onSubscribe(@NotNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NotNull BaseNewRespBean<Void> voidBaseRespBean) {
                                hideLoadingView();
                                if (voidBaseRespBean.getCode() == 200) {
                                    // Removing through the iterator drops matched rows while
                                    // walking the adapter's list; with rows for users 1, 2, 3 and
                                    // ids 2 and 3 selected, only user 1 remains.
                                    Iterator<FansInfo> it = fansAdapter.getData().iterator();
                                    while (it.hasNext()) {
                                        FansInfo info = it.next();
                                        if (fansAdapter.selectedUserIds.contains(info.getUser_id())) {
                                            it.remove();
                                        }
                                    }
                                    // After a successful removal the selection is emptied and
                                    // select mode is left, the same state the manage toggle
                                    // produces.
                                    fansAdapter.selectedUserIds.clear();
                                    bottomBar.setVisibility(View.GONE);
                                    topBar.setRightText("管理");
                                    fansAdapter.setSelectMode(false);
                                    fansAdapter.notifyDataSetChanged();

                                    //如果删完之后是空列表，刷新数据
                                    if (isEmptyList(fansAdapter.getData())) {
                                        page = 1;
                                        loadFans();
                                    }
                                }
                                // The server message is toasted for any reply code, success or
                                // not.
                                toastMessage(voidBaseRespBean.getMessage());
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();
                                hideLoadingView();
                                toastMessage("请检查网络是否正常");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        //全选
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //为空，不需要处理
                if (isEmptyList(fansAdapter.getData())) {
                    return;
                }
                //全部选中的时候，取消全选；
                // 部分选中，或没有选中的时候，全选
                if (fansAdapter.getData().size() == fansAdapter.selectedUserIds.size()) {
                    //反选
                    fansAdapter.selectedUserIds.clear();
                    selectAllButton.setImageResource(R.drawable.agora_icon_choose_un);
                } else {
                    //全选
                    fansAdapter.selectedUserIds.clear();
                    for (FansInfo info : fansAdapter.getData()) {
                        fansAdapter.selectedUserIds.add(info.getUser_id());
                    }
                    selectAllButton.setImageResource(R.drawable.agora_icon_choose);
                }
                fansAdapter.notifyDataSetChanged();
            }
        });


        // The full-screen loading view stays until the first page arrives, turns out empty, or
        // fails.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        //是否是主播本人
        final boolean isHostSelf = UserSession.getInstance(mContext).getUserId().equals(anchorId);
        // Built after the listeners above, which only read fansAdapter when clicked; isHostSelf
        // tells the adapter whether the viewer is the anchor.
        fansAdapter = new FansAdapter(this, isHostSelf);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(fansAdapter);
        //分页加载
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the fetch; loadFans lowers it again if the page fails, so the next
                // scroll asks for the same page.
                page++;
                loadFans();
            }
        }, recyclerView);
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //勾选点击事件
                int id = view.getId();
                // Tapping the check icon flips that fan's id in or out of the selection and
                // redraws only that row.
                if (id == R.id.iv_select) {
                    FansInfo info = (FansInfo) adapter.getItem(position);
                    if (fansAdapter.selectedUserIds.contains(info.getUser_id())) {
                        //选中，取消选中
                        fansAdapter.selectedUserIds.remove(Integer.valueOf(info.getUser_id()));
                    } else {
                        //没有选中，选中
                        fansAdapter.selectedUserIds.add(info.getUser_id());
                    }
                    adapter.notifyItemChanged(position);
                } else if (id == R.id.tv_btn_message) {
                    FansInfo info = (FansInfo) adapter.getItem(position);
                    // Opens a peer chat with the fan, addressed by the fan's getYunxin_accid
                    // value.
                    AppRoutes.openP2pChat(mContext, info.getYunxin_accid());
                } else if (id == R.id.tv_btn_follow) {
                    final FansInfo info = (FansInfo) adapter.getItem(position);
                    Observable<BaseRespBean> call;
                    // A follow value of 1 is treated as already followed, so the tap unfollows;
                    // any other value follows.
                    if (info.getFollow() == 1) {
                        call = AgoraApi.unfollow(info.getUser_id());
                    } else {
                        call = AgoraApi.follow(info.getUser_id());
                    }
                    showLoadingView();
                    call
                            .subscribe(new Observer<BaseRespBean>() {
                                @Override
                                public void onNext(@NotNull BaseRespBean voidBaseRespBean) {
                                    hideLoadingView();
                                    toastMessage(voidBaseRespBean.getMessage());
                                    // Only a 200 code flips the local follow flag and redraws the
                                    // row; the message is toasted either way.
                                    if (voidBaseRespBean.getCode() == 200) {
                                        if (info.getFollow() == 1) {
                                            info.setFollow(0);
                                        } else {
                                            info.setFollow(1);
                                        }
                                        adapter.notifyItemChanged(position);
                                    }
                                }

                                @Override
                                public void onError(@NotNull Throwable e) {
                                    hideLoadingView();
                                    toastMessage("接口错误");
                                    e.printStackTrace();
                                }


                                @Override
                                public void onSubscribe(@NotNull Disposable d) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
        loadFans();
    }

    private void loadFans() {
        AgoraApi.getFans(anchorId, page)
                .subscribe(new Observer<BaseNewRespBean<FansResult>>() {
                    @Override
                    public void onNext(@NotNull BaseNewRespBean<FansResult> respBean) {
                        // Success needs code 200, non-null data and a non-empty fan list; any
                        // other reply falls through to the empty, failure or end-of-list handling
                        // below.
                        if (respBean.getCode() == 200) {
                            FansResult result = respBean.getData();
                            if (result != null) {
                                List<FansInfo> fansList = result.getFans_list();
                                if (!isEmptyList(fansList)) {
                                    // The first page replaces the data and hides the loading view;
                                    // a batch under 20 means there is nothing more to load.
                                    if (page == 1) {
                                        loadingView.setVisibility(View.GONE);
                                        fansAdapter.setNewData(fansList);
                                        if (fansList.size() < 20) {
                                            fansAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        // Later pages are appended: a batch of 20 or more keeps
                                        // load-more open, a shorter one ends it; 45 fans arrive as
                                        // 20, 20, then 5, which calls loadMoreEnd.
                                        fansAdapter.addData(fansList);
                                        if (fansList.size() < 20) {
                                            fansAdapter.loadMoreEnd();
                                        } else {
                                            fansAdapter.loadMoreComplete();
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        // On the first page a 200 with no fans shows the empty state; any other
                        // code shows a retry that reloads page 1.
                        if (page == 1) {
                            if (respBean.getCode() == 200) {
                                loadingView.showEmpty();
                            } else {
                                loadingView.showDataFail(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadFans();
                                    }
                                });
                            }

                        } else {
                            // On later pages a 200 with no fans ends paging; another code rolls
                            // page back so the failed page is asked for again, as page 3 failing
                            // returns it to 2 until the next scroll.
                            if (respBean.getCode() == 200) {
                                fansAdapter.loadMoreEnd();
                            } else {
                                page--;
                                fansAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        // Network errors follow the same rule: page 1 gets a retry screen, later
                        // pages roll back and mark load-more failed.
                        if (page == 1) {
                            loadingView.showDataFail(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadFans();
                                }
                            });
                        } else {
                            page--;
                            fansAdapter.loadMoreFail();
                        }
                    }


                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_fans_list;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the activity calls AgoraApi directly.
        return null;
    }
}
