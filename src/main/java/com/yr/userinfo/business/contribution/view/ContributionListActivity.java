/*
 * Shows a contribution ranking for the user id passed as the "uid" extra. The presenter fetches
 * the data and calls back into this view. showList fills three podium slots and hands entries from
 * the fourth on to the adapter. Load-more pages are appended through the adapter. showUserRank
 * fills a separate header with one rank entry. The field rankType is read by every presenter
 * request (first load, refresh, load-more and retry), and the day and month buttons switch it.
 * initView must bind the views before the first presenter call, because the callbacks write to
 * those views.
 */
package com.yr.userinfo.business.contribution.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.profile.rank.ContributionRankPresenter;
import com.yr.userinfo.profile.rank.ContributionRankPresenterImpl;
import com.yr.userinfo.profile.rank.ContributionRankView;
import com.yr.userinfo.profile.rank.ContributionUser;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.ContributionListRespBean;

import java.util.ArrayList;
import java.util.List;

public class ContributionListActivity extends YRBaseActivity<ContributionRankPresenter>
    implements ContributionRankView {

  private ImageView firstAvatar;
  private ImageView secondAvatar;
  private ImageView thirdAvatar;
  private TextView firstNickname;
  private TextView secondNickname;
  private TextView thirdNickname;
  private TextView firstCoin;
  private TextView secondCoin;
  private TextView thirdCoin;
  private TextView userNoView;
  private TextView nameView;
  private TextView contributionValue;
  private RecyclerView rankList;
  private ImageView topRankIcon;
  /**
   * Created with the activity and reused for every rank type; refreshes replace its rows and
   * load-more appends to them.
   */
  private ContributionListAdapter adapter = new ContributionListAdapter();
  // "1" = day list, "2" = month list
  public String rankType = "1";
  private ImageView headerImage;
  private String userId;
  private LoadingView loadingView;
  private YRRefreshLayout refreshLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.userinfo_activity_contribution_list;
  }

  @Override protected ContributionRankPresenter initPresenter() {
    return new ContributionRankPresenterImpl(mContext, this);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // A saved uid takes precedence over the intent extra. If state was saved without a uid,
    // getString yields null and the activity finishes below.
    userId = getIntent().getStringExtra("uid");
    if (savedInstanceState != null) {
      userId = savedInstanceState.getString("uid");
    }
    // A null or empty id ends the activity before any view is bound or any request is made.
    if (TextUtils.isEmpty(userId)) {
      ContributionListActivity.this.finish();
      return;
    }
    initView();
    // The first load uses the day list. rankType is not written to the saved state, so a recreated
    // activity also starts on the day list.
    mPresenter.loadRank(userId, rankType);
  }

  /**
   * Only the uid is persisted; rankType and the loaded rows are rebuilt by the fresh load in
   * initEventAndData.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("uid", userId);
  }

  private void initView() {
    firstAvatar = findViewById(R.id.iv_first);
    secondAvatar = findViewById(R.id.iv_second);
    thirdAvatar = findViewById(R.id.iv_third);
    firstNickname = findViewById(R.id.tv_first_nickname);
    secondNickname = findViewById(R.id.tv_second_nickname);
    thirdNickname = findViewById(R.id.tv_third_nickname);
    firstCoin = findViewById(R.id.tv_first_coin);
    secondCoin = findViewById(R.id.tv_second_coin);
    thirdCoin = findViewById(R.id.tv_third_coin);
    topRankIcon = findViewById(R.id.iv_user_top_3);
    rankList = findViewById(R.id.rv_list);
    // The listener reads rankType when it fires, so further pages follow whichever list was last
    // selected.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        mPresenter.loadMoreRank(userId, rankType);
      }
    }, rankList);
    userNoView = findViewById(R.id.tv_user_no);
    nameView = findViewById(R.id.tv_name);
    contributionValue = findViewById(R.id.tv_contribution_value);
    headerImage = findViewById(R.id.iv_user_header);
    loadingView = findViewById(R.id.loading_init);
    refreshLayout = findViewById(R.id.refresh_view);
    rankList.setLayoutManager(new LinearLayoutManager(mContext));
    rankList.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.refreshRank(userId, rankType);
      }
    });

    // rankType is set before the refresh so that this request and every later load-more,
    // pull-to-refresh and retry use the same list.
    findViewById(R.id.rg_day_list).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        rankType = "1";
        mPresenter.refreshRank(userId, rankType);
      }
    });

    findViewById(R.id.rg_month_list).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        rankType = "2";
        mPresenter.refreshRank(userId, rankType);
      }
    });
  }

  /**
   * Splits the ranking into a podium of the first three entries and a scrolling list for the rest.
   * A null list is ignored and leaves the previous content on screen.
   */
  @Override public void showList(ArrayList<ContributionUser> list) {
    if (list == null) {
      return;
    }
    // With fewer than four entries the empty podium slots get the default avatar, placeholder text
    // and "0" coins. The recycler is hidden, but its old rows are not cleared.
    if (list.size() == 0) {
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,firstAvatar);
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,secondAvatar);
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,thirdAvatar);
      firstNickname.setText("虚位以待");
      secondNickname.setText("虚位以待");
      thirdNickname.setText("虚位以待");
      firstCoin.setText("0");
      secondCoin.setText("0");
      thirdCoin.setText("0");
      rankList.setVisibility(View.GONE);
    } else if (list.size() == 1) {
      ImageLoader.loadImage(mContext, list.get(0).getIAvatarUrl(),firstAvatar);
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,secondAvatar);
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,thirdAvatar);
      firstNickname.setText(list.get(0).getINickName());
      firstCoin.setText(list.get(0).getIContributionMiBiNumber());
      secondNickname.setText("虚位以待");
      thirdNickname.setText("虚位以待");
      secondCoin.setText("0");
      thirdCoin.setText("0");
      rankList.setVisibility(View.GONE);
    } else if (list.size() == 2) {
      ImageLoader.loadImage(mContext, list.get(0).getIAvatarUrl(),firstAvatar);
      ImageLoader.loadImage(mContext, list.get(1).getIAvatarUrl(),secondAvatar);
      ImageLoader.loadImage(mContext, R.mipmap.userinfo_tx_default,thirdAvatar);
      firstNickname.setText(list.get(0).getINickName());
      secondNickname.setText(list.get(1).getINickName());
      firstCoin.setText(list.get(0).getIContributionMiBiNumber());
      secondCoin.setText(list.get(1).getIContributionMiBiNumber());
      thirdCoin.setText("0");
      thirdNickname.setText("虚位以待");
      rankList.setVisibility(View.GONE);
    } else if (list.size() == 3) {
      ImageLoader.loadImage(mContext, list.get(0).getIAvatarUrl(),firstAvatar);
      ImageLoader.loadImage(mContext, list.get(1).getIAvatarUrl(),secondAvatar);
      ImageLoader.loadImage(mContext, list.get(2).getIAvatarUrl(),thirdAvatar);
      firstNickname.setText(list.get(0).getINickName());
      secondNickname.setText(list.get(1).getINickName());
      thirdNickname.setText(list.get(2).getINickName());
      firstCoin.setText(list.get(0).getIContributionMiBiNumber());
      secondCoin.setText(list.get(1).getIContributionMiBiNumber());
      thirdCoin.setText(list.get(2).getIContributionMiBiNumber());
      rankList.setVisibility(View.GONE);
    } else {
      ImageLoader.loadImage(mContext, list.get(0).getIAvatarUrl(),firstAvatar);
      ImageLoader.loadImage(mContext, list.get(1).getIAvatarUrl(),secondAvatar);
      ImageLoader.loadImage(mContext, list.get(2).getIAvatarUrl(),thirdAvatar);
      firstNickname.setText(list.get(0).getINickName());
      secondNickname.setText(list.get(1).getINickName());
      thirdNickname.setText(list.get(2).getINickName());
      firstCoin.setText(list.get(0).getIContributionMiBiNumber());
      secondCoin.setText(list.get(1).getIContributionMiBiNumber());
      thirdCoin.setText(list.get(2).getIContributionMiBiNumber());

      rankList.setVisibility(View.VISIBLE);
      // Entries from index 3 on go to the adapter. For example, a list of 5 passes indices 3 and
      // 4, which the adapter labels No.4 and No.5. setNewData replaces any rows from an earlier
      // type or refresh.
      List<ContributionUser> restList = new ArrayList<>();
      for (int i = 3; i < list.size(); i++) {
        restList.add(list.get(i));
      }
      adapter.setNewData(restList);
    }
  }

  @Override public void finishRefresh() {
    refreshLayout.finishRefresh();
  }

  /**
   * Appends a further page after the current rows, so numbering continues from the adapter
   * position.
   */
  @Override public void showByAddMoreList(ArrayList<ContributionUser> list) {
    adapter.addData(list);
  }

  /**
   * The next three methods pass the presenter's load-more outcome to the adapter's footer: failed,
   * no more data, or page done and ready for the next request.
   */
  @Override public void showLoadMoreFailed() {
    adapter.loadMoreFail();
  }

  @Override public void showLoadMoreEnd() {
    adapter.loadMoreEnd();
  }

  @Override public void showLoadMoreComplete() {
    adapter.loadMoreComplete();
  }

  /**
   * A rank of 0 shows a text label instead of a number. Ranks 1 to 3 show a medal image and hide
   * the text. Any other value, such as 7, shows "NO.7" as text.
   */
  @Override public void showUserRank(ContributionListRespBean.UserRank rank) {
    if (rank.getRank() == 0) {
      userNoView.setVisibility(View.VISIBLE);
      userNoView.setText("未上榜");
      topRankIcon.setVisibility(View.GONE);
    } else if (rank.getRank() == 1) {
      topRankIcon.setVisibility(View.VISIBLE);
      userNoView.setVisibility(View.GONE);
      topRankIcon.setBackgroundResource(R.mipmap.userinfo_ic_no1);
    } else if (rank.getRank() == 2) {
      topRankIcon.setVisibility(View.VISIBLE);
      userNoView.setVisibility(View.GONE);
      topRankIcon.setBackgroundResource(R.mipmap.userinfo_ic_no2);
    } else if (rank.getRank() == 3) {
      topRankIcon.setVisibility(View.VISIBLE);
      userNoView.setVisibility(View.GONE);
      topRankIcon.setBackgroundResource(R.mipmap.userinfo_ic_no3);
    } else {
      topRankIcon.setVisibility(View.GONE);
      userNoView.setVisibility(View.VISIBLE);
      userNoView.setText("NO." + rank.getRank());
    }

    nameView.setText(rank.getNickname());
    // String concatenation turns the coin value into text before it is displayed.
    contributionValue.setText("" + rank.getCoin());
    ImageLoader.loadImage(mContext, rank.getAvatar(),headerImage);
  }

  /**
   * Makes the full-screen loader visible and starts its animation. hideInitLoadingView reverses
   * both steps.
   */
  @Override
  public void showInitLoadingView() {
    loadingView.setVisibility(View.VISIBLE);
    loadingView.showLoading();
    loadingView.startAnimation();
  }

  @Override
  public void hideInitLoadingView() {
    loadingView.setVisibility(View.GONE);
    loadingView.stopAnimation();
  }

  /**
   * The retry button repeats the first load with the current userId and rankType. It calls
   * loadRank, not refreshRank, so the presenter's initial-load path runs again.
   */
  @Override
  public void showInitFailedView(String tips) {
    loadingView.showFail(tips, new View.OnClickListener() {
      @Override public void onClick(View v) {
        mPresenter.loadRank(userId, rankType);
      }
    });
  }
}
