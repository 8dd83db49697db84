/*
 * Shows an anchor's fans club ranking: a header for the self entry and a list of ranked clubs
 * below it. initEventAndData reads the anchor id, binds the views and asks the presenter for the
 * list. It asks again on pull-to-refresh and whenever a flagged IntFlagPair event arrives, such as
 * the one posted after a successful join. The presenter answers through showRankList and
 * finishRefresh. The fragment stays registered on the EventBus from setup until onDestroy.
 */
package com.yr.agora.guard.fans.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.bean.FansRankInfoBean;
import com.yr.agora.utils.StringUtils2;
import com.yr.base.mvp.BaseFragment;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.event2.IntFlagPair;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansRankFragment extends BaseFragment<FansRankPresenter> implements FansRankView {

    private RecyclerView memberList;
    private FansRankAdapter rankAdapter;
    private YRRefreshLayout refreshLayout;
    /**
     * The anchor whose ranking is loaded. It is saved in onSaveInstanceState and restored on
     * recreation.
     */
    private String anchorId;
    private TextView clubNameText, peopleCountText, loveCountText, rankNumberText, shortNameText;
    private ImageView rankNumberIcon;
    private YRCircleImageView avatarImage;

    /**
     * Stores the id under the same anchor_id key that initEventAndData and onSaveInstanceState
     * read and write.
     */
    public static FansRankFragment newInstance(String anchor_id) {
        FansRankFragment rankFragment = new FansRankFragment();
        Bundle bundle =new Bundle();
        bundle.putString("anchor_id", anchor_id);
        rankFragment.setArguments(bundle);

        return rankFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_rank;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
        }

        // Saved state overrides the arguments, so after recreation the value from
        // onSaveInstanceState is used.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("anchor_id");
        }

        // Undone in onDestroy; without this registration, a successful join elsewhere would not
        // trigger a reload here.
        EventBus.getDefault().register(this);
        memberList = mContentView.findViewById(R.id.rv_guard_member_list);
        LoadingView loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        clubNameText = mContentView.findViewById(R.id.tv_rank_club_name);
        peopleCountText = mContentView.findViewById(R.id.tv_rank_club_people_number);
        loveCountText = mContentView.findViewById(R.id.tv_rank_club_love_number);
        avatarImage = mContentView.findViewById(R.id.civ_rank_club_avatar);
        rankNumberText = mContentView.findViewById(R.id.tv_rank_number);
        rankNumberIcon = mContentView.findViewById(R.id.iv_rank_number_icon);
        shortNameText = mContentView.findViewById(R.id.tv_member_short_name);
        rankAdapter = new FansRankAdapter();
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberList.setAdapter(rankAdapter);

        // Initial load. The refresh listener below sends the same request, and the presenter
        // disposes any request still running before starting a new one.
        mPresenter.loadRankList(anchorId);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadRankList(anchorId);
            }
        });

    }

    @Override
    protected FansRankPresenter initPresenter() {
        return new FansRankPresenterImpl(mActivity, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair event) {
        // Only flagged events reload. The IntFlagPair(1, true) posted after a successful join
        // passes this check, and the presenter null check skips the call when there is no
        // presenter.
        if (event.isFlag() && mPresenter != null) {
            mPresenter.loadRankList(anchorId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("anchor_id", anchorId);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showRankList(FansRankInfoBean self, List<FansRankInfoBean> lists) {
        rankAdapter.setNewData(lists);

        // Rank 0 shows the not-ranked text, 1 to 3 show medal icons, and anything else shows NO.
        // plus the number; for example, 7 gives NO.7. Each branch sets the visibility of both
        // views, so the previous state never carries over.
        switch (self.getRank_no()) {
            case 0:
                rankNumberText.setVisibility(View.VISIBLE);
                rankNumberIcon.setVisibility(View.GONE);
                rankNumberText.setText("未上榜");
                break;
            case 1:
                rankNumberText.setVisibility(View.GONE);
                rankNumberIcon.setVisibility(View.VISIBLE);
                rankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no1);
                break;
            case 2:
                rankNumberText.setVisibility(View.GONE);
                rankNumberIcon.setVisibility(View.VISIBLE);
                rankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no2);
                break;
            case 3:
                rankNumberText.setVisibility(View.GONE);
                rankNumberIcon.setVisibility(View.VISIBLE);
                rankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no3);
                break;
            default:
                rankNumberText.setVisibility(View.VISIBLE);
                rankNumberIcon.setVisibility(View.GONE);
                rankNumberText.setText("NO." + self.getRank_no());
                break;
        }

        peopleCountText.setText(self.getFans_count() + " 位成员");
        clubNameText.setText(self.getClub_name());
        loveCountText.setText(StringUtils2.formatCount(self.getFamiliarity(), 1));
        ImageLoader.loadImage(mActivity, self.getAvatar(), avatarImage);
        // The badge background is applied only when a short name exists; otherwise only the text
        // is cleared.
        if (!TextUtils.isEmpty(self.getShort_name())) {
            shortNameText.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            shortNameText.setText(self.getShort_name());
        } else {
            shortNameText.setText("");
        }
    }
}
