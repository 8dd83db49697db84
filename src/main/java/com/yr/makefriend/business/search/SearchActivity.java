/*
 * Runs a user search screen. The keyboard search action, a tapped history key, pull-to-refresh and
 * load-more all set keyword and pageNum, then call loadSearchResults, whose observer fills the
 * shared searchResults list and the result adapter. For types 2 and 3 the screen also shows two
 * things: saved history keys, read as a JSON string list from private preferences, and a grid of
 * recommended lives fetched on an io thread. The content layout holding both is hidden once a
 * result page arrives, or when neither list has anything to show. Keys of searches, whether they
 * succeed or fail, are pushed to the front of historyKeys, which onDestroy writes back capped at
 * 20.
 */
package com.yr.makefriend.business.search;

import io.reactivex.Observer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.home.focus.LiveListAdapter;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchActivity extends YRBaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    private ImageView closeButton;
    private TextView cancelButton;
    private RecyclerView userList;
    private SearchResultAdapter userAdapter;
    /**
     * One list that grows across pages and is handed to the adapter with setNewData after each
     * non-empty page. It is cleared only when isRefresh is set.
     */
    List<GetSearchDataRespBean.SearchData> searchResults = new ArrayList<>();
    private YRRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private String keyword;
    /**
     * Page requested last. It starts at 1 on each new search and is stepped back after a failed
     * page above 1.
     */
    private int pageNum;
    /**
     * Decides whether the next successful page replaces searchResults (true) or is appended to it
     * (false).
     */
    private boolean isRefresh = false;
    /**
     * Read from the launching intent's "type" extra, with 0 as the default. It is sent with every
     * search, only 2 and 3 enable history and recommendations, and type minus 1 selects the
     * recommendation request.
     */
    private int type;
    private RecyclerView historyList;
    /**
     * Search keys, newest first. It is null until loaded, or until a search handler creates it,
     * and it is saved in onDestroy.
     */
    private List<String> historyKeys;
    private HistoryAdapter historyAdapter;
    private Gson gson;
    private View recommendLayout;
    private RecyclerView recommendList;
    private LiveListAdapter recommendAdapter;
    private View recordLayout;
    /**
     * Wraps the history and recommendation sections. Its visibility tells the refresh listener
     * whether any search has produced a result yet.
     */
    private View contentLayout;

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HistoryAdapter(List<String> data) {
            super(R.layout.makefriend_item_search_key, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_key, item);
        }
    }


    /**
     * Tapping a history key fills the edit box and starts a page-1 search for it. isRefresh keeps
     * its previous value here, so whether old results are cleared depends on the last search
     * action.
     */
    private void initHistoryAdapter() {
        historyAdapter = new HistoryAdapter(historyKeys);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                searchEdit.setText((String) adapter.getItem(position));
                pageNum = 1;
                keyword = (String) adapter.getItem(position);
                loadSearchResults(pageNum);
            }
        });
    }

    /**
     * History lives under one fixed key in this private preferences file, which putPref and
     * getPref share.
     */
    public SharedPreferences getPreferences() {
        return this.getSharedPreferences("config" + ".pref", Context.MODE_PRIVATE);
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Parses the stored JSON array of strings. An empty stored string, which saveHistory writes
     * when there are no keys, makes Gson return null, and callers treat null as no history.
     */
    public List<String> loadHistory() {
        String json = getPref("getSearchHistory", "");
        return getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_activity_search;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        // Read before any view setup, because the recommendation branch below and onDestroy both
        // depend on it.
        type = getIntent().getIntExtra("type", 0);
        EventReporter.reportEvent(EventPage.Page, TrackPage.jy_ss);
        searchEdit = findViewById(R.id.et_search);
        loadingView = findViewById(R.id.loading_init);
        contentLayout = findViewById(R.id.ll_content);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. A blank trimmed keyword hides the keyboard
                // but sends nothing, while a non-blank one starts a fresh page-1 search that
                // replaces earlier results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchEdit, SearchActivity.this);
                    keyword = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        isRefresh = true;
                        pageNum = 1;
                        loadSearchResults(pageNum);
                    }
                    return true;
                }
                return false;
            }
        });
        cancelButton = findViewById(R.id.cancel);
        closeButton = findViewById(R.id.close_text);

        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        recommendLayout = findViewById(R.id.ll_recommend);
        recommendList = findViewById(R.id.rv_recommend);
        historyList = findViewById(R.id.rv_record);
        recordLayout = findViewById(R.id.ll_record);
        userList = findViewById(R.id.rv_user_list);
        userAdapter = new SearchResultAdapter(mContext, userList);
        refreshLayout = findViewById(R.id.refresh_view);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //未搜索时不允许刷新
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    // Before any result arrives the content layout is still visible, so the
                    // spinner is simply closed. handleResult hides that layout on the first
                    // result.
                    SearchActivity.this.refreshLayout.finishRefresh();
                    return;
                }
                pageNum = 1;
                isRefresh = true;
                loadSearchResults(pageNum);
            }
        });


        userAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                SystemClock.sleep(1000);
                // Asks for the next page and appends it. If it fails, the failure handler
                // decrements pageNum again, so a retry requests the same page: page 2 fails,
                // pageNum returns to 1, and the next load-more asks for 2.
                pageNum++;
                isRefresh = false;
                loadSearchResults(pageNum);
            }
        }, userList);

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Online status 4 marks a user who is live, so the row opens the live room by
                // record id. CLEAR_TOP brings forward a room activity already in the task and
                // removes those above it. Any other status opens the user's personal center.
                if (userAdapter.getItem(position).getOnline_status() == 4) {
                    RouteRequest liveRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                    liveRequest.putString("record_id", userAdapter.getItem(position).getLive_record_id()+"");
                    liveRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    liveRequest.go(mContext);
                }else {
                    MakeFriendRouter.openPersonalCenter(mContext, userAdapter.getItem(position).getUser_id() + "");
                }
            }
        });
        userList.setLayoutManager(new LinearLayoutManager(mContext));
        userList.setAdapter(userAdapter);
        // The empty view is shown first, and the history and recommendation branches hide it once
        // they have something to show.
        loadingView.showEmpty();
        if (type == 2 || type == 3) {
            //加载搜索历史并请求推荐主播
            historyKeys = loadHistory();
            if (!isEmptyList(historyKeys)) {
                loadingView.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_btn_delete_keys).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the list here also makes onDestroy save an empty string, which
                        // erases the stored history.
                        historyKeys.clear();
                        recordLayout.setVisibility(View.GONE);
                    }
                });
                // Fewer than 4 keys are laid out in one horizontal row. 4 or more are spread
                // across 2 rows, so 5 keys fill two rows.
                if (historyKeys.size() < 4) {
                    historyList.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL));
                } else {
                    historyList.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL));
                }
                initHistoryAdapter();
                historyList.setAdapter(historyAdapter);
            }
            // The request runs on an io thread and is delivered on the main thread, so onNext can
            // change views directly.
            FriendRequests.getSearchRecommendLives(type-1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseNewRespBean<List<LiveInfoBean>>>() {

                        @Override
                        public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull BaseNewRespBean<List<LiveInfoBean>> root) {
                            if (root.getCode() == 200) {
                                List<LiveInfoBean> liveList = root.getData();
                                if (!isEmptyList(liveList)) {
                                    recommendLayout.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    recommendList.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    recommendAdapter = new LiveListAdapter();
                                    // Type 2 puts the live adapter into mode 1, while type 3 keeps
                                    // its default mode.
                                    if (type == 2) {
                                        recommendAdapter.setMode(1);
                                    }
                                    recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // liveList is the same list passed to setNewData, so
                                            // the position indexes the tapped bean.
                                            LiveInfoBean liveBean = liveList.get(position);
                                            if (liveBean.getOnline_status() == 4) {
                                                RouteRequest liveRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                                                liveRequest.putString("record_id", liveBean.getLive_record_id() + "");
                                                liveRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                liveRequest.go(mContext);
                                            } else {
                                                MakeFriendRouter.openPersonalCenterByUid(mContext, liveBean.getUser_id());
                                            }
                                        }
                                    });
                                    recommendAdapter.setNewData(liveList);
                                    recommendList.setAdapter(recommendAdapter);
                                }
                            }

                            // Hides the whole content area when neither history nor
                            // recommendations got an adapter, for example with no saved keys and a
                            // non-200 code or an empty list.
                            if (recommendAdapter == null && historyAdapter == null) {
                                contentLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            // Errors are only logged, and nothing else on screen changes.
                            e.printStackTrace();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            contentLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.close_text == i) {
            // Clears only the input text. The shown results and the keyword stay until the next
            // search.
            searchEdit.setText("");

        } else if (R.id.cancel == i) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Only types 2 and 3 read history, so only they write it back. A null list is saved as an
        // empty string.
        if (type == 2 || type == 3) {
            saveHistory(historyKeys);
        }
        super.onDestroy();
    }

    private void loadSearchResults(int pageNum) {
        // Reads the keyword field rather than a parameter, so callers must set keyword first. The
        // pageNum parameter shadows the field, which is why the failure handler writes through
        // SearchActivity.this.
        FriendRequests.searchUsers(pageNum, keyword, type)
                .compose(RespTransformers.create())
                .subscribeWith(new ResultObserver<GetSearchDataRespBean>(this) {
                    @Override
                    public void handleResult(GetSearchDataRespBean data) {
                        // Any result, even an empty one, hides history and recommendations for the
                        // rest of the screen's life and enables pull-to-refresh.
                        contentLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(keyword)) {
                            if (historyKeys == null) {
                                historyKeys = new ArrayList<>();
                            }
                            // New keys go to the front, so searching c after [b, a] gives [c, b,
                            // a]. A repeated key keeps its old place.
                            if (!historyKeys.contains(keyword)) {
                                historyKeys.add(0, keyword);
                            }
                        }
                        SearchActivity.this.refreshLayout.finishRefresh();
                        if (isRefresh) {
                            searchResults.clear();
                        }
                        if (data.getSearch_lists() != null) {
                            searchResults.addAll(data.getSearch_lists());
                        }
                        // The empty view depends on the accumulated list, not on this page, so an
                        // empty last page after earlier results keeps the rows visible.
                        if (searchResults.isEmpty()) {
                            loadingView.showEmpty();
                            loadingView.setVisibility(View.VISIBLE);
                        }else {
                            loadingView.setVisibility(View.GONE);
                        }
                        // An empty page ends load-more. A refresh may have just cleared the list
                        // the adapter shares, so the adapter is told either way.
                        if (data.getSearch_lists() == null || data.getSearch_lists().size() == 0) {
                            userAdapter.loadMoreEnd();
                            userAdapter.notifyDataSetChanged();
                        } else {
                            userAdapter.loadMoreComplete();

                            // The keyword is set before the data so that the rebound rows
                            // highlight the current term.
                            userAdapter.setKeyword(keyword);
                            userAdapter.setNewData(searchResults);
                            userAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        SearchActivity.this.toastMessage(msg);
                        SearchActivity.this.refreshLayout.finishRefresh();
                        userAdapter.loadMoreFail();
                        // Rolls back the load-more increment: a failed page 3 leaves pageNum at 2,
                        // so the next load-more asks for 3 again. A failed page 1 leaves it
                        // unchanged.
                        if (pageNum > 1) {
                            SearchActivity.this.pageNum = pageNum - 1;
                        }
                        // Failed searches are still recorded in history.
                        if (!TextUtils.isEmpty(keyword)) {
                            if (historyKeys == null) {
                                historyKeys = new ArrayList<>();
                            }
                            if (!historyKeys.contains(keyword)) {
                                historyKeys.add(0, keyword);
                            }
                        }
                    }
                });
    }

    public void putPref(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getPref(String key, String value) {
        SharedPreferences share = getPreferences();
        return share.getString(key, value);
    }

    /**
     * New keys are inserted at index 0, so the first 20 are the newest. With 23 keys, the first 20
     * are saved and the 3 oldest are dropped.
     */
    public void saveHistory(List<String> historys) {
        if (historys != null && historys.size() > 0) {
            //最多保存20条
            List<String> saveHis = null;
            if (historys.size() > 20) {
                saveHis = historys.subList(0, 20);
            } else {
                saveHis = historys;
            }
            putPref("getSearchHistory", getGson().toJson(saveHis));

        } else {
            putPref("getSearchHistory", "");
        }
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
    }
}
