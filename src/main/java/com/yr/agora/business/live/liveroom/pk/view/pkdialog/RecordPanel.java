/*
 * Shows the current anchor's PK history: total matches, wins, earnings, a win-rate ring and a
 * paged list of past fights. Every page response refreshes the summary texts and ring as well as
 * the list. The page field and refreshing flag shape each load. Pull-to-refresh and the first load
 * reset to page 1 and replace the list. Load-more increments the page and appends, and steps back
 * one page if the request fails.
 */
package com.yr.agora.business.live.liveroom.pk.view.pkdialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkRecordAdapter;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.CommonUtils;
import com.yr.uikit.RoundProgressBar;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordPanel extends BaseAttachableView<PKArenaActivity> implements View.OnClickListener {

    TextView totalText;
    TextView winText;
    TextView creditText;
    RoundProgressBar progressBar;
    /**
     * 1-based page requested last; changed before each request and rolled back only when a
     * load-more fails.
     */
    private int page;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private YRRefreshLayout refreshLayout;
    private PkRecordAdapter adapter;
    /**
     * True when the next result should replace the list (first load or refresh), false when it
     * should be appended.
     */
    private boolean refreshing = false;
    /**
     * Accumulated rows across pages; the adapter is handed this same list on each response.
     */
    private List<AnchorFightingListInfo.FightingInfo> records = new ArrayList<>();

    public RecordPanel(PKArenaActivity mActivity, ViewGroup rootView) {
        super(mActivity, rootView);
    }

    @Override
    protected void initView() {
        progressBar = mView.findViewById(R.id.roundProgressBar);
        totalText = mView.findViewById(R.id.tv_total_num);
        winText = mView.findViewById(R.id.tv_win_num);
        creditText = mView.findViewById(R.id.tv_credit);

        // The maximum is 1, so the win rate set later is drawn against a full scale of 1.
        progressBar.setMax(1);
        progressBar.setRoundWidth(25.0f);
        progressBar.setCricleProgressColor(Color.parseColor("#FFB9D5"));
        progressBar.setCricleColor(Color.parseColor("#F4F4F4"));
        progressBar.setProgressTitle("胜率");
        // Text size is converted from 14 dp to pixels before being passed to the ring.
        progressBar.setTextSize(CommonUtils.dpToPx(mActivity, 14.0f));
        progressBar.setTextColor(Color.parseColor("#15161A"));

        mView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.closeCurrPage();
            }
        });

        loadingView = mView.findViewById(R.id.loading_init);
        recyclerView = mView.findViewById(R.id.rv_user_list);
        adapter = new PkRecordAdapter();
        refreshLayout = mView.findViewById(R.id.refresh_view);

        // A refresh restarts at page 1 and sets refreshing so the result replaces everything
        // already loaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshing = true;
                loadRecords(page);
            }
        });
        // Load-more asks for the next page and clears refreshing so the result is appended after
        // existing rows.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                refreshing = false;
                loadRecords(page);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // The empty state shows until the first response hides it or confirms there are no rows.
        loadingView.showEmpty();
        page = 1;
        refreshing = true;
        loadRecords(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_live_anchor_pk_record;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches one page. The shared page and refreshing fields decide how the callbacks update the
     * list.
     */
    private void loadRecords(int page) {
        AgoraApi.getAnchorFightingList(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<AnchorFightingListInfo>(mActivity) {
                    @Override
                    public void handleResult(AnchorFightingListInfo recordInfo) {
                        refreshLayout.finishRefresh();

                        // The span starts at 4, the length of "总场次：", so only the number is
                        // recolored; for a total of 12 the text is "总场次：12" and chars 4 to 6 get
                        // the color.
                        String total = "总场次：" + recordInfo.getAnchor().getTotal_num();
                        SpannableStringBuilder spannableTotal = new SpannableStringBuilder(total);
                        ForegroundColorSpan foregroundTotalSpan = new ForegroundColorSpan(Color.parseColor("#FF8C8E97"));
                        spannableTotal.setSpan(foregroundTotalSpan, 4, spannableTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        totalText.setText(spannableTotal);


                        // Start index 5 is the length of "胜利场次：", so the span covers only the win
                        // count.
                        String win = "胜利场次：" + recordInfo.getAnchor().getWin_num();
                        SpannableStringBuilder spannableWin = new SpannableStringBuilder(win);
                        ForegroundColorSpan foregroundWinSpan = new ForegroundColorSpan(Color.parseColor("#FF8C8E97"));
                        spannableWin.setSpan(foregroundWinSpan, 5, spannableWin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        winText.setText(spannableWin);

                        // Start index 3 is the length of "收益：", so the span covers the amount plus
                        // the "米粒" suffix.
                        String credit = "收益：" + recordInfo.getAnchor().getCredit() + "米粒";
                        SpannableStringBuilder spannableCredit = new SpannableStringBuilder(credit);
                        ForegroundColorSpan foregroundCreditSpan = new ForegroundColorSpan(Color.parseColor("#FF8C8E97"));
                        spannableCredit.setSpan(foregroundCreditSpan, 3, spannableCredit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        creditText.setText(spannableCredit);

                        progressBar.setProgress(recordInfo.getAnchor().getWin_rate());

                        // The old rows are kept unless this was a refresh; a load-more page is
                        // appended after them.
                        if (refreshing) records.clear();
                        records.addAll(recordInfo.getList());

                        if (records.isEmpty()) loadingView.showEmpty();
                        loadingView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

                        // An empty page ends load-more so no further pages are requested; a
                        // non-empty page completes the current load and allows the next.
                        if (recordInfo == null || recordInfo.getList().size() == 0) {
                            adapter.setNewData(records);
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setNewData(records);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // A failed refresh only stops the spinner and keeps current rows. A failed
                        // load-more rolls the page back so the retry asks again: page 3 failing
                        // sets page to 2, and the next load-more requests 3 again.
                        refreshLayout.finishRefresh();
                        if (!refreshing) {
                            RecordPanel.this.page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

}
